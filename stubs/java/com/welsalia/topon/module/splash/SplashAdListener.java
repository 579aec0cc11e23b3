// Stand-in for the splash ad helper's listener.
package com.welsalia.topon.module.splash;

public interface SplashAdListener {
    void onAdClosed();
}
