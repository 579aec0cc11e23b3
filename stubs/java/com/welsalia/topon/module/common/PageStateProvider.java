// Stand-in for the ad helpers' page-state provider.
package com.welsalia.topon.module.common;

public interface PageStateProvider {
    PageState getPageState();
}
