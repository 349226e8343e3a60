/*
 * Base fragment that keeps its inflated view across view recreation and rebinds ButterKnife to it
 * each time. It tracks "prepared" and "visible" flags for lazy loading. The order is onCreateView
 * inflating or reusing the view, then onViewCreated marking it prepared and calling lazyLoad.
 * setUserVisibleHint updates visibility and calls lazyLoad again. onActivityCreated optionally
 * registers on the EventBus, and onDestroyView closes the loading dialog, unbinds views and
 * unregisters. It also offers loading-dialog and toast helpers for presenters.
 */
package com.veltatra.aviplatform.good;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.NetUtil;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.mvpframe.mvp.Presenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.uiframe.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : 基本的 Fragment 抽象，支持懒加载
 */
public abstract class GoodslistBaseFrag<P extends Presenter> extends Fragment implements PresenterView<P> {

    protected P mPresenter;
    protected boolean isVisible = false;
    /**
     * Set once the view exists and never cleared in this class, so lazyLoad stays unblocked after
     * the first view creation.
     */
    private boolean isPrepared = false;
    /**
     * Flips to false on the first lazyLoad that passes both checks. This class does nothing else
     * with it.
     */
    private boolean isFirst = true;
    private LoadingDialog mLoading;
    protected View mContentView;
    private Unbinder mUnbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of zero or less falls back to the default Fragment view.
        if (getLayoutResId() <= 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutResId(), container, false);
        } else {
            // A view can have only one parent. The cached view must leave its old container before
            // it is returned, or attaching it to the new container throws.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        // Binding is redone on every view creation because onDestroyView unbinds the previous
        // binding.
        mUnbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    /**
     * 资源文件ID，如果大于0，以inflate方式返回contentView;
     * 小于等于0，以super.onCreateView返回contentView;
     */
    protected abstract int getLayoutResId();

    /**
     * 执行懒加载
     */
    protected void lazyLoad() {
        // Both flags must be true. If the fragment is hinted visible before its view exists, the
        // call returns, and onViewCreated later runs it again with both flags set.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isFirst) {
            isFirst = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        if (this.getView() != null) {
            // Hides the root view when the fragment's menu is hidden, so only the fragment marked
            // visible shows its content.
            this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        super.setMenuVisibility(visible);
    }

    @Override
    public boolean isCancel() {
        // True when the fragment is not added or is detached, so callers can skip updates to a
        // view that is gone.
        return !isAdded() || isDetached();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (usedEventBus()) {
            regEventBus();
        }
    }

    /**
     * Subclasses return true to be registered in onActivityCreated.
     */
    protected boolean usedEventBus() {
        return false;
    }

    /**
     * 注册EventBus
     */
    protected void regEventBus() {
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注销EventBus
     */
    protected void unRegEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public void loadData() {

    }

    public void showLoading(int messageId) {
        showLoading(getString(messageId, true));
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * The dialog appears only when NetUtil.hasMobileNet reports true. Otherwise a network-problem
     * toast is shown instead.
     */
    public void showLoading() {
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext()))
            showLoading("", true);
        else
            showToast("网络不给力，请重新检查网络");
    }

    public void showLoading(boolean cancel) {
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext()))
            showLoading("加载中...", cancel);
        else
            showToast("网络不给力，请重新检查网络");
    }

    public void showLoading(String message, boolean cancel) {
        // The dialog is created once with the current activity and then reused. Text and
        // cancelability are updated on every call.
        if (mLoading == null) mLoading = new LoadingDialog(getActivity());
        mLoading.setHintText(message);
        mLoading.setCancelable(cancel);
        // Showing a dialog on a missing, destroyed or finishing activity fails, so in those cases
        // only the settings change.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            mLoading.show();
        }
    }

    public void closeLoading() {
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }


    public void showToast(String notice) {
        ToastUtils.showCustomToast(BaseApplication.getAppContext(), notice);
    }


    @Override
    public void showToast(int message) {
        // The int is shown as a number, not looked up as a string resource, so 5 shows "5".
        ToastUtils.showCustomToast(BaseApplication.getAppContext(), message + "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed before views are unbound, and the bus registration ends with the
        // view rather than the fragment.
        closeLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        unRegEventBus();
    }

    /**
     * 使沉浸式状态栏
     **/
    public void fullScreen(Activity activity, int mDefaultSystemUiVisibility) {
        // On API 21 and above, content is laid out under a transparent status bar, with the given
        // flags OR'ed with the fullscreen-layout flag. On API 19 and 20 the translucent status
        // flag is used. Below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = mDefaultSystemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                activity.getWindow().getDecorView().setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
