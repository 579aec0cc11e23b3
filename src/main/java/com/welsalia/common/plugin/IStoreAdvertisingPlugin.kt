/*
 * Plugin initialised with a context and url, with one suspending upload call.
 */
package com.welsalia.common.plugin

import android.content.Context

interface IStoreAdvertisingPlugin {
    fun init(context: Context, url: String)

    suspend fun vivoStoreAdvertisingUserActiveUpload()
}
