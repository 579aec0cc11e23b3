/*
 * Splash entry screen that shows the layout and ad placement it reports to its splash base class,
 * then opens the main screen on a cold start before closing itself.
 */
package com.zenmeren.ziti.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welsalia.common.module.AhzySplashActivity;

public class WelcomeActivity extends AhzySplashActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSplashClosed() {
        // Only when isHotLaunch() is false is a new MainActivity started, and finish() runs in
        // both cases.
        if (!isHotLaunch()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return com.zenmeren.ziti.R.layout.activity_welcome;
    }

    @Override
    public String getPlacementId() {
        return "YOUR_PLACEMENT_ID";
    }
}
