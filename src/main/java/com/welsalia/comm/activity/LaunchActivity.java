/*
 * Gates app start on privacy consent. launch calls onAgree at once when the stored "isAgress" flag
 * is true, and otherwise shows the privacy dialog. Accepting the dialog stores the flag, reports
 * the grant through UMConfigure and calls onFirst, so later launches with the flag stored take the
 * onAgree path.
 */
package com.welsalia.comm.activity;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.myinterface.LaunchInterface;
import com.welsalia.comm.myinterface.PrivacyPolicyInterface;
import com.welsalia.comm.util.SPUtils;
import com.welsalia.comm.view.PrivacyPolicyDialog;
import com.umeng.commonsdk.UMConfigure;

public abstract class LaunchActivity extends BaseActivity {

    protected void launch(LaunchInterface launchInterface) {
        // The false default means a missing flag counts as not agreed.
        if ((Boolean) SPUtils.get(this, "isAgress", false)) {
            launchInterface.onAgree();
        } else {
            showDialog(launchInterface);
        }
    }

    private void showDialog(final LaunchInterface launchInterface) {
        new PrivacyPolicyDialog(this, new PrivacyPolicyInterface() {
            @Override
            public void onPrivacyPolicy() {
                SPUtils.put(LaunchActivity.this, "isAgress", true);
                UMConfigure.submitPolicyGrantResult(LaunchActivity.this.getApplicationContext(), true);
                launchInterface.onFirst();
            }
        }).show();
    }
}
