/*
 * Base activity for the MVP views. It holds the presenter given through setPresenter, a loading
 * dialog created on first use, and a ButterKnife unbinder that subclasses may fill, and it
 * releases all of them in onDestroy. onCreate registers with the default EventBus only when a
 * subclass makes usedEventBus return true, then colours the status bar from R.color.c_ffffff.
 * onResume hands the activity to ServiceManager and reports to MobclickAgent, and onPause closes
 * the loading dialog. Loading requests that check NetUtil.hasMobileNet show a toast instead of the
 * dialog when it returns false.
 */
package com.veltatra.uiframe.baseUl;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.NetUtil;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.mvpframe.mvp.Presenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.uiframe.LoadingDialog;
import com.veltatra.uiframe.R;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity<P extends Presenter> extends AppCompatActivity implements PresenterView<P> {
    /**
     * Built from the runtime class, so each subclass gets its own simple name as its tag.
     */
    protected String TAG = getClass().getSimpleName();

    protected P mPresenter;


    /**
     * Null until the first showLoading(String, boolean) call, then reused for every later call;
     * closeLoading checks for null.
     */
    protected LoadingDialog mLoading;

    /**
     * Not assigned in this class; a subclass sets it after binding, and onDestroy unbinds only
     * when it is non-null.
     */
    protected Unbinder mUnbinder;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (usedEventBus()) {
            regEventBus();
        }
        setStatusBarColor(R.color.c_ffffff);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        finish();//被系统回收后恢复时立即结束当前页面
    }

    @Override
    public Resources getResources() {
        // Every read of resources resets a fontScale other than 1.0 back to 1.0 and applies it
        // with updateConfiguration, so sp sizes ignore the system font setting; for example, a
        // user scale of 1.3 is replaced by 1.0 before the Resources are returned.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources re-applies the 1.0 scale before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    protected boolean usedEventBus() {
        return false;
    }

    @Override
    public boolean isCancel() {
        // True once the activity is finishing or destroyed, so callers can skip UI work on a dead
        // page.
        return isDestroyed() || isFinishing();
    }

    @Override
    public void setPresenter(P p) {
        this.mPresenter = p;
    }

    @Override
    public void showToast(int message) {
        // The int is shown as its decimal text, not looked up as a string resource; passing 5
        // shows "5".
        ToastUtils.showCustomToast(BaseApplication.getAppContext(), message + "");
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showCustomToast(BaseApplication.getAppContext(), message);
    }

    @Override
    public void closeLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext()))
            showLoading("", true);
        else showToast("网络不给力，请重新检查网络");
    }

    @Override
    public void showLoading(boolean show) {
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext()))
            showLoading("", show);
        else showToast("网络不给力，请重新检查网络");
    }

    @Override
    public void showLoading(String content, boolean show) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
        }
        mLoading.setHintText(content);
        mLoading.setCancelable(show);
        if (!this.isDestroyed() && !this.isFinishing())
            mLoading.show();
    }

    @Override
    public void showLoading(String content) {
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext()))
            showLoading(content, true);
        else showToast("网络不给力，请重新检查网络");
    }

    @Override
    public void showLoading(int msgRes) {

        if (NetUtil.hasMobileNet(BaseApplication.getAppContext()))
            showLoading(getString(msgRes, true));
        else showToast("网络不给力，请重新检查网络");
    }

    protected void regEventBus() {
        // The isRegistered check lets repeated calls pass, since EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegEventBus() {
        // Guarded so that onDestroy can call it whether or not usedEventBus ever returned true.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        unRegEventBus();
        if (mUnbinder != null)
            mUnbinder.unbind();
        // Pairs with ServiceManager.setmActivity in onResume.
        ServiceManager.destroyForbiddenDialog();
        closeLoading();
        super.onDestroy();
    }

    /**
     * Returns real display height minus usable height. For example, real 1920 and usable 1794 give
     * 126. It returns 0 when there is no difference or below API 17.
     */
    public int getSoftbuttonsbarHeight() {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so ServiceManager holds the activity that is currently in front.
        ServiceManager.setmActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing here keeps a dialog from staying up after the page stops being visible.
        closeLoading();
        MobclickAgent.onPause(this);
    }



    /**
     * 设置状态栏颜色
     *
     * @param color 颜色资源
     */
    public void setStatusBarColor(@ColorRes int color) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, color));
    }

    /**
     * 内容延伸到状态栏下方，状态栏透明
     *
     * @param mActivity 设置窗口标志的页面
     * @param style 附加的 SystemUiVisibility 标志
     */
    public void fullScreen(Activity mActivity, int style) {
        // Below API 19 nothing changes. From API 21 the layout extends under the status bar with
        // the caller's extra flags, and the bar is drawn transparent. On API 19–20 the
        // translucent-status window flag is used instead.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = mActivity.getWindow();
                window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(option | style);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = mActivity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // The flag is ORed in so the window's existing flags are kept.
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
                window.setAttributes(localLayoutParams);
            }
        }
    }


}
