/*
 * Checks how an AfkCallback attached to a real Retrofit call routes MockWebServer replies to its
 * two safe hooks. send() queues one reply and enqueues addImUserLoveApp with an empty map. The
 * callback records either the marker "response" or the Throwable it got, and send() pumps the main
 * looper until one is set. Business failures are expected as AfkDataException, toasting the
 * bizMessage unless the code is 901003. HTTP errors are expected to reach onSafeFailure too.
 */
package com.veltatra.networkframe.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AfkCallbackTest {
    private final NetworkTestSupport net = new NetworkTestSupport();

    @Before
    public void setUp() throws Exception {
        net.start();
    }

    @After
    public void tearDown() throws Exception {
        net.stop();
    }

    /** Sends one request against the given reply; answers "response" or the failure's class. */
    private Object send(MockResponse reply) throws Exception {
        net.server.enqueue(reply);
        // Null means no answer yet; if idleUntil gives up after ten seconds, send returns null and
        // the cast or assertion in the test fails.
        AtomicReference<Object> got = new AtomicReference<>();
        ServiceManager.getApiService().addImUserLoveApp(new HashMap<>()).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                got.set("response");
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                got.set(t);
            }
        });
        NetworkTestSupport.idleUntil(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void successReachesOnSafeResponse() throws Exception {
        assertEquals("response", send(new MockResponse().setBody("{\"success\":true,\"bizCode\":\"000000\"}")));
    }

    @Test
    public void bizFailureReachesOnSafeFailureWithToastUnlessSilentCode() throws Exception {
        Object failed = send(new MockResponse().setBody("{\"success\":false,\"bizCode\":\"300001\",\"bizMessage\":\"没有权限\"}"));
        assertEquals("300001", ((AfkDataException) failed).getBizCode());
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());

        // Clears the first call's toast so the count below reflects only the 901003 reply.
        ShadowToast.reset();
        Object silent = send(new MockResponse().setBody("{\"success\":false,\"bizCode\":\"901003\",\"bizMessage\":\"静默\"}"));
        assertEquals("901003", ((AfkDataException) silent).getBizCode());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void httpErrorReachesOnSafeFailure() throws Exception {
        // A 500 is retried once by the token interceptor, then delivered as a failure.
        net.server.enqueue(new MockResponse().setResponseCode(500));
        // Two replies are queued, one for each attempt, and the failure delivered for the pair is
        // expected to be a NullPointerException.
        assertTrue(send(new MockResponse().setResponseCode(500)) instanceof NullPointerException);
        // A 401 with an error body is a failure too, so the caller does not wait for ever.
        net.server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"success\":false}"));
        // Two 401 replies are queued, like the 500 pair above; only the supertype Exception is
        // checked, so any failure class passes.
        assertTrue(send(new MockResponse().setResponseCode(401).setBody("{\"success\":false}")) instanceof Exception);
    }
}
