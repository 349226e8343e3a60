/*
 * Dialog base class that owns a lazily created LoadingDialog tied to the host Activity. Subclasses
 * call showLoading and closeLoading, and dismissing the dialog also closes any loading indicator.
 */
package com.veltatra.aviplatform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.NetUtil;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.uiframe.LoadingDialog;

/*
*
* 自定义弹窗父类
*
*
* */
public class BaseDialog extends Dialog {
    private Activity activity;
    protected LoadingDialog mLoading;

    public BaseDialog(@NonNull Activity context, int themeResId) {
        super(context,themeResId);
        activity = context;
        // Keeps the loading indicator from staying on screen after this dialog is gone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeLoading();
            }
        });
    }

    /**
     * 显示Loading
     * @param text 提示文字
     */
    public void showLoading(String text){
        // The one-argument form shows a cancelable indicator only when NetUtil reports a mobile
        // network; otherwise it shows a toast and nothing else.
        if (NetUtil.hasMobileNet(BaseApplication.getAppContext())){
            showLoading(text,true);
        }else{
            ToastUtils.showToast("网络不给力，请重新检查网络");
        }
    }

    /**
     * 显示Loading
     * @param text 提示文字
     * @param cancelable 是否能返回键取消
     */
    public void showLoading(String text,boolean cancelable){
        // The LoadingDialog is created once and reused, while the hint text and cancelable flag
        // are reset on every call.
        if (mLoading == null){
            mLoading = new LoadingDialog(activity);
        }
        mLoading.setHintText(text);
        mLoading.setCancelable(cancelable);
        // 一定要在这里判断下，不然Activity already destroyed
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            mLoading.show();
        }
    }


    /**
     * 隐藏Loading
     */
    public void closeLoading(){
        // Does nothing when the indicator was never created or is already hidden.
        if (mLoading!= null && mLoading.isShowing()){
            mLoading.dismiss();
        }
    }


}
