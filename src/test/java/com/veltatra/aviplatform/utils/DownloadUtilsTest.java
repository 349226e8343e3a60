/*
 * Runs DownloadUtils against a local MockWebServer. Before each test the afk.server property is
 * set to the mock server, and it is cleared after. The listener records every progress pair and
 * counts one latch down on finish or failure, so each test waits up to ten seconds for one
 * outcome. One test serves 50,000 random bytes; the other serves 404 and expects a failure naming
 * the status.
 */
package com.veltatra.aviplatform.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltatra.networkframe.update.JsDownloadListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Each entry is {bytes read, total}, in the order reported.
     */
    private final List<long[]> progress = new ArrayList<>();
    /**
     * Either outcome counts this down, so await returns true as soon as the download finishes or
     * fails.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private String failure;
    private boolean finished;

    private final JsDownloadListener listener = new JsDownloadListener() {
        @Override
        public void onFinishDownload() {
            finished = true;
            done.countDown();
        }

        @Override
        public void onProgress(long read, long total) {
            progress.add(new long[]{read, total});
        }

        @Override
        public void onFail(String message) {
            failure = message;
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("afk.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("afk.server");
        server.shutdown();
    }

    @Test
    public void apkArrivesWithProgressUpToItsLength() throws Exception {
        byte[] apk = new byte[50_000];
        // The fixed seed gives the same body on every run.
        new Random(1).nextBytes(apk);
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk/app.apk");
        String url = "https://download.example/app/android/app.apk";
        new DownloadUtils(listener, url).download(url, file);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(finished);
        // Only the URL's path is checked, as the path of the request the mock server received.
        assertEquals("/app/android/app.apk", server.takeRequest().getPath());
        // The saved file must hold exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The last report must show the whole body read: 50,000 of 50,000.
        long[] last = progress.get(progress.size() - 1);
        assertEquals(50_000, last[0]);
        assertEquals(50_000, last[1]);
        // Every report must have read more than the one before, so no report repeats or goes
        // backwards.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i)[0] > progress.get(i - 1)[0]);
        }
    }

    @Test
    public void missingApkReportsFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.apk");
        String url = "https://download.example/app/android/missing.apk";
        new DownloadUtils(listener, url).download(url, file);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A 404 must end in failure instead of a finished download.
        assertFalse(finished);
        // The failure message must contain the status code.
        assertTrue(failure.contains("404"));
    }
}
