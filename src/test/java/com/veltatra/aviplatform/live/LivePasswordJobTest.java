/*
 * Opens the password screen from the detail page of password live 60004 and types into its
 * VerifyCodeView. Five digits leave the error hint hidden. Six wrong digits show the hint and
 * neither leave the screen nor start anything. The right six start TCAudienceActivity and finish
 * the screen.
 */
package com.veltatra.aviplatform.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;
import com.veltatra.aviplatform.R;

import org.junit.Test;

/** J21: the password screen a password live's detail page sends a viewer to. */
public class LivePasswordJobTest extends LiveAppTest {

    /**
     * Clears the field, then appends one digit at a time, so each change reaches the field's text
     * watchers as a keystroke would rather than as one whole-string change.
     */
    private static void type(VerifyCodeView code, String digits) {
        code.editText.setText("");
        for (char c : digits.toCharArray()) code.editText.append(String.valueOf(c));
    }

    @Test
    public void theRightSixDigitsEnterTheLiveAndWrongOnesAreRefused() {
        logIn(PHONE);
        LivePasswordActivity page = opened(LiveDetailJobTest.detail("60004"), LivePasswordActivity.class);
        VerifyCodeView code = page.findViewById(R.id.vv_code);
        View hint = page.findViewById(R.id.tv_hint);

        // Five digits are not yet a full code, so no error is shown.
        type(code, "24681");
        assertEquals(View.GONE, hint.getVisibility());
        type(code, "135790");
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        type(code, "246810");
        // Entering the room is not immediate, so the test idles until the screen finishes before
        // reading the started intent.
        idleUntil(page::isFinishing);
        Intent audience = shadowOf(page).getNextStartedActivity();
        assertEquals(TCAudienceActivity.class.getName(), audience.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
