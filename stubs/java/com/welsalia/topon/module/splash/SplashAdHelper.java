// Stand-in for the splash ad helper (no network): shows nothing and reports closed on the main thread.
package com.welsalia.topon.module.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAdHelper {
    public SplashAdHelper(Activity activity) {
    }

    public void show(String placementId, ViewGroup container, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
    }
}
