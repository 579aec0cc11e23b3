// Stand-in for the rewarded-video ad helper (no network): on the main thread it reports loaded, then
// grants the reward if the page is in the foreground at that moment, and closes.
package com.welsalia.topon.module.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;

public class RewardAdHelper {
    private final PageStateProvider pageStateProvider;
    private final SimpleATRewardVideoAutoEventListener listener;

    public RewardAdHelper(Activity activity, PageStateProvider pageStateProvider, SimpleATRewardVideoAutoEventListener listener) {
        this.pageStateProvider = pageStateProvider;
        this.listener = listener;
    }

    public void autoShow(String placementId, ATRewardVideoAutoLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener != null) loadListener.onRewardVideoAutoLoaded(placementId);
            ATAdInfo info = new ATAdInfo();
            if (pageStateProvider.getPageState() == PageState.FOREGROUND) listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
