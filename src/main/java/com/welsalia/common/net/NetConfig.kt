package com.welsalia.common.net

object NetConfig {
    /** Sent on every MainApi call; null values are skipped. */
    val COMMON_HEADERS = mutableMapOf<String, String?>()
}
