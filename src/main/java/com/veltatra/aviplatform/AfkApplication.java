/*
 * Sets up process-wide state for the app. A static initializer installs default header and footer
 * factories for every SmartRefreshLayout. onCreate then initialises networking, the IWXAPI handle,
 * the IM application, the image picker and the X5 web core, and sets the hidden-API warning flag
 * last. The instance and application context are kept in static fields, so getContext and
 * getInstance return null until onCreate has run. getResources and onConfigurationChanged together
 * pin the font scale to the default, so text size ignores the system setting.
 */
package com.veltatra.aviplatform;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.veltatra.aviplatform.utils.IWXAPIHelper;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.ImagePickHelper;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.uiframe.CommonFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AfkApplication extends BaseApplication {

    /**
     * Assigned in onCreate; null before that, as is the static context below.
     */
    private static AfkApplication afkApplication;
    private static Context context;
    private IWXAPI mIwxapi;
    private DemoApplication imApplication;
    public static int NEWS_SIZE = 0;
    static {
        // Runs once when the class loads, before any layout is inflated, so every
        // SmartRefreshLayout created later gets these factories.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                //设置刷新布局的默认属性
                layout.setEnableAutoLoadMore(false);
                // Each header creation also configures its layout: no auto load-more, no
                // over-scroll drag and no load-more when content does not fill the view, but
                // bounce and content scrolling after refresh stay enabled.
                layout.setEnableOverScrollDrag(false);
                layout.setEnableLoadMoreWhenContentNotFull(false);
                layout.setEnableOverScrollBounce(true);
                layout.setEnableScrollContentWhenRefreshed(true);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                CommonFooter footer = new CommonFooter(context);
                footer.setDrawableSize(20);
                return footer;
            }

        });
    }
    public void onCreate() {
        super.onCreate();
        afkApplication = this;
        context = getApplicationContext();
        ServiceManager.initNetWork();
        // Keeps the handle returned by regToWx for getIWXAPI; it is null until this line runs.
        mIwxapi = IWXAPIHelper.regToWx(this);
        imApplication = new DemoApplication();
        imApplication.init(this);
        MultiDex.install(this);
        ImagePickHelper.initImagePicker();
        // Both X5 callbacks are empty, so the outcome of initX5Environment is not acted on here.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
        closeAndroidPDialog();
    }


    public static Context getContext() {
        return context;
    }

    public static AfkApplication getInstance(){
        return afkApplication;
    }

    public IWXAPI getIWXAPI() {
        return mIwxapi;
    }

    /**
     * 关闭 Android P 上调用非 SDK 接口时的警告弹窗
     */
    private void closeAndroidPDialog() {
        // Loads PackageParser$Package by reflection and makes its String constructor accessible;
        // any failure, such as ClassNotFoundException, is printed and ignored.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // currentActivityThread is static, hence invoke(null); setting mHiddenApiWarningShown to
        // true on that instance marks the warning as already shown. Any reflection failure is
        // printed and startup continues.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default scale triggers getResources, which resets the configuration before the
        // superclass handles the change.
        if (newConfig.fontScale != 1) {    // 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any scale other than 1, e.g. 1.15 from a larger system text size, is replaced by a
        // default configuration, so sp sizes render as at scale 1; updateConfiguration changes the
        // returned Resources in place.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex on the base context before onCreate, so classes in secondary dex files
        // can load from then on.
        MultiDex.install(base);
    }
}
