/*
 * Base for fragments. It inflates the layout once and keeps the root view across view recreation,
 * and it rereads the stored font path and runs initView and initClick each time onCreateView runs.
 * Visibility is tracked from setUserVisibleHint, onHiddenChanged, onResume and onPause through
 * dispatchUserVisibleHint, which calls initData the first time the fragment becomes visible.
 * EventBus registration is opt-in through isRegisterEventBus and happens in onResume, and font
 * events reapply the path through TypefaceUtils. The navigation helpers mirror those in
 * BaseActivity.
 */
package com.welsalia.common.base;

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

    /**
     * Paging values for subclasses; nothing in this class reads them.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * Assigned in onAttach and null before the fragment is attached.
     */
    protected Context mContext;
    protected String fontPath = "";
    /**
     * 是否第一次加载
     */
    boolean mIsFirstVisible = true;

    /**
     * Stops setUserVisibleHint from dispatching before onCreateView; the hint is then picked up at
     * the end of onCreateView.
     */
    boolean isViewCreated = false;

    /**
     * Last dispatched visibility; dispatchUserVisibleHint ignores calls that repeat it.
     */
    boolean currentVisibleState = false;
    /**
     * Root view kept for the fragment's lifetime; onCreateView reuses it, and fvbi searches it.
     */
    private View view;
    private boolean isFirstLoad = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    protected void getFontTypeConfig() {
        fontPath = MySharedPreferencesMgr.getString("font_path", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the view is built, so fontPath is current when onResume tests it.
        getFontTypeConfig();
        // On a later onCreateView the stored root is returned again, and initView and initClick
        // run on it once more.
        if (view == null) {
            view = inflater.inflate(setLayout(), container, false);
        }
        initView();
        initClick();
        isViewCreated = true;
        //当前Fragment是show的状态
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists only the hint is recorded by super; onCreateView dispatches it
        // later.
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


    /**
     * 接收事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        // SetFontType rereads the preference and ResetFontType clears it to the default. Every
        // event type then reapplies fontPath to the host activity, so the fragment must be
        // attached.
        if (event.getType() == BusEntity.SetFontType) {
            getFontTypeConfig();
        } else if (event.getType() == BusEntity.ResetFontType) {
            fontPath = "";
        }
        TypefaceUtils.replaceFont(requireActivity(), fontPath);
    }

    private void dispatchUserVisibleHint(boolean visible) {
        // Repeats are dropped, so onHiddenChanged(false) followed by onResume on a visible
        // fragment dispatches true only once. Only the first true transition calls initData; false
        // transitions just record the state.
        if (currentVisibleState == visible) {
            return;
        }
        currentVisibleState = visible;

        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
        }
    }

    private void onFragmentFirstVisible() {
        initData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show through a transaction map straight onto visibility, without checking the
        // user-visible hint.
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
        // 支持ViewPager 对根布局设置 setUserVisibleHint(boolean)
        if (!mIsFirstVisible) {
            // 第一种情况，非setUserVisibleHint(boolean)，并且当前页面可见
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
        // isFirstLoad is never set false in this class, so while isRegisterEventBus returns true
        // registration is attempted on every resume.
        if (isFirstLoad&&isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
        // Runs only when a font path was known at view creation. The preference is reread so a
        // change made while paused takes effect, and the result is applied even if it is now
        // empty.
        if (!fontPath.isEmpty()) {
            getFontTypeConfig();
            Log.e("TAG", "fontPath=>" + fontPath);
            TypefaceUtils.replaceFont(requireActivity(), fontPath);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());

        // Only a fragment currently marked visible reports invisible on pause.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unRegistEventBus is called even when isRegisterEventBus returned false and nothing was
        // registered.
        unRegistEventBus();
    }

    /**
     * 取消订阅事件
     */
    protected void unRegistEventBus() {
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mIsFirstVisible is set false so a recreated view skips initData, while isFirstLoad goes
        // back to true.
        isViewCreated = false;
        mIsFirstVisible = false;
        isFirstLoad = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 创建布局
     *
     * @return 布局文件ID
     */
    protected abstract int setLayout();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化点击事件
     */
    protected abstract void initClick();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected boolean isRegisterEventBus() {
        // Off by default here, whereas BaseActivity registers by default.
        return false;
    }


    /**
     * @param id 资源ID
     * @return
     * @Description 类似于findViewById, 替代findViewById
     */
    protected <T extends View> T fvbi(int id) {

        // Searches the stored root, so it finds views only after onCreateView has inflated it.
        return view.findViewById(id);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param clazz
     */
    protected void toClass(Context context, Class<? extends BaseActivity> clazz) {
        toClass(context, clazz, null);
    }

    protected void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        // Started through the given context rather than through the fragment.
        context.startActivity(intent);
    }

    protected void toClass(Context context, Class<? extends BaseActivity> clazz, int code) {
        Intent intent = new Intent(context, clazz);
        // Uses the fragment's startActivityForResult, so the result returns to this fragment's
        // onActivityResult.
        startActivityForResult(intent, code);
    }

    protected void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle, int code) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        // Started through the host activity, so the result goes to the activity's onActivityResult
        // rather than this fragment's.
        getActivity().startActivityForResult(intent, code);
    }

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
