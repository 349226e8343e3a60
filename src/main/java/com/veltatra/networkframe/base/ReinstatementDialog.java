/*
 * Two-button dialog whose confirm button asks for the CALL_PHONE permission and, once it is
 * granted, dials a fixed number. The constructor inflates the layout, applies any non-empty texts,
 * sets a centered window 270dp wide and makes the dialog closable only through its buttons. The
 * cancel button only dismisses. Both buttons close the dialog at once, so the call flow carries on
 * through the stored activity and not through the dialog.
 */
package com.veltatra.networkframe.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.networkframe.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ReinstatementDialog extends Dialog {

    TextView tvSure;
    TextView tv_info;
    TextView tvCancel;
    String info;
    String cancalStr;
    String okStr;
    private FragmentActivity mActivity;

    public ClickChooseListener clickChooseListener;


    public void setDeleteListener(ClickChooseListener deleteListener) {
        this.clickChooseListener = deleteListener;
    }

    /**
     * Does nothing when there is no activity or it is destroyed, because both the permission
     * request and the call need a live activity to run.
     */
    private void callHotLine() {
        if (mActivity == null || mActivity.isDestroyed()) {
            return;

        }
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Granted: a direct call starts in a new task, and any failure to start it
                        // is caught and printed. Denied: a toast asks the user to enable the
                        // permission.
                        if (aBoolean) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast("请开启权限,否则该功能无法使用");
                        }
                    }
                });
    }

    public ReinstatementDialog(FragmentActivity context, String info, String cancalStr, String okStr) {
        super(context, R.style.common_choose_dialog_style);
        this.mActivity = context;
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_reinstatement, null);


        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        this.info = info;
        this.cancalStr = cancalStr;
        this.okStr = okStr;
        // Null or empty strings keep the layout's own text.
        if (!TextUtils.isEmpty(info)) {
            tv_info.setText(info);
        }
        if (!TextUtils.isEmpty(cancalStr)) {
            tvCancel.setText(cancalStr);
        }
        if (!TextUtils.isEmpty(okStr)) {
            tvSure.setText(okStr);
        }
        setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fixed 270dp width converted to pixels, a height that wraps the content, and centered
        // placement.
        lp.width = DipUtils.dip2px(BaseApplication.getAppContext(), 270);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        //设置在空白处不可取消dialog
        this.setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both ignored, so only the buttons close the dialog.
        this.setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request starts first, then the dialog closes right away without
                // waiting for the result.
                callHotLine();
                dismiss();
            }
        });
    }

    public interface ClickChooseListener {
        public void ClickCancal();

        public void ClickOk();
    }


}
