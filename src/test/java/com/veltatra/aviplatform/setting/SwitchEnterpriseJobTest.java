/*
 * Opens enterprise switching from the side menu. It lists two enterprises with the current one
 * checked, and the test picks the second one. When the main screen comes back, both of its tabs
 * must list the other enterprise's content. The access token must differ, the enterprise id must
 * be 20002, and the menu must show the new merchant.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.SwitchEnterpriseActivity;
import com.veltatra.commonlib.AfkConfig;

import java.util.Arrays;

import org.junit.Test;

/** J35: tapping the enterprise in the side menu lists the merchant's enterprises and switches. */
public class SwitchEnterpriseJobTest extends MerchantTest {

    @Test
    public void switchingReloadsTheMainScreenForTheOtherEnterprise() throws Exception {
        tap(openMenu().getContentView(), R.id.tv_enterprise_name);
        SwitchEnterpriseActivity screen = started(SwitchEnterpriseActivity.class);
        // The main screen is stopped here and restarted below, the lifecycle it goes through while
        // another screen covers it and then finishes.
        mainScreen.pause().stop();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        idleUntil(() -> rows(list, R.id.tv_enterprise_name).size() == 2);
        assertEquals(Arrays.asList("翔宇航空材料有限公司", "蓝天航空服务有限公司"), rows(list, R.id.tv_enterprise_name));
        // The first row, the current enterprise, carries the check mark.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_enterprise_check).getVisibility());
        String oldToken = AfkConfig.getAToken();

        // Tapping the second row switches; the screen finishes once the switch is done.
        list.getChildAt(1).performClick();
        idleUntil(screen::isFinishing);
        mainScreen.restart().start().resume();
        RecyclerView dynamics = tabList(0), lives = tabList(1);
        // The two tabs load separately, so one wait covers both lists.
        idleUntil(() -> rows(dynamics, R.id.adapter_dynamic_list_title).equals(Arrays.asList("地勤团队日常"))
                && rows(lives, R.id.adapter_dynamic_list_title).equals(Arrays.asList("地勤保障内部分享")));
        assertEquals(Arrays.asList("地勤团队日常"), rows(dynamics, R.id.adapter_dynamic_list_title));
        assertEquals(Arrays.asList("地勤保障内部分享"), rows(lives, R.id.adapter_dynamic_list_title));
        // The switch must have issued a new access token.
        assertNotEquals(oldToken, AfkConfig.getAToken());
        assertEquals("20002", AfkConfig.getEnterpriseId());
        View menu = openMenu().getContentView();
        assertEquals("蓝天航服", text(menu, R.id.tv_name));
        assertEquals("蓝天航空服务有限公司", text(menu, R.id.tv_enterprise_name));
    }

    /** The list of the main screen's tab (0 动态, 1 直播). */
    private RecyclerView tabList(int position) {
        // The tab's fragment is found by a tag built from the pager's view id and the tab
        // position, and the list is the rv view in that fragment.
        return main.getFragmentManager().findFragmentByTag("home_pager:" + R.id.viewpager + ":" + position).getView().findViewById(R.id.rv);
    }
}
