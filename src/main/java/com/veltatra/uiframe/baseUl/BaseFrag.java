/*
 * Fragment counterpart of the base activity for MVP views, with its loading dialog attached to the
 * host activity. The layout from getLayoutResId is inflated once and kept in mContentView, so a
 * recreated view reuses the same tree after leaving its old parent; ButterKnife is bound to it on
 * each creation. onViewCreated and setUserVisibleHint both call lazyLoad, which passes once the
 * view is prepared, the fragment is visible and it has not passed before. EventBus registration in
 * onActivityCreated, when usedEventBus returns true, is undone in onDestroyView together with the
 * dialog and the unbinder.
 */
package com.veltatra.uiframe.baseUl;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public abstract class BaseFrag<P extends Presenter> extends Fragment implements PresenterView<P> {
    protected P mPresenter;
    /**
     * Kept after onDestroyView, so the next onCreateView returns this view instead of inflating a
     * new one.
     */
    protected View mContentView;

    /**
     * Mirrors the user-visible hint; lazyLoad requires it to be true.
     */
    protected boolean isVisible = false;

    /**
     * Set once the view exists; before that, lazyLoad returns early.
     */
    private boolean isPrepared = false;

    /**
     * Cleared on the first pass through lazyLoad, so later calls return at once.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero or negative id falls back to the framework default, and no ButterKnife binding is
        // made.
        if (getLayoutResId() <= 0) return super.onCreateView(inflater, container, savedInstanceState);

        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutResId(), container, false);
        } else {
            // A reused view may still be attached to its previous container; adding a view that
            // already has a parent throws IllegalStateException.
            ViewGroup p = (ViewGroup) mContentView.getParent();
            if (p != null) {
                p.removeView(mContentView);
            }
        }
        // Rebinds on every creation; onDestroyView unbinds.
        mUnbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    protected void lazyLoad() {
        // For example, if the hint turns visible before the view exists, isVisible becomes true
        // but isPrepared is false, so this returns. onViewCreated then sets isPrepared and the
        // call passes. Every call after that stops because isFirst is false.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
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
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }


    public void loadData() {
    }

    protected abstract int getLayoutResId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (usedEventBus()) {
            regEventBus();
        }
    }

    protected boolean usedEventBus() {
        return false;
    }

    protected void regEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isCancel() {
        // True before the fragment is attached or after it is detached.
        return !isAdded() || isDetached();
    }

    @Override
    public void setPresenter(P p) {
        this.mPresenter = p;
    }

    @Override
    public void showToast(int message) {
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
        // Unlike the activity version, this passes a default hint text.
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext()))
            showLoading("加载中...", show);
        else showToast("网络不给力，请重新检查网络");
    }


    @Override
    public void showLoading(String content, boolean show) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(getActivity());
        }
        mLoading.setHintText(content);
        mLoading.setCancelable(show);
        // getActivity is null once the fragment is detached, so the dialog is shown only with a
        // live host.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing())
            mLoading.show();
    }

    /**
     * These two overloads do not check the network, unlike the no-argument and boolean forms.
     */
    @Override
    public void showLoading(String content) {
        showLoading(content, true);
    }

    @Override
    public void showLoading(int msgRes) {
        showLoading(getString(msgRes, true));
    }


    private Unbinder mUnbinder;
    private LoadingDialog mLoading;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, then unbinds and unregisters, because the view is kept
        // and rebound next time.
        closeLoading();
        if (mUnbinder != null)
            mUnbinder.unbind();
        unRegEventBus();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // false hides the root with GONE and true shows it; nothing changes before a view exists.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
        super.setMenuVisibility(menuVisible);
    }


    /**
     * 内容延伸到状态栏下方，状态栏透明
     *
     * @param mActivity 设置窗口标志的页面
     * @param style 附加的 SystemUiVisibility 标志
     */
    public void fullScreen(Activity mActivity, int style) {
        // Below API 19 nothing changes. From API 21 the layout extends under a transparent status
        // bar with the caller's extra flags. On API 19–20 the translucent-status flag is ORed into
        // the existing window flags.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = mActivity.getWindow();
                window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                mActivity.getWindow().getDecorView().setSystemUiVisibility(option | style);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = mActivity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
                window.setAttributes(localLayoutParams);
            }
        }
    }

}
