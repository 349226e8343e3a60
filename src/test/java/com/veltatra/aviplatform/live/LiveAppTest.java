package com.veltatra.aviplatform.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.AfkConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live jobs' tests: a user logged in through the launcher's form, with the device's permissions granted. */
public abstract class LiveAppTest extends AppTest {
    /** A merchant of another enterprise than the seeded one, real-name certified. */
    static final String OTHER_PHONE = "13700137003";
    /** A colleague of the seeded merchant in the same enterprise, real-name certified. */
    static final String COLLEAGUE_PHONE = "13900139002";

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Logs in (after a logout) through the launcher's form and opens the main screen, which stores the user's ids. */
    void logIn(String phone) {
        AfkConfig.clearLoginInfo();
        AfkConfig.setEnterpriseId("");
        Robolectric.buildActivity(MainActivity.class, logInFromLauncher(phone)).setup();
        idleUntil(() -> !TextUtils.isEmpty(AfkConfig.getEnterpriseId()));
    }

    /** The screen the activity (or the application) started last, built from the intent it was started with. */
    static <T extends Activity> T opened(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return opened(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Taps the view once the screen has settled (ButterKnife takes one tap per turn of the main loop). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The list's row at the position, laid out as on a screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the view in the list's row at the position. */
    static void tapRow(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** The texts the row shows, joined. */
    static String rowText(RecyclerView list, int position) {
        StringBuilder b = new StringBuilder();
        collect(row(list, position), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
