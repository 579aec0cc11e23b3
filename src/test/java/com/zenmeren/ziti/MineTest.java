/*
 * Exercises the "我的" tab and what hangs off it: feedback, policy pages, the contact row, the
 * version check with its update dialog and download, a version answer arriving late, and the
 * search tab. Tabs are reached by finding a title's text anywhere in the navigation bar and
 * clicking its parent. Rows are clicked through click, which returns the intent the click started.
 * Version tests change the channel and clear AhzyLib's cached update info, so each opening of the
 * tab asks the stub server again.
 */
package com.zenmeren.ziti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalia.comm.activity.WebActivity;
import com.welsalia.comm.net.Url;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.module.update.UpdateDialog;
import com.zenmeren.ziti.activity.FeedBackActivity;
import com.zenmeren.ziti.activity.MainActivity;
import com.zenmeren.ziti.activity.SearchWebActivity;
import com.zenmeren.ziti.activity.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    /**
     * Depth-first in child order: returns the first TextView whose text equals the string, or null
     * when none does. contentEquals compares against the CharSequence as it is, so styled text
     * still matches.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static MainActivity tab(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) byText(main.findViewById(R.id.navigationBar), title).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** 我的 open, once its version label has come from the server. */
    private static MainActivity mine() {
        MainActivity main = tab("我的");
        TextView v = main.findViewById(R.id.tv_version);
        await(() -> v.length() > 0);
        return main;
    }

    /**
     * Returns null when the click started no activity.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void feedbackRefusesEmptyTextThenReachesServerAndCloses() throws Exception {
        Intent i = click(mine(), R.id.ll_feedback);
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class, i).setup().get();
        // Submitting with no text only toasts and leaves the page open.
        fb.findViewById(R.id.tv_handle_submit).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        EditText text = fb.findViewById(R.id.edit_feedback_cont);
        text.setText("字体太少");
        ((EditText) fb.findViewById(R.id.edit_phone)).setText("13800000000");
        fb.findViewById(R.id.tv_handle_submit).performClick();
        // Finishing is awaited because the page closes only once the submit has gone through.
        assertTrue(await(fb::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, text.length());
        // Reads back what the stub server holds for the feedback path; the first entry of its data
        // array carries the typed text and phone, plus the channel, package name and mjVersion the
        // app adds.
        JSONObject sent = new JSONObject(StubServer.get("/api/app_opinion_feedback/app"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("字体太少", sent.getString("content"));
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("test", sent.getString("channel"));
        assertEquals(fb.getPackageName(), sent.getString("appId"));
        assertEquals(1, sent.getInt("mjVersion"));
    }

    @Test
    public void policyPagesOpenWebActivityWithChannelUrlAndTitle() {
        MainActivity main = mine();
        Intent user = click(main, R.id.ll_user);
        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(Url.testUserUlr, user.getStringExtra("url"));
        assertEquals("用户协议", user.getStringExtra("title"));
        // The privacy row is followed into WebActivity to check the title bar, the URL the web
        // view loaded, and that the back button finishes the page.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, click(main, R.id.ll_privacy_policy)).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(com.welsalia.comm.R.id.tv_title)).getText().toString());
        assertEquals(Url.testPrivacyUrl, shadowOf((WebView) web.findViewById(com.welsalia.comm.R.id.webview1)).getLastLoadedUrl());
        web.findViewById(com.welsalia.comm.R.id.img_back).performClick();
        assertTrue(web.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(com.welsalia.comm.R.id.tv_message);
        ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class)[1].onClick(msg);
        Intent link = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(Url.testPrivacyUrl, link.getStringExtra("url"));
        assertEquals("《隐私政策》", link.getStringExtra("title"));
    }

    @Test
    public void contactCopiesTheMailAddress() {
        MainActivity main = mine();
        main.findViewById(R.id.ll_my_constract_us).performClick();
        ClipboardManager cb = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact row copies a fixed mail address to the clipboard and confirms with a toast.
        assertEquals("support@mail.example", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邮箱已复制!", ShadowToast.getTextOfLatestToast());
    }

    /** Drops AhzyLib's cached update info, so the next check asks the server. */
    private static void dropUpdateInfo() throws Exception {
        // The field is static, so it is written with a null receiver; setAccessible lets the test
        // write it whatever its access.
        Field f = AhzyLib.class.getDeclaredField("mUpdateInfo");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** 我的 under another UMENG_CHANNEL, with AhzyLib's cached update info dropped. */
    private static TextView version(String channel) throws Exception {
        // The channel is set before the cache is dropped and the tab opened, so the version
        // request that mine() makes goes out under it.
        setChannel(channel);
        dropUpdateInfo();
        return mine().findViewById(R.id.tv_version);
    }

    /**
     * Waits for an UpdateDialog other than old; passing the dialog just dismissed keeps the
     * latest-dialog record from returning it before the new one appears.
     */
    private static UpdateDialog tap(TextView version, Dialog old) {
        ((View) version.getParent()).performClick();
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof UpdateDialog && d != old ? (UpdateDialog) d : null;
        });
    }

    @Test
    public void versionCheckLabelDialogAndDownload() throws Exception {
        TextView v = version("test");
        // Under "test" there is no newer version, so the label shows the current one and a tap
        // only toasts.
        assertEquals("V1.0.1", v.getText().toString());
        ((View) v.getParent()).performClick();
        assertEquals("已是最新版本", await(ShadowToast::getTextOfLatestToast));

        // Another channel gets a newer version: the label says so, and the dialog's later button
        // dismisses it.
        v = version("huawei");
        assertEquals("有新版本", v.getText().toString());
        UpdateDialog d = tap(v, null);
        View later = d.findViewById(com.welsalia.common.R.id.updateLater);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertFalse(d.isShowing());
        d = tap(v, d);
        TextView now = d.findViewById(com.welsalia.common.R.id.updateNow);
        now.performClick();
        assertFalse(now.isEnabled());
        // The install intent is started from the application, so it is read from the application's
        // shadow; idling afterwards lets the last progress update reach the button.
        Intent install = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100%", now.getText().toString());
        // The file is saved as 2.apk in the external cache dir and handed over through the app's
        // FileProvider URI; its bytes must match the stub server's file.
        File apk = new File(d.getContext().getExternalCacheDir(), "2.apk");
        assertEquals("content://com.zenmeren.ziti.fileprovider/apk/2.apk", install.getData().toString());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/ziti-2.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void forcedUpdateHidesLaterAndGoesToTheStore() throws Exception {
        // Registers a fake store activity for the APP_MARKET category, so the store intent can
        // resolve to it.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.APP_MARKET"), market);
        TextView v = version("xiaomi");
        assertEquals("有新版本", v.getText().toString());
        UpdateDialog d = tap(v, null);
        // A forced update hides the later button, and the now button opens this package's store
        // page aimed at the registered store.
        assertEquals(View.GONE, d.findViewById(com.welsalia.common.R.id.updateLater).getVisibility());
        d.findViewById(com.welsalia.common.R.id.updateNow).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.zenmeren.ziti", store.getDataString());
        assertEquals("com.example.market", store.getPackage());
    }

    @Test
    public void aVersionAnswerArrivingAfterTheScreenClosedIsDropped() throws Exception {
        // Without cached info the tab must ask the server, so there is an answer to arrive late.
        dropUpdateInfo();
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread land in crash[0] instead of ending the run; the old
        // handler comes back in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        CountDownLatch release = new CountDownLatch(1);
        try {
            // a held call takes the app's only request slot, so the version check waits behind it
            OkHttpClient client = KoinJavaComponent.get(OkHttpClient.class);
            Dispatcher calls = client.dispatcher();
            calls.setMaxRequests(1);
            client.newCall(new Request.Builder()
                    .url(StubServer.BASE + "/api/app/ad_op/info").build()).enqueue(new Callback() {
                public void onFailure(okhttp3.Call call, IOException e) { }
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // Blocks a dispatcher thread until release counts down, holding the only
                    // request slot.
                    try { release.await(); } catch (InterruptedException e) { }
                    response.close();
                }
            });
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            ((View) byText(c.get().findViewById(R.id.navigationBar), "我的").getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen is destroyed while the version check still waits; only then is the held
            // call released, so the answer arrives after the screen is gone.
            c.pause().stop().destroy();
            release.countDown();
            // Waits until nothing is running or queued, then sleeps 300 ms so callbacks posted
            // from the answer can run before the crash check.
            await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            Thread.sleep(300);
            assertNull(crash[0]);
        } finally {
            // Counting down at zero does nothing, and if the test failed before the release above,
            // this frees the held thread.
            release.countDown();
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void searchRefusesEmptyQueryAndOpensTheSwitchUrlWithTheQuery() {
        // Turns on the switch under which the search tab appears.
        switchOn("search_tab_show");
        MainActivity main = tab("搜索");
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.edit_content)).setText("宋体 a&b");
        Intent i = click(main, R.id.btn_search);
        assertEquals("搜索", i.getStringExtra("title"));
        SearchWebActivity web = Robolectric.buildActivity(SearchWebActivity.class, i).setup().get();
        // The query is percent-encoded as UTF-8 into wd: the space becomes %20 and & becomes %26,
        // so "a&b" turns into "a%26b" and cannot split the query string.
        assertEquals("https://www.baidu.com/s?wd=%E5%AE%8B%E4%BD%93%20a%26b", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
