/*
 * Update details from the server; any field that the JSON omits stays null.
 */
package com.welsalia.common.data.bean

data class UpdateInfo(
    val versionCode: Int?,
    val tipsStatus: Boolean?,
    val content: String?,
    val forceUpdate: Boolean?,
    val useDownloadUrl: Boolean?,
    val downloadUrl: String?
)
