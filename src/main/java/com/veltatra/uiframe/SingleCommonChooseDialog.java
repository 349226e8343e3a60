/*
 * Shows a one-button confirmation dialog that only its button can close. The constructor inflates
 * the layout, fills in the message and button label, fixes the window width and installs a click
 * handler that calls the listener's ClickOk and then dismisses. setDeleteListener can swap the
 * listener at any time before the click.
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

public class SingleCommonChooseDialog extends Dialog {

    public void setDeleteListener(ClickChooseListener clickChooseListener) {
        this.clickChooseListener = clickChooseListener;
    }

    public ClickChooseListener clickChooseListener;
    TextView tvSure;
    TextView tv_info;

    /**
     * These are stored as passed; only the constructor reads them, once, to set the view text.
     */
    String info;
    String okStr;

    public SingleCommonChooseDialog(Context context, ClickChooseListener clickChooseListener, String info, String okStr) {
        super(context, R.style.common_choose_dialog_style);
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_single_common_choose, null);
        this.clickChooseListener = clickChooseListener;
        tvSure =  view.findViewById(R.id.tv_sure);
        tv_info = view.findViewById(R.id.tv_info);
        this.info = info;
        this.okStr = okStr;
        // Null or empty text leaves the layout's own message in place, and the same holds for the
        // button label below.
        if (!TextUtils.isEmpty(info)) {
            tv_info.setText(info);
        }
        if (!TextUtils.isEmpty(okStr)) {
            tvSure.setText(okStr);
        }
        this.setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams locationSet = window.getAttributes();
        // The width is a fixed 270 dp whatever the screen size, and the height follows the
        // content.
        locationSet.width = DipUtils.dip2px(BaseApplication.getAppContext(), 270);
        locationSet.height = WindowManager.LayoutParams.WRAP_CONTENT;
        locationSet.gravity = Gravity.CENTER;
        window.setAttributes(locationSet);
        // Neither a touch outside nor the back key closes the dialog, so the button is the only
        // way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the field, so a listener set later through setDeleteListener
                // is the one called here. A null listener still
                // closes the dialog.
                if (SingleCommonChooseDialog.this.clickChooseListener != null) {
                    SingleCommonChooseDialog.this.clickChooseListener.ClickOk();
                }
                dismiss();
            }
        });
    }

    public interface ClickChooseListener {
        void ClickOk();
    }
}
