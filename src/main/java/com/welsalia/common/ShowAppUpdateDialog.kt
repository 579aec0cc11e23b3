package com.welsalia.common

import android.app.Activity
import com.welsalia.common.module.update.UpdateDialog
import kotlinx.coroutines.CoroutineScope

/**
 * withContext block: shows UpdateDialog for a newer version when tipsStatus or alwaysShowDialog
 * allows it, and returns whether it showed.
 */
class ShowAppUpdateDialog(
    private val app: AhzyApplication,
    private val alwaysShowDialog: Boolean,
    private val activity: Activity
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val info = AhzyLib.mUpdateInfo ?: return false
        val versionCode = info.versionCode ?: return false
        if (versionCode <= app.getVersionCode() || !(info.tipsStatus == true || alwaysShowDialog)) {
            return false
        }
        UpdateDialog(
            activity, info.content, versionCode, info.forceUpdate == true,
            info.useDownloadUrl == true, info.downloadUrl
        ).show()
        return true
    }
}
