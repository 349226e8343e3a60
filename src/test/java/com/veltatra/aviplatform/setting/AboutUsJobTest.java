/*
 * Opens the about screen from the menu's about-us row and checks the app name and version text it
 * shows.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;

import com.veltatra.aviplatform.R;

import org.junit.Test;

/** J44: "关于我们" shows the app's name and version. */
public class AboutUsJobTest extends MerchantTest {

    @Test
    public void showsNameAndVersion() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_about_us);
        AboutUsActivity about = started(AboutUsActivity.class);
        assertEquals("航空直播", text(about, R.id.tv_app_name));
        assertEquals("版本 1.0.0", text(about, R.id.tv_version));
    }
}
