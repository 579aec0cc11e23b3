/*
 * Login request body; the snake_case property names become the JSON keys, and version_code is the
 * only non-null field.
 */
package com.welsalia.common.data.bean

data class LoginReq(
    val wechat_login_token: String?,
    val app_umeng_channel_id: String?,
    val devices_id: String?,
    val openid: String?,
    val packet_sha: String?,
    val login_type: String?,
    val unionid: String?,
    val version_code: Int,
    val nick: String?,
    val head_img_url: String?
)
