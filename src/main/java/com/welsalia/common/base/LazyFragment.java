/*
 * Adds a nested-aware visibility tracker on top of BaseFragment, with private flags that shadow
 * the base ones. Each override calls super first, so BaseFragment's own tracking, and its
 * initData, still runs. Changes from the user hint, hide/show, resume and pause funnel into
 * dispatchUserVisibleHint. It ignores a show while a parent LazyFragment is invisible, forwards
 * the state to shown child LazyFragments, and calls onVisible or onInvisible. onVisible runs
 * lazyLoad once per instance and onFragmentResume on every show.
 */
package com.welsalia.common.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class LazyFragment extends BaseFragment {

    /**
     * Never cleared in this class, so lazyLoad does not rerun when the view is recreated.
     */
    public boolean loadOnce = false;

    /**
     * 是否第一次加载
     */
    private boolean mIsFirstVisible = true;

    /**
     * Set in onActivityCreated rather than onCreateView, so dispatches before the host activity is
     * created are dropped.
     */
    private boolean isViewCreated = false;

    private boolean currentVisibleState = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isViewCreated) {
            // 情况一：Fragment 由 visible -> invisible
            if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
            // 情况二：Fragment 由 invisible -> visible
            else if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        //当前Fragment是show的状态
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 支持ViewPager 对根布局设置 setUserVisibleHint(boolean)
        if (!mIsFirstVisible) {
            // 第一种情况，非setUserVisibleHint(boolean)，并且当前页面可见
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    public void dispatchUserVisibleHint(boolean visible) {
        // 当前Fragment是child时，避免当前fragment加载两次数据
        /* 例如：当前fragment da ，包裹着 两个子fragmentA / B，
                由'A/B'切换到B/A会导致da's dispatchUserVisibleHint(true);
                从而使 A/B判断都为true而执行各自的加载数据逻辑
        */
        if (visible && isParentInvisible()) {
            return;
        }
        if (!isViewCreated) {
            return;
        }

        if (currentVisibleState == visible) {
            return;
        }
        currentVisibleState = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
            }
            onVisible();
            //当前fragment可见，去分发可见的事件给子fragment
            dispatchChildVisibleState(true);

        } else {
            //当前fragment不可见，去分发不可见的事件给子fragment
            dispatchChildVisibleState(false);
            onInvisible();
        }

    }

    public boolean isParentInvisible() {
        Fragment fragment = getParentFragment();
        // Only a LazyFragment parent is consulted; any other parent, or none, counts as visible.
        if (fragment instanceof LazyFragment) {
            LazyFragment parent = (LazyFragment) fragment;
            return !parent.isSupportVisible();
        }
        return false;
    }

    public boolean isSupportVisible() {
        return currentVisibleState;
    }

    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Only children that are shown and have a true user hint are forwarded. A
                // ViewPager child whose hint is false stays invisible when the parent shows.
                if (child instanceof LazyFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((LazyFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    /**
     * 可见时回调，首次可见时触发懒加载
     */
    protected void onVisible() {
        //懒加载，只加载一次
        if (!loadOnce) {
            // Set before lazyLoad, so even a lazyLoad that throws is not retried.
            loadOnce = true;
            lazyLoad();
        }
        onFragmentResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Reset so onResume does not dispatch for the recreated view until it has been shown
        // again.
        mIsFirstVisible = true;
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    protected void onFragmentResume() {
        //重新调用的回调
    }

    /**
     * 不可见时回调
     */
    protected void onInvisible() {
    }
}
