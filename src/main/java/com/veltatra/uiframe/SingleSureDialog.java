/*
 * Shows a two-button dialog, cancel and confirm, that closes only through one of its buttons. The
 * constructor inflates the layout and overrides the message and both labels when they are given.
 * It then sizes the window and wires each button to call the matching method of the current
 * ClickChooseListener before dismissing. The listener can be replaced through setDeleteListener
 * until a button is pressed.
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

public class SingleSureDialog extends Dialog {

    public void setDeleteListener(ClickChooseListener clickChooseListener) {
        this.clickChooseListener = clickChooseListener;
    }

    public ClickChooseListener clickChooseListener;
    TextView tvCancel;
    TextView tvSure;
    TextView tv_info;
    /**
     * These are stored as passed; only the constructor reads them, to set the view text.
     */
    String info;
    String cancalStr;
    String okStr;

    public SingleSureDialog(Context context, ClickChooseListener clickChooseListener, String info, String cancalStr, String okStr) {
        super(context, R.style.common_choose_dialog_style);
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_single_sure, null);
        this.clickChooseListener = clickChooseListener;
        tvCancel =  view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        tv_info = view.findViewById(R.id.tv_info);
        this.info = info;
        this.cancalStr = cancalStr;
        this.okStr = okStr;
        // Each text is applied only when non-empty, so passing null or an empty string keeps the
        // text defined in the layout.
        if (!TextUtils.isEmpty(info)) {
            tv_info.setText(info);
        }
        if (!TextUtils.isEmpty(cancalStr)) {
            tvCancel.setText(cancalStr);
        }
        if (!TextUtils.isEmpty(okStr)) {
            tvSure.setText(okStr);
        }
        this.setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams locationSet = window.getAttributes();
        // The width is a fixed 270 dp, the window is centered, and the height wraps the content.
        locationSet.width = DipUtils.dip2px(BaseApplication.getAppContext(), 270);
        locationSet.height = WindowManager.LayoutParams.WRAP_CONTENT;
        locationSet.gravity = Gravity.CENTER;
        window.setAttributes(locationSet);
        // Outside touches and the back key do nothing, so a user can only close the dialog with a
        // button, and each such close first reaches the listener if one is set.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the field, so a listener set through setDeleteListener is called
                // here. A null listener still dismisses.
                if (SingleSureDialog.this.clickChooseListener != null) {
                    SingleSureDialog.this.clickChooseListener.ClickCancal();
                }
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the cancel button: the current listener runs first, then the
                // dialog closes.
                if (SingleSureDialog.this.clickChooseListener != null) {
                    SingleSureDialog.this.clickChooseListener.ClickOk();
                }
                dismiss();
            }
        });
    }

    /**
     * Pressing a button calls one of these two methods, and then the dialog closes.
     */
    public interface ClickChooseListener {
        void ClickOk();

        void ClickCancal();
    }


}
