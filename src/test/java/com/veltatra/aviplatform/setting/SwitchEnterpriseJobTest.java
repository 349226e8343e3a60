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
        RecyclerView list = screen.findViewById(R.id.recycleview);
        idleUntil(() -> rows(list, R.id.tv_enterprise_name).size() == 2);
        assertEquals(Arrays.asList("翔宇航空材料有限公司", "蓝天航空服务有限公司"), rows(list, R.id.tv_enterprise_name));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_enterprise_check).getVisibility());
        String oldToken = AfkConfig.getAToken();

        list.getChildAt(1).performClick();
        idleUntil(() -> "20002".equals(AfkConfig.getEnterpriseId()));
        assertTrue(screen.isFinishing());
        assertNotEquals(oldToken, AfkConfig.getAToken());
        assertEquals("20002", AfkConfig.getEnterpriseId());
        View menu = openMenu().getContentView();
        assertEquals("蓝天航服", text(menu, R.id.tv_name));
        assertEquals("蓝天航空服务有限公司", text(menu, R.id.tv_enterprise_name));
    }
}
