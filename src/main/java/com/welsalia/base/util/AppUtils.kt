package com.welsalia.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

object AppUtils {
    fun installApp(context: Context, path: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(File(path)), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
