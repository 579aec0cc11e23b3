/*
 * Holds process-wide state: a static reference to the running Application, one cached asset
 * Typeface, the ad configuration and the device id. onCreate stores the instance, binds the
 * preference helpers and pre-initialises UMConfigure. It runs the full initApp only when isAgree
 * is already true by then. A front/back listener sets isForeground when the app goes to the
 * background; on return it clears the flag and reopens the splash class from getSplashClass as a
 * hot launch. Ad queries read the AdData last passed to setAdData and answer false or an empty
 * string when none was set.
 */
package com.welsalia.common;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.welsalia.comm.model.ad.AdData;
import com.welsalia.comm.model.ad.AdExtraVo;
import com.welsalia.comm.model.ad.AdOpList;
import com.welsalia.common.util.AppFrontBackHelper;
import com.welsalia.comm.util.ChannelUtil;
import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.welsalia.comm.util.SPUtils;
import com.welsalia.comm.util.TelephonyManagerUtil;
import com.welsalia.comm.util.x;
import com.welsalia.comm.util.PackInfoUtil;
import com.welsalia.common.module.AhzySplashActivity;
import com.alibaba.fastjson.JSON;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

public class AhzyApplication extends Application {

    /**
     * Consent flag read once in onCreate; it stays false unless a subclass sets it before
     * super.onCreate, and only then does initApp run at startup.
     */
    protected boolean isAgree;
    /**
     * Assigned in onCreate, so getInstance returns null and getTypeface cannot load a font before
     * the Application has been created.
     */
    private static AhzyApplication application;
    private AdData adData;
    /**
     * Asset path of the cached typeface; it starts empty, so the first call with any real path
     * loads a font.
     */
    static String path = "";
    public static Typeface typeface;
    /**
     * Set true by onBack and cleared by onFront before a hot launch; BaseActivity.onDestroy also
     * clears it, so an activity destroyed while in the background prevents the next hot launch.
     */
    private boolean isForeground = false;
    private String deviceNum;
    /**
     * Defaults to true, which keeps initApp from starting crash reporting until setDebug(false) is
     * called.
     */
    private boolean isDebug = true;


    /**
     * Returns one shared Typeface and reloads only when assetPath differs from the cached path.
     * For example, two calls with "a.ttf" load once, a call with "b.ttf" replaces the cache, and a
     * later "a.ttf" loads again. The lock on Typeface.class stops concurrent callers from loading
     * the same font twice.
     */
    public static Typeface getTypeface(String assetPath) {
        if (typeface == null || !path.equals(assetPath)) {
            synchronized (Typeface.class) {
                if (typeface == null || !path.equals(assetPath)) {
                    typeface = Typeface.createFromAsset(application.getAssets(), assetPath);
                    path = assetPath;
                }
            }
        }
        return typeface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        x.Ext.init(this);
        // Binds the preferences under "fontType"; the base activity and fragment later read
        // "font_path" from them.
        MySharedPreferencesMgr.init(this, "fontType");
        UMConfigure.setEncryptEnabled(true);
        // Only the pre-initialisation happens unconditionally; the full UMConfigure.init call is
        // deferred to initApp.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", ChannelUtil.getApplicationPlaceholders(this));
        if (isAgree) {
            initApp();
        }

        // Only a return to the foreground that follows an onBack, with a non-null getSplashClass,
        // starts a hot launch.
        AppFrontBackHelper helper = new AppFrontBackHelper();
        //注册监听函数
        helper.register(AhzyApplication.this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //应用切到前台处理
                Log.e("qianhoutai", "应用切到前台处理");
                // back from the background: the splash runs again as a hot launch
                if (isForeground && getSplashClass() != null) {
                    isForeground = false;
                    // NEW_TASK is required because the activity is started from the Application
                    // context rather than from an activity.
                    startActivity(new Intent(AhzyApplication.this, getSplashClass())
                            .putExtra(AhzySplashActivity.HOT_LAUNCH, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onBack() {
                Log.e("qianhoutai", "应用切到后台处理");
                isForeground = true;
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    public static AhzyApplication getInstance() {
        return application;
    }

    /**
     * The splash screen that a hot launch opens; none by default.
     */
    protected Class<?> getSplashClass() {
        // Returning null turns off the hot-launch restart in onFront; a subclass overrides this to
        // turn it on.
        return null;
    }

    /**
     * SHA-1 (hex) of the certificate that signed this package, or "" when there is none.
     */
    public String getPacketSha() {
        try {
            // Only the first signer is hashed, and each digest byte becomes two uppercase hex
            // digits. A 20-byte SHA-1 therefore gives 40 characters, and a byte 0x0A is written as
            // "0A".
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sha = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                sha.append(String.format("%02X", b));
            }
            return sha.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public int getVersionCode() {
        return PackInfoUtil.getVersionCode(this);
    }

    /**
     * 初始化App
     */
    public void initApp() {
        // Crash reporting starts only after setDebug(false); the analytics init below runs either
        // way.
        if (!isDebug) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", ChannelUtil.getApplicationPlaceholders(this),
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }


    /**
     * 判断操作类型是否开启可以显示广告
     *
     * @param operation
     * @return
     */
    public boolean getIsShowAd(String operation) {
        // Answers false when no config is set, the list is empty, or no entry matches. The first
        // entry whose operation equals the argument decides: its audit status applies while
        // appStatus is "AUDITING", its online status otherwise. For example, an online status of
        // "1" gives true, while "0" or "" gives false.
        if (adData == null) return false;
        boolean isOpen = false;
        List<AdOpList> adOpList = adData.getAdOpList();
        if (adOpList != null && adOpList.size() > 0) {
            for (AdOpList list : adOpList) {
                if (list.getOperation().equals(operation)) {
                    if (adData.getAppStatus().equals("AUDITING")) {
                        isOpen = getStatus(list.getAuditStatus());
                    } else {
                        isOpen = getStatus(list.getOnlineStatus());
                    }
                    break;
                }
            }
        }
        return isOpen;
    }


    /**
     * Any non-empty value other than "0" counts as enabled; status must be non-null because equals
     * is called on it.
     */
    private boolean getStatus(String status) {
        if (!status.equals("0") && !status.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the single AdExtraVo and returns "" when the config or that entry is absent.
     */
    public String getAdUrl() {
        if (adData == null)
            return "";
        AdExtraVo adExtraVo = adData.getAdExtraVo();
        Log.e("TAG", JSON.toJSONString(adExtraVo));
        if (adExtraVo == null)
            return "";
        else
            return adExtraVo.getAdUrl();
    }

    /**
     * Returns the URL of the first AdExtraVo whose adSource equals the argument, or "" when there
     * is no config, no list or no match.
     */
    public String getExtraVosInfo(String adSource) {
        if (adData == null)
            return "";
        List<AdExtraVo> adExtraVos = adData.getAdExtraVos();
        if (adExtraVos != null && adExtraVos.size() > 0) {
            for (AdExtraVo vo : adExtraVos) {
                if (vo.getAdSource().equals(adSource)) {
                    return vo.getAdUrl();
                }
            }
        }
        return "";
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public String getDeviceNum() {
        // Loads the Android ID on first use, or after the value was set empty, and writes it to
        // SPUtils under "deviceNum". Later calls return the cached value without touching storage.
        if (TextUtils.isEmpty(deviceNum)) {
            deviceNum = TelephonyManagerUtil.getAndroidId(getApplicationContext());
            SPUtils.put(getApplicationContext(), "deviceNum", deviceNum);
        }
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        // Replaces the cached id without persisting it; null or "" makes the next getDeviceNum
        // load it again.
        this.deviceNum = deviceNum;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }
}
