// Stand-in for the ad helpers' rewarded-video event listener: empty callbacks to override.
package com.welsalia.topon.module.reward;

import com.anythink.core.api.ATAdInfo;

public class SimpleATRewardVideoAutoEventListener {
    public void onReward(ATAdInfo entity) {
    }

    public void onRewardedVideoAdClosed(ATAdInfo entity) {
    }
}
