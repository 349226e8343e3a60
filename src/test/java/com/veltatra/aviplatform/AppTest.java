package com.veltatra.aviplatform;

import com.veltatra.commonlib.AfkConfig;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests. Robolectric runs every test in one process, so statics that a real
 * process would start empty (the preferences AfkConfig keeps, the default EventBus with the
 * screens of earlier tests registered) are set afresh before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        Field preferences = AfkConfig.class.getDeclaredField("spCommon");
        preferences.setAccessible(true);
        preferences.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("config", 0));
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
