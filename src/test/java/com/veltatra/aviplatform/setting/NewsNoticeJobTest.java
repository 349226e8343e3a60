/*
 * Opens the notification toggles from settings. The system toggle mirrors whether the system
 * allows this app's notifications. Tapping it starts the system's app-notification settings. After
 * notifications are turned off and the screen is paused and resumed, the toggle must read off.
 * Another toggle toasts 打开 and then 关闭 on two taps.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J43: the settings' "新消息通知" row opens the notification toggles. */
public class NewsNoticeJobTest extends MerchantTest {

    @Test
    public void togglesFollowTheSystemAndAnswerTaps() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_setting);
        SettingActivity settings = started(SettingActivity.class);
        tap(settings, R.id.rl_new_news_notice);
        // Built as a controller so that the screen can be paused and resumed after the system
        // setting changes.
        ActivityController<NewsNoticeActivity> controller = Robolectric.buildActivity(NewsNoticeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ToggleButton system = controller.get().findViewById(R.id.btn_news_notice);
        assertTrue(system.isToggleOn());

        // The tap must open the system screen instead of flipping a stored flag.
        system.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // This plays the user turning the app's notifications off in the system screen.
        shadowOf(manager).setNotificationsEnabled(false);
        // The resume is what lets the screen read the changed system state.
        controller.pause().resume();
        assertFalse(system.isToggleOn());

        // Two taps on this toggle toast on, then off.
        ToggleButton sport = controller.get().findViewById(R.id.btn_sport);
        sport.performClick();
        assertEquals("打开", ShadowToast.getTextOfLatestToast());
        sport.performClick();
        assertEquals("关闭", ShadowToast.getTextOfLatestToast());
    }
}
