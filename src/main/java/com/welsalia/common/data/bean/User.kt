/*
 * Signed-in user; every property is mutable and defaults to null, which gives a no-argument
 * constructor.
 */
package com.welsalia.common.data.bean

data class User(
    var id: Long? = null,
    var openid: String? = null,
    var unionid: String? = null,
    var nick: String? = null,
    var headImgUrl: String? = null,
    var packetId: String? = null,
    var mStatus: Boolean? = null,
    var token: String? = null
)
