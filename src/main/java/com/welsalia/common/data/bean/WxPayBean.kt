/*
 * Payment fields for wePay; package is escaped because it is a Kotlin keyword.
 */
package com.welsalia.common.data.bean

data class WxPayBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val nonceStr: String,
    val timeStamp: String,
    val `package`: String,
    val sign: String
)
