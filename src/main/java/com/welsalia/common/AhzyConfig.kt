/*
 * Holds the store type, NORMAL by default, and optional drawable ids for the update dialog.
 */
package com.welsalia.common

class AhzyConfig(
    private val storeType: StoreType = StoreType.NORMAL,
    val updateDialogTopDrawableId: Int? = null,
    val updateBtnBgDrawableId: Int? = null
) {
    fun getStoreType(): StoreType = storeType

    enum class StoreType { NORMAL, HUAWEI, XIAOMI, OPPO, VIVO }
}
