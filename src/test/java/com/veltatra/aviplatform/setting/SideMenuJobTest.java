/*
 * Opens the side menu and checks the merchant's name, introduction, enterprise and unread count.
 * It then reopens the menu for each entry, taps the entry and expects the matching screen to
 * start. Last, the customer-service row's confirmation dialog must start a dial of the service
 * number.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.veltatra.aviplatform.FlConstant;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.MorePopupWindows;
import com.veltatra.aviplatform.home.MyFansActivity;
import com.veltatra.aviplatform.home.SwitchEnterpriseActivity;
import com.veltatra.aviplatform.home.authentication.AuthenticationActivity;
import com.veltatra.aviplatform.message.MessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J32: the main screen's side menu shows the merchant and opens each of its entries. */
public class SideMenuJobTest extends MerchantTest {

    @Test
    public void menuShowsMerchantAndOpensEachEntry() throws Exception {
        MorePopupWindows menu = openMenu();
        View v = menu.getContentView();
        assertEquals("翔宇航材旗舰店", text(v, R.id.tv_name));
        assertEquals("专注航空液压油、轮胎检测与紧固件，服务国内航空公司与维修单位。", text(v, R.id.tv_des));
        assertEquals("翔宇航空材料有限公司", text(v, R.id.tv_enterprise_name));
        // The unread badge becomes visible only after it loads, so the test waits for that before
        // reading 3.
        idleUntil(() -> v.findViewById(R.id.tv_news).getVisibility() == View.VISIBLE);
        assertEquals("3", text(v, R.id.tv_news));

        // Each pair is a menu view id and the activity that tapping it must start. The enterprise
        // name itself opens enterprise switching.
        Object[][] entries = {{R.id.rl_myfans, MyFansActivity.class}, {R.id.rl_real_authe, AuthenticationActivity.class},
                {R.id.rl_setting, SettingActivity.class}, {R.id.rl_about_us, AboutUsActivity.class},
                {R.id.rl_info, BusinessInfoActivity.class}, {R.id.rl_news, MessageActivity.class},
                {R.id.tv_enterprise_name, SwitchEnterpriseActivity.class}};
        for (Object[] entry : entries) {
            // A fresh menu is opened each round. After the tap, the menu must no longer be
            // registered on the default EventBus.
            MorePopupWindows opened = openMenu();
            tap(opened.getContentView(), (int) entry[0]);
            assertFalse(EventBus.getDefault().isRegistered(opened));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Enterprise switching must also receive the current enterprise id, 20001, in param1.
            if (entry[1] == SwitchEnterpriseActivity.class) assertEquals("20001", next.getStringExtra("param1"));
        }

        tap(openMenu().getContentView(), R.id.rl_call_service);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + FlConstant.SERVICE_TEL, dial.getDataString());
    }
}
