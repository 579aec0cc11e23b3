/*
 * Reads the build's channel name from the app's manifest meta-data and maps it to a
 * channel-specific user agreement URL or privacy policy URL held in Url. Both URL lookups read the
 * meta-data again on every call. An unknown or missing channel yields an empty string rather than
 * null.
 */
package com.welsalia.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welsalia.comm.net.Url;

public class ChannelUtil {
    /**
     * 获取渠道
     */
    public static String getApplicationPlaceholders(Context context) {
        // Starts as "" so that a NameNotFoundException, which is only logged, still returns "" and
        // not null.
        String channel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                return "";
            }
            Bundle bundle = ai.metaData;
            if (bundle == null) {
                return "";
            }
            // The second argument is the default, so a missing key, a null value or a non-string
            // value all give "".
            channel = bundle.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static String getUmengChannel(Context context) {
        return getApplicationPlaceholders(context);
    }

    /**
     * 获取不同渠道对应的用户协议
     */
    public static String getUserUrl(Context context) {
        String channel = getApplicationPlaceholders(context);
        // The switch never receives null because the channel is "" at worst; any channel outside
        // the six cases falls through to "".
        switch (channel) {
            case "huawei":
                return Url.huaweiUserUlr;
            case "qq":
                return Url.qqUserUlr;
            case "vivo":
                return Url.vivoUserUlr;
            case "oppo":
                return Url.oppoUserUlr;
            case "xiaomi":
                return Url.xiaomiUserUlr;
            case "test":
                return Url.testUserUlr;
        }
        return "";
    }

    /**
     * 获取不同渠道对应的隐私政策
     */
    public static String getPrivacyUrl(Context context) {
        String channel = getApplicationPlaceholders(context);
        switch (channel) {
            case "huawei":
                return Url.huaweiPrivacyUrl;
            case "qq":
                return Url.qqPrivacyUrl;
            case "vivo":
                return Url.vivoPrivacyUrl;
            case "oppo":
                return Url.oppoPrivacyUrl;
            case "xiaomi":
                return Url.xiaomiPrivacyUrl;
            case "test":
                return Url.testPrivacyUrl;
        }
        return "";
    }
}
