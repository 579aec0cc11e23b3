package com.welsalia.comm.util;

import android.content.Context;

public class PackageUtils {
    /**
     * The label the launcher shows for this app.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
