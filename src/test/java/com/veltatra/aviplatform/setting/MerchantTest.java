package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.MorePopupWindows;
import com.veltatra.commonlib.AfkConfig;

import com.lzy.imagepicker.ui.ImageGridActivity;


import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Tests that start logged in as the seeded merchant, on the main screen the login opens. */
public abstract class MerchantTest extends AppTest {
    protected MainActivity main;
    protected ActivityController<MainActivity> mainScreen;

    @Before
    public void loginToMainScreen() throws Exception {
        AfkConfig.setAgreePrivacyStatus(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main = login(PHONE);
        idleUntil(() -> !AfkConfig.getEnterpriseId().isEmpty());
    }

    @After
    public void idleAfterLastTap() {
        idleUntil(() -> true);
    }

    /** Taps the view (in an activity, dialog or view) as a user would: after what the screen had to do since the last tap. */
    protected static void tap(Object root, int id) {
        idleUntil(() -> true);
        find(root, id).performClick();
    }

    /** Logs in with the code the server sends the phone, through the launcher's form, and opens
     * the main screen the login starts. */
    protected MainActivity login(String phone) {
        mainScreen = Robolectric.buildActivity(MainActivity.class, logInFromLauncher(phone)).setup();
        return mainScreen.get();
    }

    /** Builds the activity that was last asked to start, checking it is of the class. */
    protected static <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the main screen's "more" icon and waits for the side menu to show the merchant. */
    protected MorePopupWindows openMenu() throws Exception {
        tap(main, R.id.iv_more);
        Field field = MainActivity.class.getDeclaredField("morePopupWindows");
        field.setAccessible(true);
        MorePopupWindows menu = (MorePopupWindows) field.get(main);
        idleUntil(() -> text(menu.getContentView(), R.id.tv_name).length() > 0);
        return menu;
    }

    /** The texts of the view with the id in each row the list shows, after laying it out. */
    protected static List<String> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text != null) out.add(((TextView) text).getText().toString());
        }
        return out;
    }

    /**
     * Taps the view that offers a picture, chooses "拍照" in the dialog it opens, and plays the
     * camera the picker starts: a photo of the colour is written where the picker asked. The
     * picker's answer goes back to the host.
     */
    protected static void takePhoto(Activity host, int viewId, int color) throws Exception {
        tap(host, viewId);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_take_pic);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = grid.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);
        deliver(host, pick.intent, grid);
    }

    /** Hands the finished activity's result to the host that started it for one. */
    protected static void deliver(Activity host, Intent request, Activity from) {
        shadowOf(host).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    protected static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /** The view with the id in an activity, a dialog or a view. */
    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }
}
