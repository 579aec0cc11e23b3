/*
 * Tests the AhzyLib facade against the stub server: WeChat login and logout, the goods list,
 * payment, store advertising and sharing. Plug-ins are dynamic proxies that record each call as
 * [method name, args...] in calls. Tests can then check what AhzyLib sent and pull callbacks out
 * of the recorded arguments to answer as the platform would. Suspend functions run under
 * runBlocking, and AhzyLib's static plug-in fields are cleared by reflection where a test needs
 * the unregistered state.
 */
package com.zenmeren.ziti;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.welsalia.comm.util.SPUtils;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.data.bean.GoodInfo;
import com.welsalia.common.data.bean.User;
import com.welsalia.common.data.bean.WxPayBean;
import com.welsalia.common.net.NetConfig;
import com.welsalia.common.plugin.ISharePlugin;
import com.welsalia.common.plugin.IStoreAdvertisingPlugin;
import com.welsalia.common.plugin.IWeChatLoginPayPlugin;
import com.welsalia.common.plugin.WeChatUser;
import com.welsalia.common.plugin.WeChatUserInfo;
import com.zenmeren.ziti.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class AhzyLibTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Checked after login and logout for the Authorization entry. One test writes it to send a
     * token the server should no longer accept.
     */
    private final Map<String, String> headers = NetConfig.INSTANCE.getCOMMON_HEADERS();
    /** Calls the plug-ins received: [name, args...]. */
    private final List<List<Object>> calls = new ArrayList<>();

    /** A caller's plug-in that records each call. */
    private <T> T plugin(Class<T> c) {
        // Every interface method lands in this handler and returns Unit, which suits plug-in
        // methods declared to return Unit.
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, (p, m, a) -> {
            // A method with no parameters passes a null array, so it becomes an empty list before
            // the name is put at index 0.
            List<Object> call = new ArrayList<>(asList(a == null ? new Object[0] : a));
            call.add(0, m.getName());
            calls.add(call);
            return Unit.INSTANCE;
        }));
    }

    private List<Object> last(String name) {
        // Searches from the end so the latest call of that name wins; returns null when none was
        // recorded.
        for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i).get(0).equals(name)) return calls.get(i);
        return null;
    }

    /**
     * Serves as the body of callback lambdas. It appends the callback's arguments to the result
     * list and returns the Unit the Kotlin function types require.
     */
    private static Unit add(List<Object> r, Object... v) {
        r.addAll(asList(v));
        return Unit.INSTANCE;
    }

    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        // Blocks the test thread until the suspend block ends; the lambda's continuation c is what
        // lets Java call the suspend function.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static void set(String field, Object value) throws Exception {
        Field f = AhzyLib.class.getDeclaredField(field);
        f.setAccessible(true);
        // A null target works because the field is static.
        f.set(null, value);
    }

    /** Logs in through a registered plug-in that answers with a WeChat user. */
    @SuppressWarnings("unchecked")
    private User login() {
        // Registering calls the plug-in's init with the application and both WeChat keys, which
        // the next line checks.
        AhzyLib.INSTANCE.registerWeChatLoginPayPlugin(plugin(IWeChatLoginPayPlugin.class), "wxApp", "wxSecret");
        assertEquals(asList("init", app, "wxApp", "wxSecret"), last("init"));
        List<Object> r = new ArrayList<>();
        // login hands its result callback to the plug-in's weChatLogin. The next statement takes
        // that recorded callback (argument 1) and answers it with success and a WeChat user, as
        // the WeChat app would.
        AhzyLib.INSTANCE.login((ok, u, m) -> add(r, ok, u, m));
        ((Function3<Object, Object, Object, Unit>) last("weChatLogin").get(1)).invoke(true,
                new Pair<>(new WeChatUser("at-1", "openid-1", "union-1"), new WeChatUserInfo("小明", "http://img/1.png")), null);
        // The server's login answer comes back on another thread, so the main looper is run until
        // r is filled.
        await(() -> !r.isEmpty());
        assertEquals(true, r.get(0));
        return (User) r.get(1);
    }

    @Test
    public void loginSavesUserAndHeaderInfoFromServerLogoutClearsBoth() throws Exception {
        set("mWeChatLoginPayPlugin", null);
        // With no plug-in registered, login answers at once with an error, so r is checked without
        // waiting.
        List<Object> r = new ArrayList<>();
        AhzyLib.INSTANCE.login((ok, u, m) -> add(r, ok, u, m));
        assertEquals(asList(false, null, "please register wechat plugin first!!!"), r);

        User u = login();
        assertEquals(asList("openid-1", "union-1", "小明", "http://img/1.png", false),
                asList(u.getOpenid(), u.getUnionid(), u.getNick(), u.getHeadImgUrl(), u.getMStatus()));
        // The token is not part of the WeChat answer, so it comes from the server login.
        assertNotNull(u.getToken());
        assertEquals(u, AhzyLib.INSTANCE.getUserInfo(app));
        // Login also puts the token into the shared request headers.
        assertEquals(u.getToken(), headers.get("Authorization"));
        assertEquals(u, run((s, c) -> AhzyLib.INSTANCE.queryUserInfo(app, c)));
        assertEquals(u, run((s, c) -> AhzyLib.INSTANCE.autoLogin(c)));

        run((s, c) -> AhzyLib.INSTANCE.logout(c));
        assertNull(AhzyLib.INSTANCE.getUserInfo(app));
        assertNull(headers.get("Authorization"));
        assertNull(run((s, c) -> AhzyLib.INSTANCE.autoLogin(c)));
        // Putting the old token back shows that logout revoked it on the server: the profile query
        // fails with 401.
        headers.put("Authorization", u.getToken());
        assertEquals(401, assertThrows(HttpException.class, () -> run((s, c) -> AhzyLib.INSTANCE.queryUserInfo(app, c))).code());
    }

    @Test
    public void goodsListDropsHiddenItemsAndSorts() throws Exception {
        List<GoodInfo> g = run((s, c) -> AhzyLib.INSTANCE.getGoodList("vip", c));
        // Expects ids 1, 2, 3 in that order from the stub data for "vip".
        assertEquals(asList(1L, 2L, 3L), g.stream().map(GoodInfo::getId).collect(Collectors.toList()));
        assertEquals(asList("月度会员", 12.0), asList(g.get(0).getName(), g.get(0).getPrice()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payNeedsUserThenAnswersByOrderStatus() throws Exception {
        // Without a stored user, pay fails at once with a message and no plug-in call.
        AhzyLib.INSTANCE.clearUserInfo(app);
        List<Object> r = new ArrayList<>();
        AhzyLib.INSTANCE.pay(2, 30.0, (ok, m) -> add(r, ok, m));
        assertEquals(asList(false, "please login first!!!"), r);

        login();
        // Runs once unpaid and once paid. Clearing calls each round makes last("wePay") find this
        // round's request.
        for (boolean paid : new boolean[]{false, true}) {
            r.clear();
            calls.clear();
            AhzyLib.INSTANCE.pay(2, 30.0, (ok, m) -> add(r, ok, m));
            // The order request goes to the server first. Once wePay is recorded, index 1 holds
            // the WxPayBean and index 2 the result callback.
            List<Object> pay = await(() -> last("wePay"));
            WxPayBean b = (WxPayBean) pay.get(1);
            assertEquals(asList("wx0000000000000000", "1900000000", "Sign=WXPay"), asList(b.getAppid(), b.getPartnerid(), b.getPackage()));
            // The order is marked paid before the callback is answered, so the status check that
            // follows finds it paid.
            if (paid) StubServer.post("/test/orders/" + b.getPrepayid() + "/paid", "{}");
            ((Function2<Object, Object, Unit>) pay.get(2)).invoke(true, null);
            await(() -> !r.isEmpty());
            // Success reported by WeChat is not enough: an unpaid order ends with false and the
            // server's 402 message.
            assertEquals(paid ? asList(true, null) : asList(false, "HTTP 402 Payment Required"), r);
        }
    }

    @Test
    public void storeAdvertisingPluginOnlyAfterConsent() throws Throwable {
        set("mStoreAdvertisingPlugin", null);
        // The vivo channel selects the vivo upload method that the final assertion expects.
        setChannel("vivo");
        IStoreAdvertisingPlugin p = plugin(IStoreAdvertisingPlugin.class);
        // Before consent, registering throws and the upload reaches no plug-in.
        assertThrows(Throwable.class, () -> AhzyLib.INSTANCE.registerStoreAdvertisingPlugin(p));
        run((s, c) -> AhzyLib.INSTANCE.storeAdvertisingUserActiveUpload(c));
        assertEquals(0, calls.size());

        // Same consent key that App reads at start-up.
        SPUtils.put(app, "isAgress", true);
        AhzyLib.INSTANCE.registerStoreAdvertisingPlugin(p);
        run((s, c) -> AhzyLib.INSTANCE.storeAdvertisingUserActiveUpload(c));
        // The upload's argument is taken from the recorded call itself, so only the method names,
        // order and count are pinned.
        assertEquals(asList(asList("init", app, "https://advertise.vendor.example"),
                asList("vivoStoreAdvertisingUserActiveUpload", calls.get(1).get(1))), calls);
    }

    @Test
    public void shareCallsReachPlugin() {
        AhzyLib.INSTANCE.registerSharePlugin(plugin(ISharePlugin.class), "wx", "wxS", "qq", "qqS");
        Activity a = Robolectric.buildActivity(MainActivity.class).get();
        ISharePlugin.ShareListener l = (ok, t) -> { };
        ISharePlugin.SharePlatform qq = ISharePlugin.SharePlatform.QQ;
        AhzyLib.INSTANCE.shareH5(a, "https://h5", "t", "d", null, null, null);
        AhzyLib.INSTANCE.shareImage(a, "img", "t", "th", qq, l);
        AhzyLib.INSTANCE.shareMusic(a, "m.mp3", "https://m", "t", "d", null, null, l);
        AhzyLib.INSTANCE.shareVideo(a, "v.mp4", "t", "d", "th", qq, null);
        AhzyLib.INSTANCE.releaseShare(a);
        // In these calls each share reaches the plug-in with an extra boolean before the platform.
        // It is true where the platform was null and false where QQ was given.
        assertEquals(asList(asList("init", app, "wx", "wxS", "qq", "qqS"),
                asList("shareH5", a, "https://h5", "t", "d", null, true, null, null),
                asList("shareImage", a, "img", "t", "th", false, qq, l),
                asList("shareMusic", a, "m.mp3", "https://m", "t", "d", null, true, null, l),
                asList("shareVideo", a, "v.mp4", "t", "d", "th", false, qq, null),
                asList("release", a)), calls);
    }
}
