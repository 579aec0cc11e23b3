/*
 * Reads the device's ANDROID_ID from secure settings, returning an empty string when none.
 */
package com.welsalia.base.util

import android.content.Context
import android.provider.Settings

object DevicesIdUtils {
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
