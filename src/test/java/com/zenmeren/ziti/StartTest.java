/*
 * Robolectric tests of start-up and of the ad switches. Each test seeds the local HTTP server's
 * switch table, through setSwitch or a raw POST to /test/switches, then either calls AppTest's
 * fetchSwitches or launches WelcomeActivity, and checks what the UI, AhzyApplication or
 * AdOptionUtil report. Switch state lives on the server and in static app objects, so tests depend
 * on it being put back between runs. The tab test registers this instance on the default EventBus
 * and collects event types in events.
 */
package com.zenmeren.ziti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welsalia.comm.net.Url;
import com.welsalia.comm.util.SPUtils;
import com.welsalia.comm.util.eventbus.BaseEvent;
import com.welsalia.common.AhzyApplication;
import com.welsalia.common.module.AhzySplashActivity;
import com.welsalia.common.util.AdOptionUtil;
import com.zenmeren.ziti.activity.MainActivity;
import com.zenmeren.ziti.activity.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    /**
     * Filled only while this instance is registered on EventBus, which happens just inside the tab
     * test; other tests leave it empty.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * With no threadMode given, EventBus runs this on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event.getType());
    }

    /**
     * The JSON is built by plain concatenation with no escaping, so values must not contain quotes
     * or backslashes; for example setSwitch("search_tab_show", "0", "1") posts
     * {"operation":"search_tab_show","auditStatus":"0","onlineStatus":"1"}, and an empty value is
     * sent as "".
     */
    private static void setSwitch(String operation, String audit, String online) {
        StubServer.post("/test/switches", "{\"operation\":\"" + operation + "\",\"auditStatus\":\"" + audit
                + "\",\"onlineStatus\":\"" + online + "\"}");
    }

    /**
     * Relies on EasyNavigationBar's build order: child 0 of the bar is the content frame and child
     * 1 the tab row, and each tab holds its icon first and its title last, so the last child is
     * the TextView.
     */
    private static List<TextView> tabTitles(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ViewGroup tabs = (ViewGroup) bar.getChildAt(1);
        List<TextView> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            titles.add((TextView) tab.getChildAt(tab.getChildCount() - 1));
        }
        return titles;
    }

    @Test
    public void mainShowsThreeTabsOrFourWithTheSearchSwitchAndTheFontTabSends4001() {
        fetchSwitches();
        // A new MainActivity is built after each fetch, because the expected tab count changes
        // between the two checks.
        List<TextView> three = tabTitles(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("[字体, 创作, 我的]", texts(three));

        // Audit 0 with online 1 turns the search tab on, which puts 搜索 third among four titles.
        setSwitch("search_tab_show", "0", "1");
        fetchSwitches();
        List<TextView> four = tabTitles(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("[字体, 创作, 搜索, 我的]", texts(four));

        EventBus.getDefault().register(this);
        // Clicks go to each title's parent, the tab view that holds the click listener. The bar
        // starts on tab 0, and clicking the current tab is only a reselect, so 创作 (index 1) is
        // clicked first to make the later 字体 (index 0) click a real selection; the pair must yield
        // exactly one event, 4001.
        try {
            ((View) four.get(1).getParent()).performClick();
            ((View) four.get(0).getParent()).performClick();
            await(() -> true);
            assertEquals(List.of(4001), events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Uses List.toString, giving the "[a, b, c]" form that the assertions compare against.
     */
    private static String texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts.toString();
    }

    @Test
    public void aSwitchReadsTheAuditStatusWhileAuditingAndOnlyANonEmptyValueOtherThan0IsOn() {
        AhzyApplication app = AhzyApplication.getInstance();
        setSwitch("reward_apply_font", "0", "1");
        setSwitch("reward_download_font", "1", "");
        // Outside auditing, the online value decides: apply_font's "1" is on, download_font's
        // empty string is off, and an operation the server never sent is off.
        fetchSwitches();
        assertTrue(app.getIsShowAd("reward_apply_font"));
        assertFalse(app.getIsShowAd("reward_download_font"));
        assertFalse(app.getIsShowAd("no_such_operation"));

        // This POST carries only appStatus, yet download_font keeps its audit value of 1, as the
        // check below shows. While AUDITING the audit values decide, so both results flip:
        // apply_font (audit 0) goes off and download_font (audit 1) goes on.
        StubServer.post("/test/switches", "{\"operation\":\"reward_apply_font\",\"appStatus\":\"AUDITING\"}");
        fetchSwitches();
        assertFalse(app.getIsShowAd("reward_apply_font"));
        assertTrue(app.getIsShowAd("reward_download_font"));
        assertEquals("https://www.baidu.com/s?wd=", AdOptionUtil.INSTANCE.extraValue("search_url_text"));
    }

    @Test
    public void aFailedSwitchFetchStillReachesMainWithEverySwitchOff() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isAgress", true);
        // The switch is posted as on in both statuses, so the final off result can come only from
        // the failed fetch and not from the server data.
        setSwitch("search_tab_show", "1", "1");
        // Url.adUrl is static and shared, so the old value is saved here and restored in finally.
        // Port 1 on loopback has nothing listening in the usual case, so the fetch fails quickly
        // instead of waiting on a timeout.
        String adUrl = Url.adUrl;
        Url.adUrl = "http://127.0.0.1:1/api/app/ad_op/info";
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent next = await(() -> shadowOf(welcome).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(AdOptionUtil.INSTANCE.adIsShow("search_tab_show"));
        } finally {
            Url.adUrl = adUrl;
        }
    }

    @Test
    public void comingBackFromTheBackgroundRunsTheSplashAsAHotLaunchThatOnlyFinishes() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isAgress", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pause and stop send MainActivity to the background, and start brings it back, which is
        // the step expected to launch WelcomeActivity with the HOT_LAUNCH extra.
        main.pause().stop();
        main.start();
        Intent hot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(hot);
        assertEquals(WelcomeActivity.class.getName(), hot.getComponent().getClassName());
        assertTrue(hot.getBooleanExtra(AhzySplashActivity.HOT_LAUNCH, false));

        // The hot-launch intent is fed to a new WelcomeActivity. It must finish on its own and
        // start no other activity, so no second MainActivity goes on top of the restored one.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, hot).setup().get();
        assertTrue(await(splash::isFinishing));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
