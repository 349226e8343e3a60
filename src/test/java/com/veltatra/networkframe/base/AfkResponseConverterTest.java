/*
 * Uses synchronous execute() calls against MockWebServer replies to check how the converter
 * handles the success/bizCode envelope. A success reply should parse into AfkResponse with data
 * filled. The HashMap passed in should go out as a JSON object body. An unsuccessful reply should
 * make execute() itself throw AfkDataException carrying bizCode and bizMessage. net.events counts
 * the exit_login events the network layer posts, so the second test also checks that 901000
 * triggers one and 123456 does not.
 */
package com.veltatra.networkframe.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AfkResponseConverterTest {
    private final NetworkTestSupport net = new NetworkTestSupport();

    @Before
    public void setUp() throws Exception {
        net.start();
    }

    @After
    public void tearDown() throws Exception {
        net.stop();
    }

    @Test
    public void successfulReplyIsParsedAndBodySentAsJson() throws Exception {
        net.server.enqueue(new MockResponse().setBody("{\"success\":true,\"bizCode\":\"000000\",\"data\":\"ok\"}"));
        HashMap<String, Object> map = new HashMap<>();
        map.put("liveId", "7");
        AfkResponse body = ServiceManager.getApiService().addImUserLoveApp(map).execute().body();
        assertTrue(body.isSuccess());
        assertEquals("ok", body.data);
        // The first recorded request is the only one here, so its body is the serialized map.
        assertEquals("{\"liveId\":\"7\"}", net.server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void failedReplyThrowsBizCodeAndOnly901000LogsOut() throws Exception {
        net.server.enqueue(new MockResponse().setBody("{\"success\":false,\"bizCode\":\"123456\",\"bizMessage\":\"bad\"}"));
        net.server.enqueue(new MockResponse().setBody("{\"success\":false,\"bizCode\":\"901000\",\"bizMessage\":\"gone\"}"));
        try {
            ServiceManager.getApiService().addImUserLoveApp(new HashMap<>()).execute();
            fail();
        } catch (AfkDataException e) {
            assertEquals("123456", e.getBizCode());
            assertEquals("bad", e.getBizMessage());
        }
        // Checked between the two calls, so an event from the 123456 reply is caught before the
        // 901000 reply adds its own.
        assertTrue(net.events.isEmpty());
        try {
            ServiceManager.getApiService().addImUserLoveApp(new HashMap<>()).execute();
            fail();
        } catch (AfkDataException e) {
            assertEquals("901000", e.getBizCode());
        }
        assertEquals(1, net.events.size());
    }
}
