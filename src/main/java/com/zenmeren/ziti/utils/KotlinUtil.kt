/*
 * Bundles startup and update helpers around AhzyLib: init registers its view-model and network
 * modules with Koin before they can be resolved, and the update helpers launch on GlobalScope,
 * returning at once and finishing off the main thread.
 */
package com.zenmeren.ziti.utils

import android.app.Activity
import android.app.Application
import com.welsalia.common.AhzyLib
import com.welsalia.common.di.AhzyModule
import com.welsalia.common.module.AhzySplashActivity
import com.zenmeren.ziti.activity.WelcomeActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

object KotlinUtil {

    fun init(app: Application) {
        // startKoin fails if Koin is already started, so call init only once.
        startKoin {
            androidContext(app)
            modules(
                AhzyModule.viewModelModule,
                AhzyModule.netModule,
            )
        }
    }

    /**
     * The callback runs on a background thread, so UI work inside it must switch to the main
     * thread.
     */
    fun isNeedTipUpdate(callback: (Boolean) -> Unit) {
        GlobalScope.launch {
            callback(AhzyLib.isNeedTipUpdate())
        }
    }

    fun checkAppUpdate(
        activity: Activity,
        alwaysShowDialog: Boolean = false
    ) {
        GlobalScope.launch {
            AhzyLib.checkAppUpdate(activity, alwaysShowDialog)
        }
    }

    interface CheckAppVersionCallBack {
        /**
         * @param isNewResult 发现新版本：true；无新版本：false
         */
        fun onCheckResult(isNewResult: Boolean)
    }

    /**
     * 启动页
     */
    @Suppress("UNCHECKED_CAST")
    fun getAhzySplashClass(): Class<AhzySplashActivity> {
        return WelcomeActivity::class.java as Class<AhzySplashActivity>
    }
}
