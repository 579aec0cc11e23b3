/*
 * Counts started activities across the whole app from lifecycle callbacks: the count going from 0
 * to 1 is reported as front and from 1 to 0 as back. Only the started and stopped callbacks are
 * used.
 */
package com.welsalia.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (first started activity) and goes to the back (last
 * activity stopped).
 */
public class AppFrontBackHelper {
    /**
     * Number of activities between onStart and onStop; lifecycle callbacks arrive on the main
     * thread, so the field needs no locking.
     */
    private int started;

    /**
     * Each call registers another callback that shares this counter, so registering twice counts
     * each activity twice.
     */
    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Moving to another activity starts the new one before the old one stops, so the
                // count goes 1, 2, 1 and neither event fires.
                if (++started == 1) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
