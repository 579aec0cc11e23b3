// Stand-in for the interstitial ad helper (no network): counts each show and calls the listeners given.
package com.welsalia.topon.module.interstitial;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.welsalia.topon.module.common.PageStateProvider;

public class InterstitialAdHelper {
    public interface EventListener {
        void onInterstitialAdShow(ATAdInfo info);
    }

    public interface LoadListener {
        void onInterstitialAutoLoaded(String placementId);
    }

    /** Shows so far in this process. */
    public static int showCount;

    private final EventListener listener;

    public InterstitialAdHelper(Activity activity, PageStateProvider pageStateProvider, EventListener listener) {
        this.listener = listener;
    }

    public void autoShow(String placementId, int width, LoadListener loadListener) {
        if (loadListener != null) loadListener.onInterstitialAutoLoaded(placementId);
        showCount++;
        if (listener != null) listener.onInterstitialAdShow(new ATAdInfo());
    }
}
