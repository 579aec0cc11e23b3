/*
 * Holds the app's ad placement IDs as string constants in a companion object, read as
 * AdConstants.splash_ad_id without creating an instance.
 */
package com.zenmeren.ziti.data.constants

/**
 * 广告ID常量类
 *
 * 定义应用中使用的各种广告位ID
 */
class AdConstants {

    /**
     * Const values are inlined at each use, so changing one means recompiling callers.
     */
    companion object {

        /**
         * 开屏广告位ID
         */
        const val splash_ad_id = "YOUR_SPLASH_AD_ID"

        /**
         * 插屏广告位ID (all)
         */
        const val interstitial_ad_id_all = "YOUR_INTERSTITIAL_AD_ID_ALL"

        /**
         * 插屏广告位ID (inter)
         */
        const val interstitial_ad_id_inter = "YOUR_INTERSTITIAL_AD_ID_INTER"

        /**
         * 原生广告位ID
         */
        const val native_ad_id = "YOUR_NATIVE_AD_ID"

        /**
         * 激励视频广告位ID
         */
        const val rewarded_video_ad_id = "YOUR_REWARDED_VIDEO_AD_ID"
    }
}
