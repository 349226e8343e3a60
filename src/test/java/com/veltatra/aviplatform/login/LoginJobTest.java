/*
 * Exercises LoginActivity's phone-and-code form against the test server. A code sent to PHONE logs
 * in and opens MainActivity. Any other code leaves the user logged out with a toast. A bad phone
 * or an empty code is refused before anything reaches the server. Before each test, privacy
 * agreement is stored as given and a fresh LoginActivity is built.
 */
package com.veltatra.aviplatform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.AfkConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J01: the launcher's form sends a code to a phone and logs in with it. */
public class LoginJobTest extends AppTest {
    private LoginActivity activity;

    @Before
    public void openLauncher() {
        // Stored before the activity is built, so setup already sees the agreement.
        AfkConfig.setAgreePrivacyStatus(null, true);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeSentToPhoneLogsInAndOpensMainScreen() {
        type(R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_send_code).performClick();
        // Sending is asynchronous; the server keeps the last code per phone, and the test reads
        // the code from there.
        idleUntil(() -> server.lastCode(PHONE) != null);
        String code = server.lastCode(PHONE);

        type(R.id.et_code, code);
        activity.findViewById(R.id.tv_login).performClick();
        // Logging in is asynchronous, so the test waits until a login is stored.
        idleUntil(AfkConfig::hasLoginBusiness);

        assertTrue(AfkConfig.hasLoginBusiness());
        assertFalse(AfkConfig.getAToken().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeFailsWithServerMessage() {
        type(R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_send_code).performClick();
        idleUntil(() -> server.lastCode(PHONE) != null);
        // Picks a code that cannot be the real one: 111111 if the server happened to send 000000,
        // otherwise 000000.
        type(R.id.et_code, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        // Sending left a 验证码已发送 toast, so the wait skips that toast and stops at the next one, the
        // login error.
        idleUntil(() -> ShadowToast.getLatestToast() != null && !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AfkConfig.hasLoginBusiness());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void badPhoneOrEmptyCodeSendsNothing() {
        // Five digits fail the phone check, so the phone-error string is toasted and no code is
        // sent.
        type(R.id.et_phone, "12345");
        activity.findViewById(R.id.tv_send_code).performClick();
        assertEquals(activity.getString(R.string.screens_phone_error), ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals(activity.getString(R.string.screens_code_empty), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, since no code was recorded for PHONE.
        assertNull(server.lastCode(PHONE));
        assertFalse(AfkConfig.hasLoginBusiness());
    }
}
