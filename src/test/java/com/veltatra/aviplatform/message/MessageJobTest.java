/*
 * Opens MessageActivity from the main screen's bell through an ActivityController kept for later
 * lifecycle calls. It checks the latest system and interactive notice texts and their unread
 * counts of 1 and 2, then opens the interactive list of three notices. Pausing and resuming the
 * overview then shows the interactive count hidden once read, while the system count stays at 1.
 */
package com.veltatra.aviplatform.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.setting.MerchantTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J38: the main screen's bell opens the overview of system and interactive notices. */
public class MessageJobTest extends MerchantTest {

    @Test
    public void overviewShowsLatestNoticesAndUnreadCountsUntilRead() {
        tap(main, R.id.iv_notice);
        // Built by hand from the started intent so that the controller can pause and resume the
        // same activity later.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MessageActivity messages = controller.get();
        // The overview fills from the server, so the test waits for the interactive text before
        // reading anything.
        idleUntil(() -> text(messages, R.id.tv_interaction_info).length() > 0);
        assertEquals("新版本1.1.0已发布，欢迎体验。", text(messages, R.id.tv_system_info));
        assertEquals("1", text(messages, R.id.tv_system_count));
        assertEquals("请问有现货吗？", text(messages, R.id.tv_interaction_info));
        assertEquals("2", text(messages, R.id.tv_interaction_count));
        assertEquals(View.GONE, messages.findViewById(R.id.ll_no_data).getVisibility());

        tap(messages, R.id.rl_interaction);
        MessageDetailActivity detail = started(MessageDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler);
        idleUntil(() -> rows(list, R.id.tv_notice_title).size() == 3);
        assertEquals(Arrays.asList("小王 评论了你的动态", "小王 赞了你的动态", "小张 观看了你的直播"), rows(list, R.id.tv_notice_title));

        // Pausing and resuming stands for returning from the list: the overview reloads, and the
        // interactive notices opened there no longer count as unread.
        controller.pause().resume();
        idleUntil(() -> messages.findViewById(R.id.tv_interaction_count).getVisibility() == View.GONE);
        assertEquals(View.GONE, messages.findViewById(R.id.tv_interaction_count).getVisibility());
        assertEquals("1", text(messages, R.id.tv_system_count));
    }
}
