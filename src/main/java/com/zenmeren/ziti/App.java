package com.zenmeren.ziti;

import com.welsalia.comm.AHZYApplication;
import com.welsalia.comm.model.instructionModels.AppInfo;
import com.welsalia.comm.util.SPUtils;
import com.zenmeren.ziti.utils.KotlinUtil;

import org.litepal.LitePal;

import java.util.List;

public class App extends AHZYApplication {
    private static App instance;
    /**
     * The installed apps found by AddAPPActivity's first scan, kept for later visits.
     */
    private List<AppInfo> appInfoList;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // A returning user has agreed already, so the base class runs initApp() at once.
        isAgree = (boolean) SPUtils.get(this, "isAgress", false);
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        KotlinUtil.INSTANCE.init(this);
    }

    @Override
    protected Class<?> getSplashClass() {
        return KotlinUtil.INSTANCE.getAhzySplashClass();
    }

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<AppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }
}
