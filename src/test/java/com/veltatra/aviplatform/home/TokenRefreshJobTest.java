/*
 * Checks that concurrent requests meeting an expired access token all succeed and leave the user
 * logged in. After logging in through the launcher and waiting for the IM nickname to reach the
 * server, three rounds each expire the tokens and release three worker threads together with a
 * CyclicBarrier. Each thread sends a blocking unread-notice request, and every reply must be a
 * success. Finally the main looper is idled so any logout posted there would show before the login
 * state is checked.
 */
package com.veltatra.aviplatform.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Requests that meet an expired access token at once, as the main screen's three on its return: each refreshes it. */
public class TokenRefreshJobTest extends AppTest {

    @Test
    public void requestsMeetingAnExpiredTokenAtOnceAllGoThroughAndTheUserStaysLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInFromLauncher(PHONE)).setup().get();
        // Waiting for the IM nickname lets the login's own start-up requests finish before tokens
        // are expired.
        idleUntil(() -> server.imNick("10001") != null);
        ExecutorService pool = Executors.newFixedThreadPool(3);
        for (int round = 0; round < 3; round++) {
            server.expireTokens();
            // The barrier's party count equals the pool's thread count; with fewer threads the
            // await would block forever.
            CyclicBarrier atOnce = new CyclicBarrier(3);
            List<Future<Boolean>> replies = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                replies.add(pool.submit(() -> {
                    atOnce.await();
                    // execute() blocks on the worker thread, so the three requests and their
                    // refresh handling run truly in parallel, off the main looper.
                    return ServiceManager.getApiService().getUnReadNoticeCount().execute().body().isSuccess();
                }));
            }
            // get() rethrows any exception from a worker wrapped in ExecutionException, failing
            // the test there.
            for (Future<Boolean> reply : replies) assertTrue(reply.get());
        }
        pool.shutdown();
        // Runs work the requests may have posted to the main thread, such as a forced logout,
        // before the state is checked.
        idleUntil(() -> true);
        assertFalse(main.isFinishing());
        assertTrue(AfkConfig.hasLoginBusiness());
        assertEquals("10001", AfkConfig.getUserId(main));
    }
}
