package com.veltatra.aviplatform.dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.AfkConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tests that start where the app does: the seeded merchant logs in and lands on the main screen's tabs. */
abstract class HomeTest extends AppTest {
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    /** Logs in through the launcher's form and opens the main screen it starts. */
    protected MainActivity openMain() {
        mainController = Robolectric.buildActivity(MainActivity.class, logInFromLauncher(PHONE)).setup();
        main = mainController.get();
        idleUntil(() -> !AfkConfig.getEnterpriseId().isEmpty());
        return main;
    }

    /** The main screen comes back to the front (a screen opened over it has closed): its tabs reload. */
    protected void backToMain() {
        mainController.pause().stop().restart().start().resume();
    }

    /** The root view of the main screen's tab (0 动态, 1 直播). */
    protected View tab(int position) {
        return main.getFragmentManager().findFragmentByTag("home_pager:" + R.id.viewpager + ":" + position).getView();
    }

    protected static RecyclerView list(View tab) {
        return tab.findViewById(R.id.rv);
    }

    protected static SmartRefreshLayout refresh(View tab) {
        return tab.findViewById(R.id.mydynamic_refresh);
    }

    /** The row at position, laid out as the list shows it. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The next activity started from the application (the rows start theirs from it). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap, then the main looper runs (ButterKnife's views take the next click only after that). */
    protected static void click(View view) {
        view.performClick();
        idleUntil(() -> true);
    }

    /** The content of the popup the last tap opened. */
    protected static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
