package com.zenmeren.ziti;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welsalia.common.util.AdOptionUtil;

import org.junit.After;
import org.junit.Before;
import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * Base of the Robolectric tests: the server stand-in runs and starts from its data file; Koin,
 * started by App for each test's application, is stopped after it.
 */
public abstract class AppTest {
    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Turns operations on at the server, then fetches the switches through the app, as the splash does.
     */
    public static void switchOn(String... operations) {
        for (String op : operations) {
            StubServer.post("/test/switches", "{\"operation\":\"" + op + "\",\"onlineStatus\":\"1\"}");
        }
        fetchSwitches();
    }

    public static void fetchSwitches() {
        boolean[] done = {false};
        AdOptionUtil.INSTANCE.fetchSwitches(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        assertTrue(await(() -> done[0]));
    }

    /**
     * The channel the app reads from its manifest meta-data (UMENG_CHANNEL).
     */
    public static void setChannel(String channel) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }

    /**
     * Runs the main looper until the value is there (network answers arrive from other threads).
     */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if ((t != null && !Boolean.FALSE.equals(t)) || System.currentTimeMillis() > end) {
                return t;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
