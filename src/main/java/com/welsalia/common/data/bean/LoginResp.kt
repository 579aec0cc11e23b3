/*
 * Login response pairing the User with a token that may be null.
 */
package com.welsalia.common.data.bean

data class LoginResp(val user: User, val token: String?)
