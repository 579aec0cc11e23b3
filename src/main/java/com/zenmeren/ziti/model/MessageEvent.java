package com.zenmeren.ziti.model;

import com.welsalia.comm.model.instructionModels.AppInfo;

/**
 * Posted when an app has been picked in AddAPPActivity.
 */
public class MessageEvent {
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
