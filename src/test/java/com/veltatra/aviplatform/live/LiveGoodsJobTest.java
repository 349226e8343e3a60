/*
 * Logs in, opens the detail page of live 60003, taps its goods strip and checks the goods list
 * activity that opens. The list shows two rows with their text, and a tap on the second row opens
 * a web page for that item. When an UpdateGoodsEvent with a different id, 90002, is posted on the
 * default EventBus, the list reloads.
 */
package com.veltatra.aviplatform.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.tencent.liteav.liveroom.ui.audience.UpdateGoodsEvent;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.good.LiveGoodsListActivity;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** J19: the goods list of a live room, opened from its detail page's goods strip. */
public class LiveGoodsJobTest extends LiveAppTest {

    @Test
    public void listsTheLivesGoodsAndOpensOnesPage() {
        logIn(PHONE);
        LiveDetailActivity detail = LiveDetailJobTest.detail("60003");
        detail.findViewById(R.id.rl_goods_hint_layout).performClick();
        LiveGoodsListActivity page = opened(detail, LiveGoodsListActivity.class);
        RecyclerView list = page.findViewById(R.id.rv);
        // The list fills asynchronously, so the test waits for the adapter to hold both rows
        // instead of asserting straight after the click.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("航空液压油 5L规格5L￥268￥298库存：120已上架", rowText(list, 0));
        assertEquals("飞机轮胎检测套装套装标准版￥1580￥1800库存：15已上架", rowText(list, 1));

        row(list, 1).performClick();
        String url = opened(page, SimpleWebviewActivity.class).getIntent().getStringExtra("param1");
        // The hash route carries the tapped row's goods id s2 and binding 90001. contains is used
        // because more query parameters follow the trailing ampersand.
        assertTrue(url, url.contains("#/category/list/detail?id=s2&bindingId=90001&"));

        // The audience screen tells its goods tab when the room's goods change.
        EventBus.getDefault().post(new UpdateGoodsEvent("90002"));
        // After the event the list is fetched again and shrinks to the single item for 90002.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rowText(list, 0).contains("航空紧固件组合"));
    }
}
