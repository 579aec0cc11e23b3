/*
 * Reads remote switches and extra values kept on AhzyApplication. fetchSwitches loads them from
 * Url.adUrl, converts the AdModel into AdData, stores it on the application and then runs done,
 * which lets callers such as the splash screen wait for the switches before going on.
 */
package com.welsalia.common.util

import android.content.Context
import com.welsalia.comm.model.ad.AdData
import com.welsalia.comm.model.ad.AdModel
import com.welsalia.comm.net.ConvertUtil
import com.welsalia.comm.net.GenericsCallback
import com.welsalia.comm.net.HttpBuiler
import com.welsalia.comm.net.JsonGenericsSerializator
import com.welsalia.comm.net.Url
import com.welsalia.common.AhzyApplication
import okhttp3.Call

/**
 * The remote switches of the app's server.
 */
object AdOptionUtil {

    fun adIsShow(op: String): Boolean = AhzyApplication.getInstance().getIsShowAd(op)

    fun extraValue(key: String): String = AhzyApplication.getInstance().getExtraVosInfo(key)

    /**
     * Fetches the switches; done runs on the main thread either way. On failure every switch stays off.
     */
    fun fetchSwitches(context: Context, done: Runnable) {
        HttpBuiler.getBuilder(Url.adUrl, "").build()
            .execute(object : GenericsCallback<AdModel>(JsonGenericsSerializator()) {
                // An error stores nothing, so the application keeps whatever switch data it
                // already had.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    done.run()
                }

                override fun onResponse(response: AdModel?, id: Int) {
                    // A null response or a null conversion result stores nothing, but done still
                    // runs afterwards.
                    response?.let { ConvertUtil<AdData>(context).convert(it) }
                        ?.let { AhzyApplication.getInstance().setAdData(it) }
                    done.run()
                }
            })
    }
}
