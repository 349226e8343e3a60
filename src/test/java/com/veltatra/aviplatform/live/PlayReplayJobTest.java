/*
 * Fakes an active Wi-Fi connection, opens the replay list on live 60003's detail page and taps the
 * cover of its single row to open PlayVideoActivity. It checks that the MyJzvdStd player is
 * preparing the replay file served by the test server. It then checks that at least 30 seconds of
 * replay watching for 100003 reach the server, and that the live's view count, read back through
 * dynamicdetail, becomes 211.
 */
package com.veltatra.aviplatform.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd;

import com.veltatra.aviplatform.R;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J20: a replay of an ended live, opened from its detail page's replay list, plays and is reported. */
public class PlayReplayJobTest extends LiveAppTest {

    @Test
    public void replayPlaysAndItsWatchingIsReported() {
        logIn(PHONE);
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is set before the detail page opens, so the player already sees a connected
        // Wi-Fi network when it decides whether to start.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveDetailActivity detail = LiveDetailJobTest.detail("60003");
        RecyclerView replays = detail.findViewById(R.id.rv_replay_list);
        idleUntil(() -> replays.getAdapter().getItemCount() == 1);
        tapRow(replays, 0, R.id.iv_cover);
        PlayVideoActivity page = opened(detail, PlayVideoActivity.class);

        // On Wi-Fi the replay starts by itself.
        MyJzvdStd player = page.findViewById(R.id.jz_video);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(server.baseUrl() + "files/replay-100003.mp4", player.jzDataSource.getCurrentUrl().toString());

        // Watching is reported while the player runs, so the test idles until the server has
        // recorded 30 or more seconds for this replay.
        idleUntil(() -> server.reportedSeconds("100003", "replay") >= 30);
        assertTrue(server.reportedSeconds("100003", "replay") >= 30);
        Map<String, Object> query = new HashMap<>();
        query.put("id", "60003");
        // Each poll fetches the detail afresh, so the loop ends once the reported watching has
        // raised the count to 211.
        idleUntil(() -> "211".equals(views(query)));
        assertEquals("211", views(query));
    }

    /** How often the live was viewed, as its detail says. */
    private static String views(Map<String, Object> query) {
        try {
            // The call runs synchronously with execute. An IOException is rethrown as an
            // AssertionError because the polling lambda cannot throw checked exceptions, and the
            // test still fails.
            return ServiceManager.getApiService().dynamicdetail(query).execute().body().getData().getCountShowStr();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
