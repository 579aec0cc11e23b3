/*
 * Records the running application in a static field during onCreate, initialises the
 * shared-preferences helper under the name "fontType", and caches one Typeface loaded from assets.
 * getTypeface reads assets through the stored instance, so it needs onCreate to have run first.
 */
package com.welsalia.comm;

import android.graphics.Typeface;

import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.welsalia.comm.util.x;
import com.welsalia.common.AhzyApplication;

public abstract class AHZYApplication extends AhzyApplication {
    private static AHZYApplication application;
    static String path = "";
    public static Typeface typeface;

    public static Typeface getTypeface(String path) {
        // A font is loaded only when nothing is cached or a different asset path is requested. For
        // example, two calls with "a.ttf" load once, and a later call with "b.ttf" replaces the
        // single cached font.
        if (null == typeface || !AHZYApplication.path.equals(path)) {
            AHZYApplication.path = path;
            synchronized (Typeface.class) {
                typeface = Typeface.createFromAsset(AHZYApplication.application.getAssets(), path);
            }
        }
        return typeface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        x.Ext.init(this);
        MySharedPreferencesMgr.init(this, "fontType");
    }

    public static AHZYApplication getInstance() {
        return application;
    }
}
