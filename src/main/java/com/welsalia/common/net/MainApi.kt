/*
 * Retrofit interface for the app server, resolved against the base URL set in AhzyModule. Each
 * call is a suspend function that returns the parsed body or throws when the request or the
 * parsing fails.
 */
package com.welsalia.common.net

import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.LoginResp
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.WeChatOrderResp
import com.welsalia.common.data.bean.WePayOrderReq
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface MainApi {
    @GET("api/app/ad_op/update")
    suspend fun queryUpdateInfo(
        @Query("packetSha") packetSha: String,
        @Query("channel") channel: String
    ): UpdateInfo

    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody

    @POST("api/user/login")
    suspend fun login(@Body req: LoginReq): LoginResp

    @GET("api/user/info")
    suspend fun getUserInfo(): User

    /**
     * A Unit return means the response body is ignored and only success or an exception counts.
     */
    @POST("api/user/logout")
    suspend fun logout()

    @GET("api/goods/list")
    suspend fun getGoodList(@Query("goodGroupId") goodGroupId: String): List<GoodInfo>

    @POST("api/pay/wechat/order")
    suspend fun weChatOrder(@Body req: WePayOrderReq): WeChatOrderResp

    /**
     * Also returns Unit, so a status check succeeds or throws and carries no data.
     */
    @GET("api/pay/wechat/order/status")
    suspend fun queryWeChatOrderStatus(
        @Query("prepayid") prepayid: String,
        @Query("storeType") storeType: String
    )
}
