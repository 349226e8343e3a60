package com.veltatra.aviplatform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import afkserver.AfkStubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a freshly seeded stand-in server that the app is pointed at. Robolectric
 * runs every test in one process, so statics that a real process would start empty (the
 * preferences AfkConfig keeps, the default EventBus with the screens of earlier tests registered)
 * are set afresh before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded merchant's phone. */
    public static final String PHONE = "13800138000";
    protected AfkStubServer server;

    @Before
    public void freshProcess() throws Exception {
        Field preferences = AfkConfig.class.getDeclaredField("spCommon");
        preferences.setAccessible(true);
        preferences.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("config", 0));
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = new AfkStubServer().start(0);
        System.setProperty("afk.server", server.baseUrl());
        ServiceManager.initNetWork();
    }

    @After
    public void stopServer() {
        System.clearProperty("afk.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
