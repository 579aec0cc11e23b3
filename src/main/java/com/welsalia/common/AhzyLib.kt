/*
 * Keeps optional plugins for WeChat login and payment, sharing and store advertising, along with
 * the library config and a cached update record, and passes app calls on to them or to MainApi
 * taken from Koin. Login, pay, share and store reporting need their plugin registered first;
 * without it they report failure or do nothing. Login and pay turn the plugin's callback into a
 * server call on MainScope and then answer through the caller's callback. The user record, token
 * included, is stored by AhzySpHelper, and the token is copied into NetConfig.COMMON_HEADERS.
 * Update checks reuse mUpdateInfo once a fetch has succeeded.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import android.content.Context
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.WePayOrderReq
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.net.MainApi
import com.welsalia.common.net.NetConfig
import com.welsalia.common.plugin.ISharePlugin
import com.welsalia.common.plugin.IStoreAdvertisingPlugin
import com.welsalia.common.plugin.IWeChatLoginPayPlugin
import com.welsalia.comm.util.ChannelUtil
import com.welsalia.common.util.EncryptUtils
import com.welsalia.common.util.UpdateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

object AhzyLib {

    private var mSharePlugin: ISharePlugin? = null
    private var mStoreAdvertisingPlugin: IStoreAdvertisingPlugin? = null
    /**
     * Cached result of queryUpdateInfo, which skips the request while this is non-null; it stays
     * null until a fetch succeeds.
     */
    internal var mUpdateInfo: UpdateInfo? = null
    internal var mWeChatLoginPayPlugin: IWeChatLoginPayPlugin? = null
    /**
     * Starts as a default AhzyConfig and is replaced only by init with a non-null argument; pay
     * reads its store type when confirming an order.
     */
    internal var mAhzyConfig = AhzyConfig()
    internal fun getAhzyConfig(): AhzyConfig {
        return mAhzyConfig
    }

    fun init(
        ahzyConfig: AhzyConfig? = null
    ) {
        // Passing null, or nothing, keeps the current config, so init can swap in a new config but
        // never restores the defaults.
        if (ahzyConfig != null) {
            mAhzyConfig = ahzyConfig
        }
    }

    fun getUmengChannel(context: Context): String {
        return ChannelUtil.getUmengChannel(context)
    }

    /**
     * 注册微信登录支付功能
     */
    fun registerWeChatLoginPayPlugin(
        iWeChatLoginPayPlugin: IWeChatLoginPayPlugin, appId: String, appSecret: String
    ) {
        // Stored before init so that login and pay can find the plugin; the Application comes from
        // Koin, so Koin must already provide it.
        mWeChatLoginPayPlugin = iWeChatLoginPayPlugin
        iWeChatLoginPayPlugin.init(
            inject<Application>(Application::class.java).value, appId, appSecret
        )
    }

    /**
     * 注册分享插件
     */
    fun registerSharePlugin(
        iSharePlugin: ISharePlugin,
        wechatAppId: String,
        wechatAppSecret: String,
        qqAppId: String,
        qqAppSecret: String,
    ) {
        mSharePlugin = iSharePlugin
        iSharePlugin.init(
            inject<Application>(Application::class.java).value,
            wechatAppId,
            wechatAppSecret,
            qqAppId,
            qqAppSecret
        )
    }

    /**
     * 注册应用商店投放功能
     */
    @Throws(Throwable::class)
    fun registerStoreAdvertisingPlugin(iStoreAdvertisingPlugin: IStoreAdvertisingPlugin) {
        val context = inject<Application>(Application::class.java).value
        // Throws unless AhzySpHelper has recorded privacy agreement; the plugin is stored only
        // after this check, so a rejected call leaves any earlier plugin in place.
        if (!AhzySpHelper.isAgreement(context)) {
            throw Throwable("please register storeAdvertisingPlugin after privacy policy agreed")
        }
        mStoreAdvertisingPlugin = iStoreAdvertisingPlugin
        iStoreAdvertisingPlugin.let {
            (context as AhzyApplication).isDebug()
            // The line above casts the Application to AhzyApplication, so this point is reached
            // only when that cast succeeds.
            it.init(context, "https://advertise.vendor.example")
        }
    }

    /**
     * 自动登录，可在启动时调用
     */
    suspend fun autoLogin(): User? {
        val context = inject<Application>(Application::class.java).value
        // Returns null when no user is stored or the stored user has no token; otherwise it
        // refreshes the user from the server, and network exceptions from queryUserInfo reach the
        // caller.
        return AhzySpHelper.getUser(context)?.let {
            if (it.token != null) {
                queryUserInfo(context)
            } else {
                null
            }
        }
    }

    /**
     * 使用微信登录，成功后保存登录信息
     */
    fun login(callback: (Boolean, User?, String?) -> Unit) {
        // The cast throws if the Koin Application is not an AhzyApplication; a missing plugin is
        // reported through the callback before any login starts.
        val app = inject<Application>(Application::class.java).value as AhzyApplication
        if (mWeChatLoginPayPlugin == null) {
            callback.invoke(false, null, "please register wechat plugin first!!!")
            return
        }
        // 去登录
        mWeChatLoginPayPlugin?.let { plugin ->
            plugin.weChatLogin { success, info, throwable ->
                val wechatUser = info?.first
                val wechatUserInfo = info?.second
                // The server login runs only when the plugin reports success and both parts of
                // info are present; otherwise the callback gets the plugin's throwable message,
                // which may be null.
                if (success && wechatUser != null && wechatUserInfo != null) {
                    MainScope().launch {
                        try {
                            // 调用服务端接口登录
                            val loginResp = inject<MainApi>(MainApi::class.java).value.let { api ->
                                api.login(
                                    LoginReq(
                                        wechat_login_token = wechatUser.access_token,
                                        app_umeng_channel_id = ChannelUtil.getUmengChannel(app),
                                        devices_id = DevicesIdUtils.getDeviceId(app),
                                        openid = wechatUser.openid,
                                        packet_sha = EncryptUtils.desEncrypt(app.getPacketSha()),
                                        login_type = "WECHAT",
                                        unionid = wechatUser.unionid,
                                        version_code = app.getVersionCode(),
                                        nick = wechatUserInfo.nickname.orEmpty(),
                                        head_img_url = wechatUserInfo.headimgurl.orEmpty()
                                    )
                                )
                            }
                            // The login response carries the token apart from the user, so it is
                            // copied onto the user before saving, because the stored record and
                            // the header both depend on it.
                            val user = loginResp.user.apply {
                                token = loginResp.token
                            }
                            AhzySpHelper.setUser(app, user)
                            // Copies the token into the shared header map; clearUserInfo and
                            // logout set this entry back to null.
                            NetConfig.COMMON_HEADERS["Authorization"] = user.token
                            withContext(Dispatchers.Main) {
                                callback.invoke(true, user, null)
                            }
                        } catch (e: Exception) {
                            // Any exception from the request, the encryption or the storage ends
                            // here, and the callback then gets false with the exception message.
                            Timber.d("login fail: ${e.message}")
                            withContext(Dispatchers.Main) {
                                callback.invoke(false, null, e.message)
                            }
                        }
                    }
                } else {
                    callback.invoke(false, null, throwable?.message)
                }
            }
        }
    }

    /**
     * 得到用户信息
     */
    fun getUserInfo(context: Context): User? {
        return AhzySpHelper.getUser(context)
    }

    /**
     * 清除登录信息（只是客户端清除登录信息）
     */
    fun clearUserInfo(context: Context) {
        AhzySpHelper.logout(context)
        // Also removes the token from the shared header map, which undoes what login set.
        NetConfig.COMMON_HEADERS["Authorization"] = null
    }

    fun userIsVip(context: Context): Boolean {
        // Counts a missing user or a null mStatus as not VIP.
        return getUserInfo(context)?.mStatus == true
    }

    /**
     * 从服务器上查询最新的用户信息
     */
    suspend fun queryUserInfo(context: Context): User {
        return inject<MainApi>(MainApi::class.java).value.getUserInfo().also { new ->
            // 服务端没有返回token，需要自己拿
            new.token = getUserInfo(context)?.token
            AhzySpHelper.setUser(context, new)
        }
    }

    /**
     * 退出登录
     */
    suspend fun logout() {
        // The server call comes first; if it throws, the local user and the header are left as
        // they were.
        inject<MainApi>(MainApi::class.java).value.logout()
        AhzySpHelper.logout(inject<Application>(Application::class.java).value)
        NetConfig.COMMON_HEADERS["Authorization"] = null
    }

    /**
     * 查询商品列表
     */
    suspend fun getGoodList(goodGroupId: String): List<GoodInfo> {
        // Keeps only items whose displaySwitch is exactly true, ordered by ascending sort; for
        // example A(sort 2, shown), B(sort 1, displaySwitch null) and C(sort 1, shown) give [C,
        // A].
        return inject<MainApi>(MainApi::class.java).value.getGoodList(goodGroupId)
            .filter { it.displaySwitch == true }.sortedBy { it.sort }
    }

    /**
     * 开始支付
     */
    fun pay(
        goodId: Long,
        price: Double,
        callback: (Boolean, String?) -> Unit,
    ) {
        val app = inject<Application>(Application::class.java).value as AhzyApplication
        // A stored user is needed because its packetId goes into the order; its token is not
        // checked here.
        val user = AhzySpHelper.getUser(app)
        if (user == null) {
            callback.invoke(false, "please login first!!!")
            return
        }
        MainScope().launch {
            // 调用服务端微信支付接口
            try {
                val api = inject<MainApi>(MainApi::class.java).value
                val weChatOrderResp = api.weChatOrder(
                    WePayOrderReq(
                        app_umeng_channel_id = ChannelUtil.getUmengChannel(app),
                        devices_id = DevicesIdUtils.getDeviceId(app),
                        goods_id = goodId,
                        order_packet_id = user.packetId,
                        order_price = price
                    )
                )
                val signMap = weChatOrderResp.signMap

                // Reached only after the order request succeeds; returning from launch ends this
                // coroutine once the failure has been reported.
                if (mWeChatLoginPayPlugin == null) {
                    callback.invoke(false, "please register wechat plugin first!!!")
                    return@launch
                }
                // 去支付
                mWeChatLoginPayPlugin?.wePay(
                    WxPayBean(
                        appid = signMap.appid,
                        partnerid = signMap.partnerid,
                        prepayid = signMap.prepayid,
                        nonceStr = signMap.nonceStr,
                        timeStamp = signMap.timeStamp,
                        `package` = signMap.`package`,
                        sign = signMap.sign
                    )
                ) { success, throwable ->
                    Timber.d("pay, success: ${success}, throwable: ${throwable}")
                    // On a successful payment the server is asked about the order using the prepay
                    // id and the store type name, and the callback reports true only if that call
                    // returns without an exception.
                    if (success) {
                        MainScope().launch {
                            try {
                                // 调用我们的服务器确认订单接口
                                api.queryWeChatOrderStatus(
                                    signMap.prepayid,
                                    mAhzyConfig.getStoreType().name
                                )
                                withContext(Dispatchers.Main) {
                                    callback.invoke(true, null)
                                }
                            } catch (e: Exception) {
                                Timber.d("order fail: ${e.message}")
                                withContext(Dispatchers.Main) {
                                    callback.invoke(false, e.message)
                                }
                            }
                        }
                    } else {
                        // A payment failure is reported with the plugin's throwable message, which
                        // may be null, and no confirmation call is made.
                        callback.invoke(false, throwable?.message)
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from creating the order; exceptions from the confirmation
                // call are caught inside the nested launch instead.
                Timber.d("order fail: ${e.message}")
                withContext(Dispatchers.Main) {
                    callback.invoke(false, e.message)
                }
            }
        }
    }

    /**
     * 查询升级信息
     */
    private suspend fun queryUpdateInfo(app: AhzyApplication) {
        // A non-null cache means no request is made, so update info is fetched at most once after
        // it has succeeded.
        if (mUpdateInfo != null) {
            return
        }
        try {
            mUpdateInfo =
                inject<MainApi>(MainApi::class.java).value.queryUpdateInfo(
                    app.getPacketSha(),
                    getUmengChannel(app)
                )
        } catch (e: Exception) {
            // Failures are only logged, so mUpdateInfo stays null and the next call tries the
            // request again.
            Timber.d("isNeedTipUpdate, e: ${e.message}")
        }
    }

    /**
     * 检查是否需要更新包(如果需要，弹出提示对话框)
     */
    suspend fun checkAppUpdate(
        activity: Activity,
        alwaysShowDialog: Boolean = false,
    ): Boolean {
        val app = inject<Application>(Application::class.java).value as AhzyApplication
        queryUpdateInfo(app)
        // Without update info the method returns false and shows no dialog.
        if (mUpdateInfo == null) {
            return false
        }
        // Runs the ShowAppUpdateDialog block on the main dispatcher and returns its Boolean as the
        // result of the check.
        return withContext(Dispatchers.Main, ShowAppUpdateDialog(app, alwaysShowDialog, activity))
    }

    /**
     * 是否需要弹出更新提示
     */
    suspend fun isNeedTipUpdate(): Boolean {
        val app = inject<Application>(Application::class.java).value as AhzyApplication
        queryUpdateInfo(app)
        // The Elvis operator binds tighter than the comparison, so missing info counts as version
        // 0. For example, server version 12 against app version 10 with tipsStatus true gives
        // true, and tipsStatus null or false gives false.
        return mUpdateInfo?.versionCode ?: 0 > app.getVersionCode() && mUpdateInfo?.tipsStatus == true
    }

    /**
     * 跳转到当前应用的商店页面
     */
    fun gotoAppStore(
        context: Context, gotoOtherAppStore: Boolean = false
    ): Boolean {
        // The brand store is tried first, and the generic store route runs only when the brand
        // attempt returns false.
        return UpdateUtil.gotoPhoneBrandStore(context) || UpdateUtil.gotoAppStore(
            context, gotoOtherAppStore
        )
    }

    /**
     * 调用微信或qq的sdk分享h5
     * sharePlatform 不传表示使用sdk 的分享接口
     */
    fun shareH5(
        activity: Activity,
        url: String,
        title: String,
        desc: String,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        // A null sharePlatform is passed on as the true flag that selects the SDK share interface;
        // with no plugin registered nothing happens and the listener is not called.
        mSharePlugin?.shareH5(
            activity,
            url,
            title,
            desc,
            thumbImage,
            sharePlatform == null,
            sharePlatform,
            shareListener
        )
    }

    /**
     * 调用微信或qq的sdk分享图片
     * sharePlatform 不传表示使用sdk 的分享接口
     */
    fun shareImage(
        activity: Activity,
        image: Any,
        title: String? = null,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        // Same rule as shareH5: sharePlatform == null selects the SDK share interface, and nothing
        // happens if no plugin is registered.
        mSharePlugin?.shareImage(
            activity, image, title, thumbImage, sharePlatform == null, sharePlatform, shareListener
        )
    }

    /**
     * 调用微信或qq的sdk分享音乐
     * sharePlatform 不传表示使用sdk 的分享接口
     */
    fun shareMusic(
        activity: Activity,
        musicUrl: String,
        musicJumpUrl: String,
        title: String? = null,
        desc: String? = null,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        // Same rule as shareH5 for the platform flag and for a missing plugin.
        mSharePlugin?.shareMusic(
            activity,
            musicUrl,
            musicJumpUrl,
            title,
            desc,
            thumbImage,
            sharePlatform == null,
            sharePlatform,
            shareListener
        )
    }

    /**
     * 调用微信或qq的sdk分享视频
     * sharePlatform 不传表示使用sdk 的分享接口
     */
    fun shareVideo(
        activity: Activity,
        videoUrl: String,
        title: String? = null,
        desc: String? = null,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        // Same rule as shareH5 for the platform flag and for a missing plugin.
        mSharePlugin?.shareVideo(
            activity,
            videoUrl,
            title,
            desc,
            thumbImage,
            sharePlatform == null,
            sharePlatform,
            shareListener
        )
    }

    fun releaseShare(activity: Activity) {
        // Does nothing when no share plugin is registered.
        mSharePlugin?.release(activity)
    }

    /**
     * 应用商店 vivo上报接口
     */
    suspend fun storeAdvertisingUserActiveUpload() {
        // The report is sent only when the umeng channel is exactly "vivo" and a store advertising
        // plugin is registered; in any other case the call does nothing.
        if (getUmengChannel(inject<Application>(Application::class.java).value) == "vivo") {
            mStoreAdvertisingPlugin?.vivoStoreAdvertisingUserActiveUpload()
        }
    }
}
