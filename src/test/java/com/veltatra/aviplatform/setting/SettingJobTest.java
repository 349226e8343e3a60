/*
 * Seeds three megabytes of cached pictures, opens settings from the side menu, and checks the
 * masked phone, the version and the cache size. It then opens the system's notification settings
 * for this package. It clears the cache through the confirmation dialog and expects a second clear
 * to report that there is nothing to clear.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.veltatra.aviplatform.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J40: the settings screen shows the masked phone and version, opens the system's notification
 * settings and clears the cache, showing its size. */
public class SettingJobTest extends MerchantTest {

    @Test
    public void showsPhoneAndVersionOpensNotificationsAndClearsCache() throws Exception {
        // The file holds 3 × 1024 × 1024 = 3145728 bytes of zeros. The size row must then read
        // 所占内存3 followed by two decimals, which allows for other files in the cache.
        File cached = new File(main.getCacheDir(), "pictures/cached.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        tap(openMenu().getContentView(), R.id.rl_setting);
        SettingActivity settings = started(SettingActivity.class);
        assertEquals("138****8000", text(settings, R.id.tv_phone));
        assertEquals("当前版本 1.0.0", text(settings, R.id.tv_app_version));
        // The row text itself is the failure message.
        assertTrue(text(settings, R.id.tv_data), text(settings, R.id.tv_data).matches("所占内存3\\.\\d\\dM"));

        tap(settings, R.id.rl_notice);
        Intent notices = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notices.getAction());
        // The system settings intent must name this app's package.
        assertEquals(settings.getPackageName(), notices.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        tap(settings, R.id.rl_clear_data);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size row must read 0M and the seeded file must be gone.
        assertEquals("所占内存0M", text(settings, R.id.tv_data));
        assertTrue(!cached.exists());
        // Clearing an already empty cache gives a different toast.
        tap(settings, R.id.rl_clear_data);
        assertEquals("无最新缓存", ShadowToast.getTextOfLatestToast());
    }
}
