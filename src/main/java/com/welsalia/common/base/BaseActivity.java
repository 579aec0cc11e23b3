/*
 * Base for the app's activities, fixing the setup order in onCreate. It sets the soft-input mode,
 * the status bar and EventBus registration, then the layout from setLayout and AppManager
 * tracking. The subclass hooks setView, setData and setClick follow, and the stored font path is
 * read last. Font changes arrive as BaseEvents and are reapplied through TypefaceUtils, and
 * onResume reapplies a non-empty path. It also keeps one progress dialog and title-bar helpers
 * that expect img_back, tv_title and ll_title_bg in the layout. Further helpers cover navigation,
 * a font-scale override in getResources, and hiding the keyboard on touches outside the focused
 * EditText.
 */
package com.welsalia.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welsalia.common.AhzyApplication;
import com.welsalia.common.R;
import com.welsalia.comm.util.AppManager;
import com.welsalia.comm.util.BusEntity;
import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.welsalia.comm.util.StatusBarUtil;
import com.welsalia.comm.util.TypefaceUtils;
import com.welsalia.comm.util.eventbus.BaseEvent;
import com.welsalia.comm.util.eventbus.EventBusUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Empty means the default font; it is filled from the "font_path" preference and cleared by a
     * ResetFontType event.
     */
    protected String fontPath = "";
    /**
     * Stays 0 unless a subclass sets it; getResources applies it as the font scale only when it is
     * above 0.5.
     */
    protected float fontSize;
    /**
     * The single progress dialog held by showDialog and closed by dismiss and onDestroy.
     */
    private ProgressDialog dialog;
    /**
     * Read and written only through its getter and setter; nothing in this class branches on it.
     */
    private boolean isErrorAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window already has pan mode when content is attached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        //设置状态栏
        setStatusBar();
        if (isRegisterEventBus()) {
            // Registration happens before setContentView, so any sticky event delivered at
            // registration arrives before the layout and setView exist. onDestroy unregisters it.
            EventBusUtils.register(this);
        }
        // setLayout must return a valid layout id. The hooks then run in a fixed order, so setData
        // and setClick can use views found in setView.
        setContentView(setLayout());
        // Tracked in AppManager until onDestroy calls finishActivity for it.
        AppManager.getInstance().addActivity(this);
        setView();
        setData();
        setClick();
        //获取是否设置自定义的字体类型
        getFontTypeConfig();
    }

    public boolean isErrorAd() {
        return isErrorAd;
    }

    public void setErrorAd(boolean errorAd) {
        isErrorAd = errorAd;
    }

    /**
     * 显示加载框
     *
     * @param for_what 标题
     * @param msg      内容
     */
    protected void showDialog(String for_what, String msg) {
        // The held dialog is closed before a new one replaces it.
        dismiss();
        // A null title or message is left unset, and the dialog keeps its default for that part.
        dialog = new ProgressDialog(this);
        if (for_what != null) {
            dialog.setTitle(for_what);
        }
        if (msg != null) {
            dialog.setMessage(msg);
        }
        dialog.show();
    }

    protected void dismiss() {
        // Does nothing when no dialog was ever created; the reference is kept after dismissing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 接收事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        // Events arriving while the activity is finishing are ignored. SetFontType rereads the
        // stored path and ResetFontType clears it to the default. Any other event type still
        // reapplies the current fontPath.
        if (isFinishing())
            return;
        if (event.getType() == BusEntity.SetFontType) {
            getFontTypeConfig();
        } else if (event.getType() == BusEntity.ResetFontType) {
            fontPath = "";
        }
        TypefaceUtils.replaceFont(this, fontPath);
    }


    /**
     * 接收粘性事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveStickyEvent(BaseEvent event) {

    }

    /**
     * 订阅事件
     *
     * @return 默认true
     */
    protected boolean isRegisterEventBus() {
        // Subclasses return false to skip registration; onDestroy calls unRegistEventBus either
        // way.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
        // An empty path skips the call, so activities using the default font are left untouched on
        // resume.
        if (!fontPath.isEmpty()) {
            TypefaceUtils.replaceFont(this, fontPath);
        }
    }

    /**
     * 取消订阅事件
     */
    protected void unRegistEventBus() {
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void getFontTypeConfig() {
        // Reads the preferences bound under "fontType" in AhzyApplication.onCreate, defaulting to
        // "" when nothing was stored.
        fontPath = MySharedPreferencesMgr.getString("font_path", "");
    }

    /**
     * 状态栏字体色和背景色
     */
    private void setStatusBar() {
        // Below Android M nothing changes and the theme's bar stays as it is. Full-screen mode
        // makes the bar transparent; otherwise it takes getStatusBarColor. Dark status-bar icons
        // are requested last and are told whether full-screen mode is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarUtil.transparencyBar(this);
            } else {
                StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
            }
            //状态栏字体灰色
            if (isUseBlackFontWithStatusBar()) {
                StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
            }
        }
    }

    protected int getStatusBarColor() {
        // ARGB with alpha 0 over white, a fully transparent color; used only when
        // isUseFullScreenMode returns false.
        return 0x00FFFFFF;
    }

    /**
     * 是否使用全屏模式
     *
     * @return 是否全屏，默认为true
     */
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * 是否字体加深模式
     *
     * @return 是否使用深色字体，默认为true
     */
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    /**
     * 设置布局
     *
     * @return 布局文件ID
     */
    protected abstract int setLayout();

    /**
     * 设置视图
     */
    protected abstract void setView();

    /**
     * 设置数据
     */
    protected abstract void setData();

    /**
     * 设置点击事件
     */
    protected abstract void setClick();

    protected void setBack() {
        // A resId of 0 keeps the image set in the layout.
        setBack(0);
    }

    /**
     * @return void
     * @Description 设置返回按钮
     */
    protected void setBack(int resId) {
        // The layout must contain img_back. The view is made visible and finishes the activity
        // when clicked.
        ImageView img_back = fvbi(R.id.img_back);
        if (resId != 0) {
            img_back.setImageResource(resId);
        }
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void setTitle(String name) {
        // A color of 0 keeps the layout's text color, so transparent black cannot be set through
        // this overload.
        setTitle(name, 0);
    }

    /**
     * @return void
     * @Description 设置title内容
     */
    protected void setTitle(String name, int color) {
        TextView tv_title = fvbi(R.id.tv_title);
        if (color != 0) {
            tv_title.setTextColor(color);
        }
        tv_title.setText(name);
    }

    protected void setTitleBg(int resId) {
        LinearLayout titleBg = fvbi(R.id.ll_title_bg);
        titleBg.setBackgroundResource(resId);
    }

    /**
     * @param id 资源ID
     * @return
     * @Description 类似于findViewById, 替代findViewById
     */
    protected <T extends View> T fvbi(int id) {
        // The unchecked cast lets the caller's variable type decide T; a mismatch throws
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param clazz
     */
    public void toClass(Context context, Class<? extends BaseActivity> clazz) {
        // Passes a null bundle, which the three-argument overload skips.
        toClass(context, clazz, null);
    }

    public void toClass(Context context, String className) {
        // Starts by class name through this activity, whereas toCalss(Context, String) starts
        // through the given context.
        Intent intent = new Intent();
        intent.setClassName(context, className);
        startActivity(intent);
    }

    public void toClass(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClassName(context, className);
        startActivity(intent);
    }


    public void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle, int code) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        // The result returns to this activity's onActivityResult with code as the request code.
        startActivityForResult(intent, code);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param className 类路径
     */
    public void toCalss(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // Launched through context.startActivity, so the passed context, not this activity,
        // performs the start.
        context.startActivity(intent);
    }


    public void toCalss(Context context, String className, int code) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        startActivityForResult(intent, code);
    }

    public void toCalss(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void toClass(Context context, Class<? extends BaseActivity> clazz, int code) {
        Intent intent = new Intent(context, clazz);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the app-level flag here means only a background transition after this destroy
        // can trigger the next hot launch.
        AhzyApplication.getInstance().setForeground(false);
        AppManager.getInstance().finishActivity(this);
        unRegistEventBus();
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public Resources getResources() {
        // The framework calls this often, and each call writes fontScale into the shared
        // configuration when fontSize exceeds 0.5. For example, a fontSize of 1.15 enlarges text,
        // while the default 0 keeps the system scale. updateConfiguration runs on every call, even
        // when nothing changed.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        /**
         * 字体比例
         * configuration.fontScale = 0.85f = 小
         * configuration.fontScale = 1.0f = 正常
         * configuration.fontScale = 1.15f = 大
         * configuration.fontScale = 1.30f = 特大
         */
        if (fontSize > 0.5)
            configuration.fontScale = fontSize;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event always goes on to super, so the touched
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
                // The cast holds because isShouldHideKeyboard returns true only for an EditText.
                EditText ed = (EditText) v;
                ed.setCursorVisible(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否应该隐藏键盘
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {//判断是否为EditText
        // The cursor is made visible again whenever the focused view is an EditText, before the
        // bounds test runs.
        if (v != null && (v instanceof EditText)) {
            EditText ed = (EditText) v;
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            ed.setCursorVisible(true);//再次点击EditeText时显示光标
            // Bounds are in window coordinates with strict comparisons, so edges count as outside.
            // For example, an EditText at (100,200) sized 300x50 covers x 100 to 400 and y 200 to
            // 250, and a touch at (50,220) returns true.
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right =
                    left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() <
                    bottom);
        }
        return false;
    }


    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
