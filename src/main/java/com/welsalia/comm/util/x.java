package com.welsalia.comm.util;

import android.app.Application;

/**
 * Holds the application for code that has no context at hand.
 */
public class x {
    public static Application app() {
        return Ext.app;
    }

    public static class Ext {
        private static Application app;

        public static void init(Application app) {
            Ext.app = app;
        }
    }
}
