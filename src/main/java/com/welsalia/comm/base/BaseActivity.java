/*
 * Shared activity base. onCreate runs a fixed sequence: window setup, status bar styling,
 * event-bus registration, layout inflation, then the subclass hooks setView, setData and setClick
 * in that order. A font path read from preferences is kept in fontPath and applied through
 * TypefaceUtils on resume and whenever a font event arrives on the bus. Between onCreate and
 * onDestroy the activity is registered with AppManager and owns at most one progress dialog.
 * getResources forces a font scale, and touches outside a focused EditText hide the soft keyboard.
 */
package com.welsalia.comm.base;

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

import com.welsalia.comm.R;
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
     * At most one progress dialog is tracked. showDialog dismisses the previous one before
     * replacing it, and onDestroy dismisses the last one.
     */
    private ProgressDialog dialog;
    /**
     * Font scale applied in getResources. It stays at the default 0 unless a subclass sets it, and
     * only values above 0.5 override the system scale.
     */
    protected float fontSize;
    /**
     * An empty path means no custom font, and onResume skips replacement while it is empty.
     */
    protected String fontPath = "";
    /**
     * Only read and written through isErrorAd and setErrorAd; nothing in this class acts on it.
     */
    private boolean isErrorAd = false;

    public boolean isErrorAd() {
        return this.isErrorAd;
    }

    public void setErrorAd(boolean errorAd) {
        this.isErrorAd = errorAd;
    }

    /**
     * Either argument may be null, which leaves that part of the dialog unset.
     */
    protected void showDialog(String for_what, String msg) {
        dismiss();
        this.dialog = new ProgressDialog(this);
        if (for_what != null) {
            this.dialog.setTitle(for_what);
        }
        if (msg != null) {
            this.dialog.setMessage(msg);
        }
        this.dialog.show();
    }

    protected void dismiss() {
        ProgressDialog progressDialog = this.dialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty handler for sticky BaseEvent posts; subclasses can override it to react to sticky
     * events delivered when they register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveStickyEvent(BaseEvent event) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the pan behaviour is in place when the
        // layout is attached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setStatusBar();
        // Registration happens before setContentView and the subclass hooks, so events posted
        // while they run, including sticky ones, can already reach this activity. Subclasses opt
        // out by overriding isRegisterEventBus.
        if (isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
        // setLayout must return a layout resource id. The hooks below can look up views with fvbi
        // only after this call.
        setContentView(setLayout());
        AppManager.getInstance().addActivity(this);
        setView();
        setData();
        setClick();
        // Runs after setClick, so fontPath is still empty while the subclass hooks execute; the
        // stored font is first applied in onResume.
        getFontTypeConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        // Events are ignored once the activity is finishing, so a closing activity does not
        // re-apply fonts.
        if (isFinishing()) {
            return;
        }
        // SetFontType reloads the path from preferences and ResetFontType clears it. Any other
        // type keeps the current path, and in every case the current path is re-applied, including
        // an empty one after a reset.
        if (event.getType() == BusEntity.SetFontType) {
            getFontTypeConfig();
        } else if (event.getType() == BusEntity.ResetFontType) {
            this.fontPath = "";
        }
        TypefaceUtils.replaceFont(this, this.fontPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!this.fontPath.isEmpty()) {
            TypefaceUtils.replaceFont(this, this.fontPath);
        }
    }

    /**
     * Also called from onDestroy, even when isRegisterEventBus returned false.
     */
    protected void unRegistEventBus() {
        EventBusUtils.unregister(this);
    }

    protected abstract void setClick();

    protected abstract void setData();

    protected abstract int setLayout();

    protected abstract void setView();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reads the "font_path" key through MySharedPreferencesMgr, which AHZYApplication initialises
     * in onCreate. A missing key yields the empty string.
     */
    protected void getFontTypeConfig() {
        this.fontPath = MySharedPreferencesMgr.getString("font_path", "");
    }

    private void setStatusBar() {
        // Status bar styling is applied only on Android 6.0 (API 23) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarUtil.transparencyBar(this);
            } else {
                StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
            }
            if (isUseBlackFontWithStatusBar()) {
                // Also receives isUseFullScreenMode, so overriding either hook changes this call.
                StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
            }
        }
    }

    protected void setBack() {
        setBack(0);
    }

    /**
     * The layout must contain R.id.img_back. A resId of 0 keeps the image from the layout, and any
     * other id replaces it; tapping the view finishes the activity.
     */
    protected void setBack(int resId) {
        ImageView imageView = fvbi(R.id.img_back);
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.this.finish();
            }
        });
    }

    protected void setTitle(String name) {
        setTitle(name, 0);
    }

    /**
     * The layout must contain R.id.tv_title. color is a color value, not a resource id. 0 keeps the
     * current color, so a color of 0 cannot be set here.
     */
    protected void setTitle(String name, int color) {
        TextView textView = fvbi(R.id.tv_title);
        if (color != 0) {
            textView.setTextColor(color);
        }
        textView.setText(name);
    }

    /**
     * The layout must contain R.id.ll_title_bg as a LinearLayout, or the cast fails.
     */
    protected void setTitleBg(int resId) {
        ((LinearLayout) fvbi(R.id.ll_title_bg)).setBackgroundResource(resId);
    }

    /**
     * The generic return lets callers get the view type inferred. It returns null when the id is
     * not in the content view.
     */
    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    /**
     * The defaults give a transparent full-screen status bar with dark icons. Subclasses override
     * these three hooks to change this, and getStatusBarColor is used only when
     * isUseFullScreenMode returns false.
     */
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    protected int getStatusBarColor() {
        return 16777215;
    }

    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * The Class overloads build an explicit Intent. The String overloads resolve the class name
     * within the given context's package through setClassName.
     */
    public void toClass(Context context, Class<? extends BaseActivity> clazz) {
        toClass(context, clazz, null);
    }

    public void toClass(Context context, String className) {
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
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult with the given code.
     */
    public void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle, int code) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    /**
     * Unlike toClass, the toCalss variants without a request code start from the passed context
     * rather than from this activity.
     */
    public void toCalss(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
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

    /**
     * This overload attaches no extras.
     */
    public void toClass(Context context, Class<? extends BaseActivity> clazz, int code) {
        startActivityForResult(new Intent(context, clazz), code);
    }

    @Override
    protected void onDestroy() {
        // After the framework teardown, the activity is handed to AppManager.finishActivity,
        // unregistered from the bus, and any open progress dialog is dismissed.
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        unRegistEventBus();
        dismiss();
    }

    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so the scale is re-applied each time. For example, a
        // fontSize of 1.2 draws sp text 20% larger, while the default 0 leaves the system scale in
        // place.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (this.fontSize > 0.5d) {
            configuration.fontScale = this.fontSize;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN events are checked. isShouldHideKeyboard returns false for a null or
        // non-EditText focus, so inside this block currentFocus is a non-null EditText. The event
        // is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideKeyboard(currentFocus, ev)) {
                hideKeyboard(currentFocus.getWindowToken());
                ((EditText) currentFocus).setCursorVisible(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True when the focused EditText is touched outside its bounds
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        // Bounds are taken in window coordinates, which match the event coordinates the activity
        // receives, so no conversion is needed.
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        ((EditText) v).setCursorVisible(true);
        int left = location[0];
        int top = location[1];
        int bottom = v.getHeight() + top;
        int right = v.getWidth() + left;
        // Edges count as outside. For example, with left 100 and width 200, an x of 100 or 300
        // hides the keyboard, while 101 to 299 keeps it.
        return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
    }

    private void hideKeyboard(IBinder token) {
        // A null token means the view is not attached to a window, so there is nothing to hide
        // from.
        if (token != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
