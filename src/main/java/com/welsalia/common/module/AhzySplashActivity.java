package com.welsalia.common.module;

import com.welsalia.comm.activity.LaunchActivity;
import com.welsalia.comm.myinterface.LaunchInterface;
import com.welsalia.common.AhzyApplication;
import com.welsalia.common.R;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.topon.module.splash.SplashAdHelper;

/**
 * Splash screen: consent on the first run, then the remote switches (not on a hot launch), then
 * the splash ad in R.id.splashAdContainer; onSplashClosed runs when the ad closes.
 */
public abstract class AhzySplashActivity extends LaunchActivity {
    public static final String HOT_LAUNCH = "isHotLaunch";

    public abstract int getLayoutId();

    public abstract String getPlacementId();

    public abstract void onSplashClosed();

    /**
     * True when the application opened this screen on its way back from the background.
     */
    public boolean isHotLaunch() {
        return getIntent().getBooleanExtra(HOT_LAUNCH, false);
    }

    @Override
    protected int setLayout() {
        return getLayoutId();
    }

    @Override
    protected void setView() {
    }

    @Override
    protected void setData() {
        launch(new LaunchInterface() {
            @Override
            public void onAgree() {
                start();
            }

            @Override
            public void onFirst() {
                AhzyApplication.getInstance().initApp();
                start();
            }
        });
    }

    @Override
    protected void setClick() {
    }

    private void start() {
        if (isHotLaunch()) {
            showSplashAd();
        } else {
            AdOptionUtil.INSTANCE.fetchSwitches(this, this::showSplashAd);
        }
    }

    private void showSplashAd() {
        new SplashAdHelper(this).show(getPlacementId(), findViewById(R.id.splashAdContainer), this::onSplashClosed);
    }
}
