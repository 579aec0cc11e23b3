/*
 * Shared fragment base with lazy loading. The view is inflated once and reused, and initData runs
 * only the first time the fragment becomes visible. That signal can come from setUserVisibleHint,
 * from show and hide through onHiddenChanged, or from resume. dispatchUserVisibleHint is the
 * single point that compares against currentVisibleState, so repeated signals of the same state do
 * nothing. Like BaseActivity, it applies a stored font path through TypefaceUtils on resume and on
 * font events, and reports resume and pause to MobclickAgent.
 */
package com.welsalia.comm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welsalia.comm.util.BusEntity;
import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.welsalia.comm.util.TypefaceUtils;
import com.welsalia.comm.util.eventbus.BaseEvent;
import com.welsalia.comm.util.eventbus.EventBusUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    protected String fontPath = "";
    /**
     * Paging counters starting at page 1 with 10 items; nothing in this class changes them.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    protected Context mContext;
    /**
     * Kept across onDestroyView, so a recreated view reuses the first inflation; initView and
     * initClick still run again on that same view.
     */
    private View view;
    private boolean isFirstLoad = true;
    boolean isViewCreated = false;
    /**
     * Cleared once initData has run. onDestroyView also clears it, so a view rebuilt later does
     * not trigger initData again.
     */
    boolean mIsFirstVisible = true;
    /**
     * Last state passed through dispatchUserVisibleHint. It starts false, so the first visible
     * signal always gets through.
     */
    boolean currentVisibleState = false;

    protected abstract void initClick();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Defaults to false here, unlike BaseActivity. Subclasses that need receiveEvent must override
     * it to return true.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    protected abstract int setLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is saved at attach for subclasses, and nothing here clears it.
        this.mContext = context;
    }

    protected void getFontTypeConfig() {
        this.fontPath = MySharedPreferencesMgr.getString("font_path", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, so fontPath reflects preferences before initView and before
        // the check in onResume.
        getFontTypeConfig();
        if (this.view == null) {
            this.view = inflater.inflate(setLayout(), container, false);
        }
        initView();
        initClick();
        this.isViewCreated = true;
        // Sends the first visible signal for fragments already showing when their view is created.
        // A hidden fragment, or one with a false user-visible hint, waits for onHiddenChanged or
        // setUserVisibleHint.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
        return this.view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored here, because onCreateView reads
        // getUserVisibleHint and dispatches then.
        if (this.isViewCreated) {
            if (isVisibleToUser && !this.currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && this.currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        if (event.getType() == BusEntity.SetFontType) {
            getFontTypeConfig();
        } else if (event.getType() == BusEntity.ResetFontType) {
            this.fontPath = "";
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // event must arrive while it is attached.
        TypefaceUtils.replaceFont(requireActivity(), this.fontPath);
    }

    private void dispatchUserVisibleHint(boolean visible) {
        // For example, when a fragment is already showing as its view is created, onCreateView
        // dispatches true and runs initData. A following setUserVisibleHint(true) then returns
        // here because the state is already true.
        if (this.currentVisibleState == visible) {
            return;
        }
        this.currentVisibleState = visible;
        if (visible && this.mIsFirstVisible) {
            this.mIsFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    private void onFragmentFirstVisible() {
        initData();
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
        MobclickAgent.onResume(getActivity());
        // Dispatches visible again after onPause set it to false, but only once initData has
        // already run. The first load is left to onCreateView and the hint paths.
        if (!this.mIsFirstVisible && !isHidden() && !this.currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
        if (this.isFirstLoad && isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
        // The font is re-read and applied only when a path was already loaded. With an empty
        // fontPath, nothing is applied even if preferences have since gained a path.
        if (!this.fontPath.isEmpty()) {
            getFontTypeConfig();
            Log.e("TAG", "fontPath=>" + this.fontPath);
            TypefaceUtils.replaceFont(requireActivity(), this.fontPath);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // Pausing while visible reports invisible, which lets onResume report visible again.
        // initData does not rerun because mIsFirstVisible is already false.
        if (this.currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters even when isRegisterEventBus returns false.
        unRegistEventBus();
    }

    protected void unRegistEventBus() {
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops setUserVisibleHint from dispatching until onCreateView runs again.
        this.isViewCreated = false;
        this.mIsFirstVisible = false;
        this.isFirstLoad = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected <T extends View> T fvbi(int id) {
        // Searches the cached root view, so it works only after onCreateView has inflated it.
        return this.view.findViewById(id);
    }

    protected void toClass(Context context, Class<? extends BaseActivity> clazz) {
        toClass(context, clazz, null);
    }

    protected void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Goes through the fragment's own startActivityForResult, so the result returns to this
     * fragment's onActivityResult.
     */
    protected void toClass(Context context, Class<? extends BaseActivity> clazz, int code) {
        startActivityForResult(new Intent(context, clazz), code);
    }

    /**
     * Starts through the host activity instead, so the result with this code is delivered to the
     * activity's onActivityResult rather than to the fragment.
     */
    protected void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle, int code) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivityForResult(intent, code);
    }

    /**
     * className is resolved within the package of the given context.
     */
    protected void toCalss(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void toCalss(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        context.startActivity(intent);
    }
}
