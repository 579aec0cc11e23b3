/*
 * Declares public string key constants; each value is spelled exactly like its field name, so
 * changing a value also changes the key text that the constant stands for.
 */
package com.welsalia.comm.util;

public class AdFlagConstants {
    public static final String native_card_package = "native_card_package";

    public static final String interstitial_build_icon = "interstitial_build_icon";

    public static final String home_cold_interstitial = "home_cold_interstitial";
    //搜索的url地址
    public static final String search_url_text = "search_url_text";
    //探索tab是否显示
    public static final String search_tab_show = "search_tab_show";
    //奖励应用指定字体
    public static final String reward_apply_font = "reward_apply_font";
    //奖励下载指定字体
    public static final String reward_download_font = "reward_download_font";


}
