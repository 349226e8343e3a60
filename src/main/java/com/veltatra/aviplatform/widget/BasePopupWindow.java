/*
 * PopupWindow base that registers itself on the default EventBus when built and unregisters when
 * dismissed, so subclasses receive events only while the popup is alive. It also offers the same
 * loading helpers as BaseDialog, with a LoadingDialog created lazily against the host Activity and
 * shown only while that Activity is alive.
 */
package com.veltatra.aviplatform.widget;

import android.app.Activity;
import android.widget.PopupWindow;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.NetUtil;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.uiframe.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/*
*
* 自定义弹窗父类
*
* */
public class BasePopupWindow extends PopupWindow {
    public Activity activity;
    protected LoadingDialog mLoading;

    public BasePopupWindow(Activity context) {
        super(context);
        activity = context;
        // Registration happens in the constructor, so subclass subscriber methods can get events
        // before the popup is even shown.
        regEventBus();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unregistering on dismiss stops the EventBus from keeping this popup as a
                // subscriber after it closes.
                unRegEventBus();
            }
        });
    }

    /**
     * 隐藏Loading
     */
    public void closeLoading() {
        // Does nothing when the indicator was never created or is already hidden.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /***
     * 显示Loading
     *
     * @param text 提示文字
     */
    public void showLoading(String text) {
        // Without a mobile network only a toast appears; with one, a cancelable indicator is
        // shown.
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext())) {
            showLoading(text, true);
        } else {
            ToastUtils.showToast("网络不给力，请重新检查网络");
        }
    }

    /**
     * 显示Loading
     *
     * @param text       提示文字
     * @param cancelable 是否能返回键取消
     */
    public void showLoading(String text, boolean cancelable) {
        // If the activity is gone, finishing or destroyed, nothing is shown and the call returns
        // silently.
        if (mLoading == null && activity != null && !activity.isFinishing()) {
            // Creation is skipped once the Activity is finishing, which leaves mLoading null so
            // the next check returns.
            mLoading = new LoadingDialog(activity);
        }
        if (mLoading == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mLoading.setHintText(text);
        mLoading.setCancelable(cancelable);
        mLoading.show();
    }

    /**
     * 注册EventBus
     */
    protected void regEventBus() {
        // The isRegistered check keeps repeated calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册EventBus
     */
    protected void unRegEventBus() {
        // Guarded the same way, so dismissing more than once does nothing extra.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
