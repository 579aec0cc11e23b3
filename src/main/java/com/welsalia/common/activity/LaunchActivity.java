/*
 * Gates the splash flow on stored privacy consent. launch calls onAgree directly when the
 * "isAgress" preference is true. Otherwise it shows a privacy dialog; accepting reports the grant
 * to UMConfigure, stores the flag and calls onFirst.
 */
package com.welsalia.common.activity;

import com.welsalia.common.base.BaseActivity;
import com.welsalia.comm.myinterface.LaunchInterface;
import com.welsalia.comm.myinterface.PrivacyPolicyInterface;
import com.welsalia.comm.util.SPUtils;
import com.welsalia.comm.view.PrivacyPolicyDialog;
import com.umeng.commonsdk.UMConfigure;

/**
 * @Package com.welsalia.common.activity
 * @ClassName LaunchActivity
 * 闪屏页抽象类
 */

public abstract class LaunchActivity extends BaseActivity {
    /**
     * @return void
     * @Description 闪屏页处理流程
     */
    protected void launch(final LaunchInterface launchInterface) {
        // The cast expects a stored Boolean; the first run falls back to false and shows the
        // dialog.
        if ((boolean) SPUtils.get(this, "isAgress", false)) {
            launchInterface.onAgree();
        } else {
            showDialog(launchInterface);
        }
    }

    private void showDialog(final LaunchInterface launchInterface) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, new PrivacyPolicyInterface() {
            @Override
            public void onPrivacyPolicy() {
                UMConfigure.submitPolicyGrantResult(getApplicationContext(),true);
                // The flag is saved before onFirst, so every later launch takes the onAgree path
                // instead.
                SPUtils.put(LaunchActivity.this, "isAgress", true);
                launchInterface.onFirst();
            }
        });
        dialog.show();
    }

}
