/*
 * Runs the main screen's jobs from a logged-in start: before each test, storage and camera
 * permissions are granted and MainActivity is built from the intent logInFromLauncher(PHONE)
 * returns. The helpers read the screen's texts, wait for the start-up loads, tap views and report
 * which activity was started next. The tests cover the loaded lists, badge and IM profile, the
 * upgrade dialog's download with a refused and an accepted APK, and the token refresh. They also
 * cover logout, both from settings and when the server ends the session. Several tests depend on
 * the server field's state changes (expireTokens, endSessions) being made before the next request.
 */
package com.veltatra.aviplatform.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.activity.ReleaseNewsActivity;
import com.veltatra.aviplatform.message.MessageActivity;
import com.veltatra.aviplatform.setting.SettingActivity;
import com.veltatra.aviplatform.widget.UpgradeDialog;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.SDCardUtil;
import com.tencent.liteav.login.model.ProfileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J02 main screen, J03 app upgrade, J41 logout: from the launcher's login to the main screen. */
public class MainJobTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void loginToMainScreen() throws Exception {
        // Granted before setup() so the activity already sees these permissions as granted while
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class, logInFromLauncher(PHONE)).setup();
        main = controller.get();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // The instanceof test inside the loop condition ends recursion at leaves; texts are added
        // depth-first, a parent's before its children's.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private List<String> screen() {
        return texts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    /** Waits for what the main screen loads on start: both lists, the badge, the IM profile (last of the profile's requests). */
    private void waitForMainScreen() {
        ImageView badge = main.findViewById(R.id.iv_notice);
        // All three must hold at once, because the lists, the IM nickname on the server and the
        // badge drawable arrive from separate requests in no fixed order.
        idleUntil(() -> screen().containsAll(List.of("新到一批航空液压油", "航材选型直播课")) && server.imNick("10001") != null
                && shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.icon_home_notice);
    }

    /** A user's tap: ButterKnife takes the next one in the next frame. */
    private static void click(View view) {
        view.performClick();
        // The condition is already true, so the call only does the idling idleUntil does before
        // checking it, letting the tap's follow-up work run.
        idleUntil(() -> true);
    }

    private String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // Explicit intents give their class name, implicit ones their action, and an empty queue
        // gives null.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void mainScreenShowsTabsListsBadgeProfileAndOpensItsScreens() {
        waitForMainScreen();
        List<String> shown = screen();
        assertTrue(shown.containsAll(List.of("动态", "直播", "新到一批航空液压油", "液压系统检修演示", "航材选型直播课")));
        assertFalse(shown.contains("地勤团队日常")); // another enterprise's dynamic
        assertEquals(R.drawable.icon_home_notice, shadowOf(((ImageView) main.findViewById(R.id.iv_notice)).getDrawable()).getCreatedFromResId());
        assertEquals("10001", AfkConfig.getUserId(main));
        assertEquals("20001", AfkConfig.getEnterpriseId());
        assertEquals("翔宇航材旗舰店", AfkConfig.getMerchantName());
        // The live login follows the server's reply with the user's IM signature.
        idleUntil(() -> ProfileManager.getInstance().getUserModel() != null
                && server.imSign("10001").equals(ProfileManager.getInstance().getUserModel().userSig));
        assertEquals("10001", ProfileManager.getInstance().getUserModel().userId);
        assertEquals(server.imSign("10001"), ProfileManager.getInstance().getUserModel().userSig);
        assertEquals("翔宇航材旗舰店", server.imNick("10001"));

        click(main.findViewById(R.id.iv_publish));
        assertEquals(ReleaseNewsActivity.class.getName(), nextStarted());
        click(main.findViewById(R.id.iv_notice));
        assertEquals(MessageActivity.class.getName(), nextStarted());
        click(main.findViewById(R.id.iv_more));
        // The more button shows a popup rather than starting an activity, so the latest popup
        // window is checked instead of an intent.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more instanceof MorePopupWindows && more.isShowing());
    }

    /** Where UpgradeDialog saves the download. */
    private static File apk() {
        return new File(SDCardUtil.getExternalFilePath(), "afkplatformapp.apk");
    }

    private static Dialog upgradeDialog() {
        // Searches every dialog shown so far and returns the first UpgradeDialog, or null when
        // none has appeared yet.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog).findFirst().orElse(null);
    }

    /** Taps update on the dialog the newer server version brings up; waits for the download and its check. */
    private Dialog downloadUpgrade() {
        idleUntil(() -> upgradeDialog() != null);
        Dialog upgrade = upgradeDialog();
        // The dialog's info text must match the changelog the server sends with the newer version.
        assertEquals("1. 直播间支持连麦\n2. 修复已知问题", ((TextView) upgrade.findViewById(R.id.Tv_info)).getText().toString());
        View update = upgrade.findViewById(R.id.bt_update);
        update.performClick();
        // The update button hides as soon as the download starts and shows again once it ends,
        // which is what the next wait relies on.
        assertEquals(View.GONE, update.getVisibility());
        idleUntil(() -> update.getVisibility() == View.VISIBLE);
        assertEquals("100%", ((TextView) upgrade.findViewById(R.id.bt_per_update)).getText().toString());
        return upgrade;
    }

    @Test
    public void newerVersionDownloadsTheApkWithProgressAndRefusesOneNotSignedLikeTheApp() {
        Dialog upgrade = downloadUpgrade();
        assertTrue(upgrade.isShowing());
        // With no matching signatures set up, the download is rejected: the dialog stays, no APK
        // file is kept and nothing is started.
        assertFalse(apk().exists());
        assertNull(nextStarted());
    }

    @Test
    public void apkSignedLikeTheAppGoesToTheInstaller() {
        PackageManager pm = main.getPackageManager();
        // The same Signature array goes to both the installed package and the archive at apk()'s
        // path, so the two compare as signed alike.
        Signature[] ours = {new Signature("30820122")};
        shadowOf(pm).getInternalMutablePackageInfo(main.getPackageName()).signatures = ours;
        PackageInfo apk = new PackageInfo();
        apk.packageName = main.getPackageName();
        apk.signatures = ours;
        shadowOf(pm).setPackageArchiveInfo(apk().getPath(), apk);

        // Once accepted, the dialog is dismissed and an install intent is started.
        assertFalse(downloadUpgrade().isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Only the scheme and authority are compared, so the check holds whatever path the
        // provider gives the file.
        assertEquals("content://com.veltatra.aviplatform.provider", install.getData().getScheme() + "://" + install.getData().getAuthority());
        assertTrue(apk().exists());
    }

    private void assertBackAtLogin() {
        idleUntil(main::isFinishing);
        assertTrue(main.isFinishing());
        assertFalse(AfkConfig.hasLoginBusiness());
        assertEquals("", AfkConfig.getUserId(main));
        // Concatenating the two tokens checks that both are empty with one assertion.
        assertEquals("", AfkConfig.getAToken() + AfkConfig.getRToken());
        assertEquals("com.veltatra.aviplatform.login.LoginAction", nextStarted());
    }

    @Test
    public void expiredTokenIsRefreshedAndSettingsLogoutBringsBackTheLoginScreen() {
        waitForMainScreen();
        // 100002: the notice screen's request trades the refresh token for new tokens and goes through.
        String oldToken = AfkConfig.getAToken();
        // Expiring the tokens after the main screen has loaded makes the notice screen's request
        // the first one to meet the expired token.
        server.expireTokens();
        click(main.findViewById(R.id.iv_notice));
        // Robolectric records the started intent but does not launch it, so the message screen is
        // built from that intent here.
        Activity notices = Robolectric.buildActivity(MessageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView system = notices.findViewById(R.id.tv_system_info);
        idleUntil(() -> system.getText().length() > 0);
        assertEquals("新版本1.1.0已发布，欢迎体验。", system.getText().toString());
        // A changed access token shows the refresh went through rather than the request being
        // retried with the old one.
        assertNotEquals(oldToken, AfkConfig.getAToken());

        click(main.findViewById(R.id.iv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_setting));
        Activity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        click(setting.findViewById(R.id.tv_exit));
        // Confirming the exit dialog finishes the settings screen and should clear the login,
        // which assertBackAtLogin then checks on the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(setting.isFinishing());
        assertBackAtLogin();
    }

    @Test
    public void sessionEndedByTheServerForcesLogout() {
        waitForMainScreen();
        server.endSessions();
        // Any request now: bizCode 100002, then a 401 on the token refresh.
        controller.pause().resume();
        assertBackAtLogin();
    }
}
