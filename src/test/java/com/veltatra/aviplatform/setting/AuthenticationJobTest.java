/*
 * Opens AuthenticationActivity from the menu's real-name row and supplies photos of both ID card
 * sides. The front fills in the name and number, the back enables submit, and a successful submit
 * finishes the screen with a success toast; after that the menu row only toasts that the user is
 * certified. The second test submits with no sides, with only the front, and with a ten-digit
 * number. Each is refused with its own toast, the screen stays open, and the menu still opens it
 * afterwards.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.authentication.AuthenticationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J34: real-name authentication from the ID card's two sides; the card's sides and a valid
 * number are required. */
public class AuthenticationJobTest extends MerchantTest {

    @Test
    public void cardSidesFillNameAndNumberAndCertify() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_real_authe);
        AuthenticationActivity auth = started(AuthenticationActivity.class);

        takePhoto(auth, R.id.actiivty_authentication_fornt, Color.rgb(200, 220, 255));
        // The fields fill asynchronously after the photo, so the test waits until the number
        // appears.
        idleUntil(() -> text(auth, R.id.shimingrenzheng_shenfenzheng).length() > 0);
        assertEquals("陈明", text(auth, R.id.shimingrenzheng_xingming));
        assertEquals("110101199003074514", text(auth, R.id.shimingrenzheng_shenfenzheng));
        // With only the front side given, submit stays disabled.
        assertFalse(auth.findViewById(R.id.activity_authentication_submit).isEnabled());

        takePhoto(auth, R.id.actiivty_authentication_back, Color.rgb(255, 230, 200));
        idleUntil(() -> auth.findViewById(R.id.activity_authentication_submit).isEnabled());
        tap(auth, R.id.activity_authentication_submit);
        idleUntil(auth::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());

        // Once certified, the row shows a toast instead of opening the screen.
        tap(openMenu().getContentView(), R.id.rl_real_authe);
        assertEquals("您已实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingSidesOrABadNumberAreRefused() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_real_authe);
        AuthenticationActivity auth = started(AuthenticationActivity.class);
        // Missing sides are named in order: the front first, then the back.
        tap(auth, R.id.activity_authentication_submit);
        assertEquals("请上传身份证人像面", ShadowToast.getTextOfLatestToast());

        takePhoto(auth, R.id.actiivty_authentication_fornt, Color.rgb(200, 220, 255));
        idleUntil(() -> text(auth, R.id.shimingrenzheng_shenfenzheng).length() > 0);
        tap(auth, R.id.activity_authentication_submit);
        assertEquals("请上传身份证国徽面", ShadowToast.getTextOfLatestToast());
        takePhoto(auth, R.id.actiivty_authentication_back, Color.rgb(255, 230, 200));
        idleUntil(() -> auth.findViewById(R.id.activity_authentication_submit).isEnabled());
        ((EditText) auth.findViewById(R.id.shimingrenzheng_shenfenzheng)).setText("1101011990");
        tap(auth, R.id.activity_authentication_submit);
        idleUntil(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        // The failed submit left the user uncertified, so the row opens the screen again.
        tap(openMenu().getContentView(), R.id.rl_real_authe);
        started(AuthenticationActivity.class);
    }
}
