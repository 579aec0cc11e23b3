/*
 * Keeps the signed-in User as Gson JSON under one key of the "ahzy_sp" preferences; logout removes
 * that key, after which getUser returns null. isAgreement reads a different file through SPUtils.
 */
package com.welsalia.common.common

import android.content.Context
import com.google.gson.Gson
import com.welsalia.comm.util.SPUtils
import com.welsalia.common.data.bean.User

object AhzySpHelper {
    private const val KEY_USER = "user"

    private fun sp(context: Context) = context.getSharedPreferences("ahzy_sp", Context.MODE_PRIVATE)

    /**
     * Returns null when nothing is stored; any property missing from the JSON keeps its default of
     * null.
     */
    fun getUser(context: Context): User? =
        sp(context).getString(KEY_USER, null)?.let { Gson().fromJson(it, User::class.java) }

    fun setUser(context: Context, user: User) {
        sp(context).edit().putString(KEY_USER, Gson().toJson(user)).apply()
    }

    fun logout(context: Context) {
        sp(context).edit().remove(KEY_USER).apply()
    }

    /** The consent flag LaunchActivity stores. */
    fun isAgreement(context: Context): Boolean = SPUtils.get(context, "isAgress", false) as Boolean
}
