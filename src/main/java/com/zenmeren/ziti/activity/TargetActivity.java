/*
 * Launches another installed app by the package name in the pkg extra, then finishes every
 * activity that AppManager tracks. If the launch throws, the exception is caught and a "没有安装"
 * toast is shown while this activity stays open.
 */
package com.zenmeren.ziti.activity;

import android.content.Intent;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.util.AppManager;
import com.zenmeren.ziti.R;

public class TargetActivity extends BaseActivity {

    @Override
    protected void setView() {
    }

    @Override
    protected void setData() {
        String pkg = getIntent().getStringExtra("pkg");
        startApp(pkg);
    }

    @Override
    protected void setClick() {

    }

    private void startApp(String packageName) {
        try {
            // getLaunchIntentForPackage returns null for a package that has no launcher entry, and
            // startActivity then throws, which sends that case to the toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
            AppManager.getInstance().finishAllActivity();
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_target;
    }
}
