/*
 * Update prompt that shows release notes with a later button and an update-now button, which
 * either opens a store or downloads and installs an APK. The init block builds the views, applies
 * optional drawables from AhzyLib's config and makes the dialog non-cancelable. onClick picks the
 * store path unless useDownloadUrl is set and downloadUrl is non-empty. downloadInstallApk fetches
 * the file in a coroutine and writes progress into the now button. A failed download clears both
 * fields and falls back to gotoAppStore, so the two paths share and change that state.
 */
package com.welsalia.common.module.update

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welsalia.base.util.AppUtils
import com.welsalia.common.AhzyLib
import com.welsalia.common.R
import com.welsalia.common.net.MainApi
import com.welsalia.common.util.UpdateUtil
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class UpdateDialog(
    context: Context,
    content: String?,
    private val versionCode: Int,
    private val forceUpdate: Boolean = false,
    private var useDownloadUrl: Boolean = false,
    private var downloadUrl: String? = null
) :
    Dialog(context, R.style.mydialog), View.OnClickListener {

    private lateinit var mUpdateLaterBtn: QMUIRoundButton
    lateinit var mUpdateNowBtn: TextView

    init {

        val ahzyConfig = AhzyLib.getAhzyConfig()

        setContentView(R.layout.dialog_update)
        ahzyConfig.updateDialogTopDrawableId?.let {
            findViewById<ImageView>(R.id.topImage).setImageResource(it)
        }
        findViewById<TextView>(R.id.content).text = content
        mUpdateLaterBtn = findViewById(R.id.updateLater)
        mUpdateNowBtn = findViewById(R.id.updateNow)

        // 设置updateNow背景
        ahzyConfig.updateBtnBgDrawableId?.let {
            mUpdateNowBtn.background = context.getDrawable(it)
        }

        mUpdateLaterBtn.setOnClickListener(this)
        mUpdateNowBtn.setOnClickListener(this)
        // With forceUpdate set, the later button is hidden and the dialog is non-cancelable, so
        // the update-now button is the only way forward.
        if (forceUpdate) {
            mUpdateLaterBtn.visibility = View.GONE
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.updateLater -> dismiss()
            R.id.updateNow -> {

                if (!useDownloadUrl || downloadUrl.isNullOrEmpty()) {
                    // 去跳到应用商店
                    gotoAppStore()
                    return
                }

                // 使用后端下载链接
                val installed = downloadInstallApk()
                // The buttons are disabled only when a download actually started. An already
                // cached APK returns false, which leaves them enabled so the install can be
                // retried.
                if (installed) {
                    this.mUpdateLaterBtn.isEnabled = false
                    this.mUpdateNowBtn.isEnabled = false
                }

            }
        }
    }

    fun gotoAppStore() {
        // Fallback order is brand store, then generic store, then the web page when no downloadUrl
        // exists, otherwise a direct download. The empty branch means a successful store launch
        // ends here.
        if (UpdateUtil.gotoPhoneBrandStore(context))
            return

        if (UpdateUtil.gotoAppStore(context)) {

        } else if (downloadUrl.isNullOrEmpty()) {
            UpdateUtil.openYingYongBaoH5(context)
        } else {
            val installed = downloadInstallApk()
            if (installed) {
                this.mUpdateLaterBtn.isEnabled = false
                this.mUpdateNowBtn.isEnabled = false
            }
        }
    }

    /**
     * 下载安装最新Apk
     */
    private fun downloadInstallApk(): Boolean {
        // For example, versionCode 42 gives "42.apk" under externalCacheDir, or under cacheDir
        // when the external cache is unavailable.
        val dstSavePath =
            "${context.externalCacheDir?.path ?: context.cacheDir.path}/${versionCode}.apk"

        val apkFile = File(dstSavePath)

        // A file already named for this version is handed to the installer without downloading
        // again.
        if (apkFile.exists()) {
            AppUtils.installApp(context, dstSavePath)
            return false
        }

        MainScope().launch(Dispatchers.IO) {
            val responseBody = try {
                // The Koin lookup is lazy and resolves inside the try, so a failure to resolve
                // MainApi also takes the fallback path.
                val mainApi: MainApi by KoinJavaComponent.inject(MainApi::class.java)
                mainApi.download(downloadUrl!!)
            } catch (e: Exception) {
                // 设置使用url为false
                useDownloadUrl = false
                downloadUrl = null
                // The caller may have disabled the buttons after a true return, so they are
                // re-enabled on Main before the store fallback runs.
                withContext(Dispatchers.Main) {
                    mUpdateLaterBtn.isEnabled = true
                    mUpdateNowBtn.isEnabled = true
                    gotoAppStore()
                }
                return@launch
            }

            UpdateUtil.saveFile(
                context,
                responseBody,
                dstSavePath
            ) { current: Long, total: Long ->
                // 在按钮上显示下载进度
                if (total > 0) {
                    // With current 3000 and total 12000 the label becomes 25%. post moves the
                    // update onto the UI thread, and the total check avoids dividing by zero.
                    mUpdateNowBtn.post { mUpdateNowBtn.text = "${current * 100 / total}%" }
                }
            }
        }
        // True means a download was launched, not that installation finished.
        return true
    }
}
