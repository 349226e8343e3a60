/*
 * Posts 18 comments on dynamic 50001 as user 10003, then opens the notice overview from the main
 * screen's bell and follows it to the interactive notices. The earlier two unread notices plus 18
 * new ones give an unread count of 20. The first page holds 20 rows, and loading more adds the
 * 21st. A tap on row 18 opens DynamicDetailActivity for 50001, and a tap on row 20 opens
 * LiveDetailActivity for 60003.
 */
package com.veltatra.aviplatform.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.aviplatform.setting.MerchantTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J39: a notice list pages by 20, and an interactive notice opens the dynamic or live it is about. */
public class MessageDetailJobTest extends MerchantTest {

    @Test
    public void interactiveNoticesPageAndOpenTheirDynamicOrLive() throws Exception {
        // Each comment adds an interactive notice: 18 new plus the three already there make 21,
        // one more than a page of 20.
        for (int i = 1; i <= 18; i++) {
            server.postAs("10003", "apirest/rest-content-dynamic/fl-content-dynamic-comment-extends/saveFlContentDynamicCommentExtends",
                    "dynamicId", "50001", "content", "询价" + i);
        }
        tap(main, R.id.iv_notice);
        MessageActivity messages = started(MessageActivity.class);
        // The count is 2 unread before plus 18 new, which gives 20.
        idleUntil(() -> "20".equals(text(messages, R.id.tv_interaction_count)));
        tap(messages, R.id.rl_interaction);
        MessageDetailActivity detail = started(MessageDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler);
        idleUntil(() -> rows(list, R.id.tv_notice_title).size() == 20);
        assertEquals("蓝天航服 评论了你的动态", rows(list, R.id.tv_notice_title).get(0));

        ((SmartRefreshLayout) detail.findViewById(R.id.smart_refresh)).autoLoadMore();
        idleUntil(() -> rows(list, R.id.tv_notice_title).size() == 21);
        List<String> titles = rows(list, R.id.tv_notice_title);
        // Newest first: rows 0 to 17 are the new comments, and rows 18 to 20 are the three earlier
        // notices in their usual order.
        assertEquals("小王 评论了你的动态", titles.get(18));
        assertEquals("小张 观看了你的直播", titles.get(20));

        list.getChildAt(18).performClick();
        // The detail screens are started from the application context, so the application's shadow
        // records the intents.
        Intent dynamic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), dynamic.getComponent().getClassName());
        assertEquals("50001", dynamic.getStringExtra("dynamicId"));
        list.getChildAt(20).performClick();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("60003", live.getStringExtra(LiveDetailActivity.TAG_LIVE_ID));
    }
}
