package com.welsalia.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.welsalia.base.util.AppUtils
import com.welsalia.comm.util.GoAppShop
import java.io.File
import okhttp3.ResponseBody

object UpdateUtil {
    /** Build.MANUFACTURER (lower case) -> that brand's store package. */
    private val BRAND_STORES = mapOf(
        "huawei" to "com.huawei.appmarket",
        "honor" to "com.hihonor.appmarket",
        "xiaomi" to "com.xiaomi.market",
        "oppo" to "com.heytap.market",
        "vivo" to "com.bbk.appstore",
        "meizu" to "com.meizu.mstore",
        "samsung" to "com.sec.android.app.samsungapps"
    )
    private const val YING_YONG_BAO = "com.tencent.android.qqdownloader"

    /** Opens this app's page in the phone brand's store; false when that store is not installed. */
    fun gotoPhoneBrandStore(context: Context): Boolean {
        val store = BRAND_STORES[Build.MANUFACTURER.lowercase()] ?: return false
        if (GoAppShop.filterInstalledPkgs(context, arrayListOf(store)).isEmpty()) return false
        return GoAppShop.goAppShop(context, context.packageName, store)
    }

    /**
     * Opens this app's page in the first installed market; with gotoOtherAppStore, known stores
     * that do not declare the market category count too. False when none is installed.
     */
    fun gotoAppStore(context: Context, gotoOtherAppStore: Boolean = false): Boolean {
        val stores = GoAppShop.queryInstalledMarketPkgs(context)
        if (gotoOtherAppStore) {
            stores += GoAppShop.filterInstalledPkgs(context, ArrayList(BRAND_STORES.values + YING_YONG_BAO))
        }
        val store = stores.firstOrNull() ?: return false
        return GoAppShop.goAppShop(context, context.packageName, store)
    }

    fun openYingYongBaoH5(context: Context) {
        val uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=${context.packageName}")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Writes the body to path (through a .tmp file, so a broken download never sits at path),
     * reporting (current, total; -1 when unknown) per chunk, then installs it.
     */
    fun saveFile(context: Context, body: ResponseBody, path: String, progress: (Long, Long) -> Unit) {
        val total = body.contentLength()
        val file = File(path)
        val tmp = File("$path.tmp")
        file.parentFile?.mkdirs()
        body.byteStream().use { input ->
            tmp.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var current = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    current += n
                    progress(current, total)
                }
            }
        }
        tmp.renameTo(file)
        AppUtils.installApp(context, path)
    }
}
