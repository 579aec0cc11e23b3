package com.welsalia.comm.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackInfoUtil {
    /**
     * The versionCode of this app's manifest, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
