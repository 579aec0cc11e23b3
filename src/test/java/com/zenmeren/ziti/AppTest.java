package com.zenmeren.ziti;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.koin.core.context.GlobalContext;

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
