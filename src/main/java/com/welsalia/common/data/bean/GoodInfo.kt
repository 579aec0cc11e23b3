/*
 * Product entry with a nullable id, name, price, sort order and display switch.
 */
package com.welsalia.common.data.bean

data class GoodInfo(
    val id: Long?,
    val name: String?,
    val price: Double?,
    val sort: Int?,
    val displaySwitch: Boolean?
)
