/*
 * Shared fixture for the network tests. start() brings up a MockWebServer, publishes its URL as
 * the afk.server system property, initialises ServiceManager and subscribes to the default
 * EventBus. stop() undoes these in reverse order. idleUntil pumps Robolectric's main looper so
 * that queued callbacks run.
 */
package com.veltatra.networkframe.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** A loopback server that ServiceManager is pointed at, and the events the network layer posts. */
public class NetworkTestSupport {
    public final MockWebServer server = new MockWebServer();
    public final List<String> events = new ArrayList<>();

    public void start() throws Exception {
        server.start();
        System.setProperty("afk.server", server.url("/").toString());
        ServiceManager.initNetWork();
        // EventBus rejects registering the same subscriber twice, so each start() needs a matching
        // stop() before it is called again.
        EventBus.getDefault().register(this);
    }

    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("afk.server");
        server.shutdown();
    }

    @Subscribe
    public void onEvent(com.veltatra.commonlib.event.CommonEvent event) {
        if (event.equals("exit_login")) {
            events.add("exit_login");
        }
    }

    /** Runs the main looper until the condition holds (Retrofit delivers callbacks there). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after ten seconds without failing, so the caller has to check the condition
        // again itself.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
