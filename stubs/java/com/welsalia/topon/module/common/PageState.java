// Stand-in for the ad helpers' page state.
package com.welsalia.topon.module.common;

public enum PageState {
    FOREGROUND, BACKGROUND
}
