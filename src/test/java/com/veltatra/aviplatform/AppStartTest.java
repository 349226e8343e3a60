/*
 * Checks a cold start from the launcher: the application object has its API service and its
 * getIWXAPI object, the launcher intent resolves to LoginActivity, and the privacy dialog comes up
 * first. Agreeing to it stores consent in AfkConfig, after which the phone, code and login
 * controls are on screen.
 */
package com.veltatra.aviplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ServiceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppStartTest extends AppTest {

    @Test
    public void applicationStartsAndLauncherShowsLoginFormAfterPrivacyConsent() {
        // The cast throws ClassCastException if the manifest's application class is not
        // AfkApplication.
        AfkApplication app = (AfkApplication) RuntimeEnvironment.getApplication();
        assertNotNull(ServiceManager.getApiService());
        assertNotNull(app.getIWXAPI());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage keeps resolution to this app's own activities; a null result would fail as a
        // NullPointerException on the next line rather than as an assertion.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        // Idling runs what setup posted to the main looper, so a dialog opened from a posted task
        // already exists when getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        // Consent is read back from the preferences that AppTest points AfkConfig at afresh for
        // each test.
        assertTrue(AfkConfig.getAgreePrivacyStatus(activity));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_code).getVisibility());
        // isShown also needs every ancestor to be visible, which getVisibility alone does not
        // check.
        assertTrue(activity.findViewById(R.id.tv_login).isShown());
    }
}
