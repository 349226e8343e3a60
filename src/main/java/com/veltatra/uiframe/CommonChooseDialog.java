/*
 * Shows a centred, non-cancelable confirm dialog with a message and two buttons, each of which
 * reports to a listener and then closes the dialog. The constructor does all the work: it inflates
 * the layout, replaces the default texts only where non-empty strings are given, sizes the window
 * and wires the buttons. Because the dialog cannot be cancelled, tapping a button is the only way
 * it closes.
 */
package com.veltatra.uiframe;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ScreenUtils;

public class CommonChooseDialog extends Dialog {

    TextView tvCancel;
    TextView tvSure;
    TextView tv_info;
    String info;//显示内容
    String cancalStr;
    String okStr;

    /**
     * Read at click time, so a listener set later through setDeleteListener replaces the one
     * passed to the constructor.
     */
    public ClickChooseListener clickChooseListener;

    public void setDeleteListener(ClickChooseListener clickChooseListener) {
        this.clickChooseListener = clickChooseListener;
    }


    /**
     * @param context
     * @param clickChooseListener
     * @param info                显示提醒内容
     * @param cancalStr           取消显示
     * @param okStr               确定文案显示
     */
    public CommonChooseDialog(Context context, ClickChooseListener clickChooseListener,
                              String info, String cancalStr, String okStr) {
        super(context, R.style.common_choose_dialog_style);

        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(
                R.layout.dialog_common_choose, null);
        this.clickChooseListener = clickChooseListener;

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        tv_info = view.findViewById(R.id.tv_info);

        this.info = info;
        this.cancalStr = cancalStr;
        this.okStr = okStr;

        // Null or empty strings keep whatever text the layout defines, so the caller can override
        // just one of the three labels.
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

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the screen width minus 100dp. For example, a 1080px screen at density 3
        // gives 1080 − 300 = 780px.
        wl.width = ScreenUtils.getScreenWidth(
                BaseApplication.getAppContext())
                - DipUtils.dip2px(BaseApplication.getAppContext(), 100);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // Together with setCancelable(false), this makes outside touches and the back key ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified name reads the field, not the constructor parameter of the same
                // name, so a listener swapped in later is the one called.
                if (CommonChooseDialog.this.clickChooseListener != null)
                    CommonChooseDialog.this.clickChooseListener.ClickCancal();

                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonChooseDialog.this.clickChooseListener != null)
                    CommonChooseDialog.this.clickChooseListener.ClickOk();

                dismiss();
            }
        });
    }

    public interface ClickChooseListener {
        void ClickCancal();

        void ClickOk();
    }
}
