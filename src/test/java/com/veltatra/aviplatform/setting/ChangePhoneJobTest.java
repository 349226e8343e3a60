/*
 * Walks the phone change from settings. The old phone is verified by an SMS code: first a wrong
 * code, which must toast an error and keep the screen open, then the real one. The new phone is
 * refused while it equals the bound one, then verified and saved. Settings must show the new
 * masked number after a resume, and the new phone must then log in.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.AfkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J42: the bound phone changes after an SMS code to the old phone and one to the new phone. */
public class ChangePhoneJobTest extends MerchantTest {
    /**
     * With the middle four digits starred, this shows as 139****5678.
     */
    private static final String NEW_PHONE = "13912345678";

    @Test
    public void oldPhoneThenNewPhoneChangeTheLogin() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_setting);
        // Settings is kept as a controller so that later it can be paused and resumed to show the
        // number stored by then.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        tap(settings.get(), R.id.rl_change_phone);

        ModifyCheckPhoneActivity check = started(ModifyCheckPhoneActivity.class);
        assertEquals("138****8000", text(check, R.id.tv_phone));
        tap(check, R.id.tv_send_code);
        idleUntil(() -> server.lastCode(PHONE) != null);
        // Once a code has been sent, the send button must be disabled.
        assertFalse(check.findViewById(R.id.tv_send_code).isEnabled());
        String code = server.lastCode(PHONE);
        ((EditText) check.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        tap(check, R.id.tv_next);
        idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        ((EditText) check.findViewById(R.id.et_code)).setText(code);
        tap(check, R.id.tv_next);
        idleUntil(check::isFinishing);

        ModifyPhoneActivity modify = started(ModifyPhoneActivity.class);
        ((EditText) modify.findViewById(R.id.et_phone)).setText(PHONE);
        tap(modify, R.id.tv_send_code);
        // Asking for a code for the phone that is already bound must only toast the same-phone
        // message.
        assertEquals(modify.getString(R.string.screens_phone_same), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        tap(modify, R.id.tv_send_code);
        idleUntil(() -> server.lastCode(NEW_PHONE) != null);
        ((EditText) modify.findViewById(R.id.et_code)).setText(server.lastCode(NEW_PHONE));
        tap(modify, R.id.tv_complete);
        idleUntil(modify::isFinishing);

        ModifyPhoneSuccessActivty success = started(ModifyPhoneSuccessActivty.class);
        tap(success, R.id.tv_back);
        assertTrue(success.isFinishing());
        // The saved mobile must already be the new phone when the success screen is left.
        assertEquals(NEW_PHONE, AfkConfig.getUserMobile(success));
        // Pausing and resuming settings makes its phone row show the number stored now:
        // 13912345678 becomes 139****5678.
        settings.pause().resume();
        assertEquals("139****5678", text(settings.get(), R.id.tv_phone));

        login(NEW_PHONE);
        // After logging in with the new phone, the test expects the server to hold no code for it.
        assertNull(server.lastCode(NEW_PHONE));
    }
}
