/*
 * Share functions that an implementation supplies. init takes the application and an app id and
 * secret for each of two platforms. Each share call then takes the activity, the content, the
 * useSdkShare flag or a target SharePlatform, and an optional listener. release is given the
 * activity once sharing there is over.
 */
package com.welsalia.common.plugin

import android.app.Activity
import android.app.Application

/** useSdkShare: true when no platform is given, so the SDK's own share interface is used. */
interface ISharePlugin {
    fun init(
        app: Application, wechatAppId: String, wechatAppSecret: String,
        qqAppId: String, qqAppSecret: String
    )

    fun shareH5(
        activity: Activity, url: String, title: String, desc: String, thumbImage: Any?,
        useSdkShare: Boolean, sharePlatform: SharePlatform?, shareListener: ShareListener?
    )

    fun shareImage(
        activity: Activity, image: Any, title: String?, thumbImage: Any?,
        useSdkShare: Boolean, sharePlatform: SharePlatform?, shareListener: ShareListener?
    )

    fun shareMusic(
        activity: Activity, musicUrl: String, musicJumpUrl: String, title: String?, desc: String?,
        thumbImage: Any?, useSdkShare: Boolean, sharePlatform: SharePlatform?,
        shareListener: ShareListener?
    )

    fun shareVideo(
        activity: Activity, videoUrl: String, title: String?, desc: String?, thumbImage: Any?,
        useSdkShare: Boolean, sharePlatform: SharePlatform?, shareListener: ShareListener?
    )

    fun release(activity: Activity)

    enum class SharePlatform { WECHAT, WECHAT_MOMENTS, QQ, QZONE }

    /**
     * Receives whether the share succeeded and a Throwable that may be null.
     */
    interface ShareListener {
        fun onResult(success: Boolean, throwable: Throwable?)
    }
}
