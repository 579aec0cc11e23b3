/*
 * Order request body; goods_id and order_price are required, and the other fields may be null.
 */
package com.welsalia.common.data.bean

data class WePayOrderReq(
    val app_umeng_channel_id: String?,
    val devices_id: String?,
    val goods_id: Long,
    val order_packet_id: String?,
    val order_price: Double
)
