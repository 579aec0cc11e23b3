/*
 * Reads the ANDROID_ID from secure settings; unlike DevicesIdUtils, a null result is returned as
 * is.
 */
package com.welsalia.comm.util;

import android.content.Context;
import android.provider.Settings;

public class TelephonyManagerUtil {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
