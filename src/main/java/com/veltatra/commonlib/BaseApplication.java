package com.veltatra.commonlib;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the frameworks: keeps the application context for code that has none of
 * its own (utilities, dialogs, presenters).
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * The application context; null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
