/*
 * Opens the fans list from the side menu and expects two fans. Typing into the search field must
 * narrow the list to the one matching nickname. A name no fan has must leave only the empty-list
 * message.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.MyFansActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** J33: "我的粉丝" lists the merchant's fans and filters them by nickname. */
public class MyFansJobTest extends MerchantTest {

    @Test
    public void listsFansAndFiltersByNickname() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_myfans);
        MyFansActivity fans = started(MyFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv);
        // Each call of rows lays the list out again, so the wait sees the rows as soon as the
        // adapter has them.
        idleUntil(() -> rows(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("小张", "小王"), rows(list, R.id.tv_name));

        ((EditText) fans.findViewById(R.id.et)).setText("小王");
        idleUntil(() -> rows(list, R.id.tv_name).size() == 1);
        assertEquals(Collections.singletonList("小王"), rows(list, R.id.tv_name));

        ((EditText) fans.findViewById(R.id.et)).setText("没有这个人");
        idleUntil(() -> rows(list, R.id.tv_name).isEmpty());
        // With no match, the list shows a message row, read through its tv_msg view instead of
        // tv_name.
        assertEquals(Collections.singletonList("暂无粉丝"), rows(list, R.id.tv_msg));
    }
}
