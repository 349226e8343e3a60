package com.veltatra.aviplatform;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import android.widget.EditText;

import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.utils.ClickHelper;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import afkserver.AfkStubServer;
import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a freshly seeded stand-in server that the app is pointed at. Robolectric
 * runs every test in one process, so statics that a real process would start empty (the
 * preferences AfkConfig keeps, the default EventBus with the screens of earlier tests registered,
 * ButterKnife's and ClickHelper's click guards, FileProvider's folders)
 * are set afresh before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded merchant's phone. */
    public static final String PHONE = "13800138000";
    protected AfkStubServer server;

    @Before
    public void freshProcess() throws Exception {
        setStatic(AfkConfig.class, "spCommon", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0));
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife takes one click a frame and enables clicks again from the main looper.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(ClickHelper.class, "lastClickTime", 0L);
        // FileProvider keeps each authority's folders, and every test has its own data folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = new AfkStubServer().start(0);
        System.setProperty("afk.server", server.baseUrl());
        ServiceManager.initNetWork();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        System.clearProperty("afk.server");
        server.stop();
    }

    /** Logs in through the launcher's form with the code the server sends the phone, and answers
     * the intent of the main screen the login starts. */
    protected Intent logInFromLauncher(String phone) {
        AfkConfig.setAgreePrivacyStatus(null, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWith(login, phone);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Fills the login form with the phone and the code the server sends it, and taps login. */
    protected void logInWith(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        idleUntil(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
