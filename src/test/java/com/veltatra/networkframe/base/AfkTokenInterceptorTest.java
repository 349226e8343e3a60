/*
 * Exercises the token interceptor through addImUserLoveApp, with Dispatchers standing in for the
 * server. A reToken path answers new tokens, a request whose Authorization header is A2 succeeds,
 * and any other request answers bizCode 100002. The tests expect one refresh and one retry on
 * expiry, a single refresh shared by concurrent expired calls, and, on bizCode 100505, a logout
 * event with no refresh or retry.
 */
package com.veltatra.networkframe.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AfkTokenInterceptorTest {
    private final NetworkTestSupport net = new NetworkTestSupport();

    @Before
    public void setUp() throws Exception {
        net.start();
        // Every test starts from A1/R1, so the dispatchers can match the R1 refresh and tell stale
        // A1 headers from the refreshed A2.
        AfkConfig.setAToken("A1");
        AfkConfig.setRToken("R1");
    }

    @After
    public void tearDown() throws Exception {
        net.stop();
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() throws Exception {
        net.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("passport/reToken?rToken=R1")) {
                    return new MockResponse().setBody("{\"success\":true,\"bizCode\":\"000000\",\"aToken\":\"A2\",\"rToken\":\"R2\",\"uToken\":\"U2\"}");
                }
                // Only the refreshed token passes; the first call, sent with A1, gets 100002,
                // which is what should drive the refresh.
                boolean fresh = "A2".equals(request.getHeader("Authorization"));
                return new MockResponse().setBody(fresh ? "{\"success\":true,\"bizCode\":\"000000\"}"
                        : "{\"success\":false,\"bizCode\":\"100002\",\"bizMessage\":\"expired\"}");
            }
        });
        AfkResponse body = ServiceManager.getApiService().addImUserLoveApp(new HashMap<>()).execute().body();
        assertTrue(body.isSuccess());
        assertEquals("A2", AfkConfig.getAToken());
        assertEquals("R2", AfkConfig.getRToken());
        // The first recorded request is the original A1 call, and 601 is the systemId header
        // expected on it.
        assertEquals("601", net.server.takeRequest().getHeader("systemId"));
        // Three requests: the expired A1 call, the refresh, and the retry with A2.
        assertEquals(3, net.server.getRequestCount());
        assertTrue(net.events.isEmpty());
    }

    @Test
    public void concurrentExpiredRequestsShareOneRefresh() throws Exception {
        // bothExpired holds each A1 reply until both calls have reached the server, so both see
        // the expiry together. twoRefreshes makes a refresh wait up to a second for a second one,
        // so two refreshes sent would both be in flight at once.
        CountDownLatch bothExpired = new CountDownLatch(2);
        CountDownLatch twoRefreshes = new CountDownLatch(2);
        AtomicInteger refreshes = new AtomicInteger();
        net.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().contains("passport/reToken")) {
                    // The server turns the refresh token over: R1 buys new tokens only once.
                    twoRefreshes.countDown();
                    twoRefreshes.await(1, TimeUnit.SECONDS);
                    // Only the first refresh gets tokens; a second one (refreshes reaching 2)
                    // answers 900004. The test therefore expects refreshes to end at 1 and both
                    // calls to succeed.
                    return new MockResponse().setBody(refreshes.incrementAndGet() == 1
                            ? "{\"success\":true,\"bizCode\":\"000000\",\"aToken\":\"A2\",\"rToken\":\"R2\",\"uToken\":\"U2\"}"
                            : "{\"success\":false,\"bizCode\":\"900004\",\"bizMessage\":\"used\"}");
                }
                if ("A2".equals(request.getHeader("Authorization"))) {
                    return new MockResponse().setBody("{\"success\":true,\"bizCode\":\"000000\"}");
                }
                bothExpired.countDown();
                // The five-second limit also bounds the test if only one expired call arrives.
                bothExpired.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"success\":false,\"bizCode\":\"100002\",\"bizMessage\":\"expired\"}");
            }
        });
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Future<AfkResponse> first = pool.submit(() -> ServiceManager.getApiService().addImUserLoveApp(new HashMap<>()).execute().body());
        Future<AfkResponse> second = pool.submit(() -> ServiceManager.getApiService().addImUserLoveApp(new HashMap<>()).execute().body());
        assertTrue(first.get(20, TimeUnit.SECONDS).isSuccess());
        assertTrue(second.get(20, TimeUnit.SECONDS).isSuccess());
        pool.shutdown();
        assertEquals(1, refreshes.get());
        assertEquals("R2", AfkConfig.getRToken());
        assertTrue(net.events.isEmpty());
    }

    @Test
    public void sessionOverLogsOut() throws Exception {
        net.server.enqueue(new MockResponse().setBody("{\"success\":false,\"bizCode\":\"100505\",\"bizMessage\":\"over\"}"));
        try {
            ServiceManager.getApiService().addImUserLoveApp(new HashMap<>()).execute();
            fail();
        } catch (AfkDataException e) {
            assertEquals("100505", e.getBizCode());
        }
        // One logout event and one request: 100505 is expected to end the session without a
        // refresh or retry.
        assertEquals(1, net.events.size());
        assertEquals(1, net.server.getRequestCount());
    }
}
