/*
 * Drives the main screen's first two tabs under Robolectric after logging in through openMain,
 * reading rows as the RecyclerView lays them out and checking the intents that row taps start. The
 * dynamics test posts 18 more dynamics through the API service so that paging by 20 can be checked
 * with pull-down refresh and pull-up load-more. It also checks a load-more that finishes after the
 * screen is destroyed. The lives test checks each row's badge, opens a live, then deletes all
 * three lives through each row's delete popup until only the empty view is left.
 */
package com.veltatra.aviplatform.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** J04, J05: the main screen's dynamics and lives tabs. */
public class HomeListsJobTest extends HomeTest {

    @Test
    public void dynamicsTabListsPagesRefreshesAndOpensADynamic() throws Exception {
        openMain();
        View tab = tab(0);
        RecyclerView rv = list(tab);
        // The list fills asynchronously, so idleUntil keeps the loopers running until the three
        // seeded dynamics are bound; reading rows before that would race the load.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        View first = row(rv, 0);
        assertEquals("新到一批航空液压油", text(first, R.id.adapter_dynamic_list_title));
        assertEquals("#新品上架#", text(first, R.id.adapter_dynamic_list_topictitle));
        // The visit, comment, like and share counters are joined with spaces so a single assertion
        // compares all four.
        assertEquals("36 2 2 2", text(first, R.id.tv_visit) + " " + text(first, R.id.tv_comment) + " "
                + text(first, R.id.tv_zan) + " " + text(first, R.id.tv_share));
        assertEquals("安全飞行，从每一颗紧固件开始", text(row(rv, 2), R.id.adapter_dynamic_list_title));

        click(row(rv, 0).findViewById(R.id.adapter_dynamic_lit_layout_child));
        Intent detail = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only the intent is checked; the detail screen itself is never built.
        assertEquals("50001", detail.getStringExtra("dynamicId"));

        // 18 more posted meanwhile: a pull-down shows the first page of 20, a pull-up the 21st, then no more.
        for (int i = 0; i < 18; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("type", "1");
            post.put("title", "新品 " + i);
            post.put("imgs", server.baseUrl() + "files/d50003-1.png");
            // These go straight to the API, so the list only sees them after a refresh; 3 seeded
            // plus 18 new makes 21 in all.
            assertTrue(ServiceManager.getApiService().releasenews(post).execute().body().isSuccess());
        }
        assertTrue(refresh(tab).autoRefresh());
        idleUntil(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertTrue(refresh(tab).autoLoadMore());
        idleUntil(() -> rv.getAdapter().getItemCount() == 21);
        // The 18 newer posts push the third seeded dynamic from position 2 to position 20, the
        // single row the second page adds.
        assertEquals("安全飞行，从每一颗紧固件开始", text(row(rv, 20), R.id.adapter_dynamic_list_title));
        assertTrue(refresh(tab).autoLoadMore());
        // The last load-more finds nothing; waiting for the None state lets that attempt finish
        // before autoLoadMore is tried again.
        idleUntil(() -> refresh(tab).getState() == RefreshState.None);
        assertFalse(refresh(tab).autoLoadMore());
        assertEquals(21, rv.getAdapter().getItemCount());

        // A page that arrives after the screen has closed is taken without a crash.
        assertTrue(refresh(tab).autoRefresh());
        idleUntil(() -> rv.getAdapter().getItemCount() == 20);
        assertTrue(refresh(tab).autoLoadMore());
        // The activity is destroyed while the load-more started above is still in flight, and its
        // page must still reach the adapter.
        mainController.pause().stop().destroy();
        idleUntil(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals(21, rv.getAdapter().getItemCount());
    }

    @Test
    public void livesTabShowsBadgesOpensALiveAndEmptiesWhenAllAreDeleted() {
        openMain();
        RecyclerView rv = list(tab(1));
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertLive(row(rv, 0), "航材选型直播课", "培训直播", R.mipmap.live_will);
        assertLive(row(rv, 1), "液压油品鉴专场", "带货直播", R.mipmap.live_ing);
        assertLive(row(rv, 2), "轮胎检测实操回顾", "带货直播", R.mipmap.live_back);

        click(row(rv, 1).findViewById(R.id.adapter_dynamic_lit_layout_child));
        // Live rows start their screen from the main activity, so the intent is read from there
        // rather than through nextStarted.
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("60002", live.getStringExtra(LiveDetailActivity.TAG_LIVE_ID));

        // The top row is deleted three times; count copies the loop variable so the lambda can
        // capture it, and the size falls 2, 1, 0.
        for (int left = 2; left >= 0; left--) {
            click(row(rv, 0).findViewById(R.id.iv_del));
            click(latestPopup());
            int count = left;
            idleUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == count);
        }
        ArrayList<View> empty = new ArrayList<>();
        // With no data left, position 0 holds the single remaining row, which is searched for the
        // empty text.
        row(rv, 0).findViewsWithText(empty, "暂无内容", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, empty.size());
    }

    private static void assertLive(View row, String title, String type, int badge) {
        assertEquals(title, text(row, R.id.adapter_dynamic_list_title));
        assertEquals(type, text(row, R.id.dynamic_home_list_live_type));
        ImageView status = row.findViewById(R.id.dynamic_list_live_ling_type);
        assertEquals(View.VISIBLE, status.getVisibility());
        // getCreatedFromResId compares the drawable's source resource, so the assertion tells the
        // three badges apart instead of only checking that one is visible.
        assertEquals(badge, shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
