/*
 * Turns Fragment visibility signals (visible hint, hidden state, activity creation, resume and
 * pause) into one deduplicated visible/invisible event stream. Each signal goes through
 * dispatchUserVisibleHint, which does nothing before the view exists and ignores repeats of the
 * current state. It also blocks "visible" while a LazyFragment parent is invisible, and it
 * forwards changes to child LazyFragments. The first visible event calls lazyLoad, and every
 * visible event then calls onFragmentResume.
 */
package com.welsalia.comm.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class LazyFragment extends BaseFragment{

    /**
     * onDestroyView never resets this flag, so lazyLoad runs at most once per fragment instance
     * even when the view is rebuilt. Because the field is public, other code can set it back to
     * false so that the next visible event loads again.
     */
    public boolean loadOnce=false;// 是否已执行过懒加载
    /**
     * Only onResume reads this flag. It stays true until the first visible dispatch and becomes
     * true again in onDestroyView.
     */
    private boolean mIsFirstVisible = true;// 是否第一次可见, 默认true
    private boolean isViewCreated = false;// 界面是否已创建完成
    private boolean currentVisibleState = false;// 是否对用户可见

    /**
     * setUserVisibleHint()该方法会比生命周期的回调更早（onstart() 回调之前), 所以在填充数据时需要注意.
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onActivityCreated the hint is only stored by super; onActivityCreated later reads
        // it back through getUserVisibleHint.
        if (isViewCreated) {// 界面已创建时，重复调用才向下分发事件
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState){
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);// 界面初始化完成后, 标记界面已创建
        isViewCreated = true;
        // !isHidden() 默认为 true  && 预加载
        if (!isHidden() && getUserVisibleHint()){
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden); // 默认为 false, 表示 !hidden == true
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after view creation, onActivityCreated has already dispatched, so
        // this branch is skipped. Later resumes re-send the visible state that onPause withdrew.
        if (!mIsFirstVisible) {
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()){
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVisibleState && getUserVisibleHint()){
            // getUserVisibleHint()用来判断父容器是否对用户可见，如果出现父容器不可见的情况，那么子容器此时的可见状态是真，但它是不对用户显示的，这时我们需要执行invisible()，方便子容器进行数据的释放等操作。
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 分发当前 Fragment 的可见状态变化
     */
    public void dispatchUserVisibleHint(boolean visible){
        // The parent check comes first, so a child of a hidden parent never becomes visible even
        // when its own hint and hidden state say it should.
        if (visible && isParentInvisible()){
            return;// 父Fragment不可见时不分发可见事件
        }
        if(!isViewCreated) return;
        // Duplicates are dropped: if onResume and setUserVisibleHint both report visible,
        // onVisible runs only once.
        if (currentVisibleState == visible) return;
        currentVisibleState = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
            }
            onVisible();
            // Children are notified after this fragment becomes visible, because each child's
            // isParentInvisible reads the currentVisibleState that was just set.
            dispatchChildVisibleState(true);
        } else {
            // When hiding, children are notified before this fragment's own onInvisible, so a
            // child is never left visible under an invisible parent.
            dispatchChildVisibleState(false);
            onInvisible();
        }
    }
    /**
     * 若是嵌套页面则需要判断父Fragment是否可见
     */
    public boolean isParentInvisible(){
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyFragment){
            LazyFragment parent = (LazyFragment) parentFragment;
            // A parent that is not a LazyFragment, or no parent at all, counts as visible.
            return !parent.isSupportVisible();
        }
        return false;
    }

    /**
     * 当前Fragment是否处于可见状态
     *
     * @return true on visible , or false
     */
    public boolean isSupportVisible(){
        return currentVisibleState;
    }

    /**
     * 将可见状态分发给子Fragment
     */
    private void dispatchChildVisibleState(boolean visible){
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()){
            for (Fragment child : fragments) {
                // Hidden children and children whose hint is false are skipped, and each child
                // still runs its own checks in dispatchUserVisibleHint.
                if (child instanceof LazyFragment && !child.isHidden() && child.getUserVisibleHint()){
                    ((LazyFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }
    /**
     * 加载数据的方法
     */
    protected abstract void lazyLoad();

    /**
     * 对用户可见时触发该方法
     */
    protected void onVisible(){
        if(!loadOnce){
            loadOnce = true;
            lazyLoad();
        }
        onFragmentResume();//最后所有情况都会走的回调
    }
    /**
     * 对用户不可见时触发该方法
     */
    protected void onInvisible(){

    }
    /**
     * 在 onVisible 方法之后 , 也就有用户可见调用
     */
    protected void onFragmentResume(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the flag cleared, dispatches that arrive before the next onActivityCreated are
        // ignored. mIsFirstVisible is restored so the next view starts fresh, while loadOnce is
        // kept.
        isViewCreated = false;
        mIsFirstVisible = true;
    }
}
