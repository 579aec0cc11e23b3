/*
 * Login and pay plugin: after init with an app id and secret, weChatLogin reports success with a
 * user and user-info pair or an error, and wePay reports success or an error.
 */
package com.welsalia.common.plugin

import android.app.Application
import com.welsalia.common.data.bean.WxPayBean

interface IWeChatLoginPayPlugin {
    fun init(app: Application, appId: String, appSecret: String)

    fun weChatLogin(callback: (Boolean, Pair<WeChatUser, WeChatUserInfo>?, Throwable?) -> Unit)

    fun wePay(wxPayBean: WxPayBean, callback: (Boolean, Throwable?) -> Unit)
}

/**
 * Only unionid may be null; access_token and openid are required.
 */
data class WeChatUser(val access_token: String, val openid: String, val unionid: String?)

data class WeChatUserInfo(val nickname: String?, val headimgurl: String?)
