/*
 * Bottom-anchored dialog that offers take photo, choose from album and cancel; the first two
 * forward to a ClickWayListener, and every choice dismisses the dialog. Back and outside touches
 * are disabled, so the dialog only closes through one of the three rows. Its width is the screen
 * width minus 25dp.
 */
package com.veltatra.aviplatform.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.DipUtils;
import com.bigkoo.convenientbanner.utils.ScreenUtil;

/**
 * 描述： 选择拍照方式的对话框
 */

public class ChooseAlbumWayDialog extends Dialog
        implements View.OnClickListener {

    /**
     * Set through setClickWayListenert or directly; may stay null, in which case the choices only
     * dismiss.
     */
    public ClickWayListener clickWayListener;

    TextView tv_take_pic;
    TextView tv_choose_pic;
    TextView tv_cancel;

    public ChooseAlbumWayDialog(Context context) {
        super(context, R.style.dl_dialog_style);
        // Inflated with the application context and a null root, so the layout gets no parent
        // layout params until setContentView.
        View contentView = LayoutInflater.from(AfkApplication.getAppContext()).
                inflate(R.layout.dialog_sport_choose_way, null);

        tv_take_pic = contentView.findViewById(R.id.tv_take_pic);
        tv_choose_pic = contentView.findViewById(R.id.tv_choose_pic);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);

        tv_take_pic.setOnClickListener(this);
        tv_choose_pic.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: on a 1080px-wide screen where 25dp converts to 75px, the dialog is 1005px wide.
        layoutParams.width = ScreenUtil.getScreenWidth(AfkApplication.getContext())
                - DipUtils.dip2px(AfkApplication.getContext(), 25.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        // With both turned off, neither an outside tap nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_pic:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (null != clickWayListener) {
                    clickWayListener.takePic();
                }
                dismiss();
                break;
            case R.id.tv_choose_pic:
                if (null != clickWayListener) {
                    clickWayListener.choosePic();
                }
                dismiss();
                break;
            // Cancel only dismisses and never reaches the listener.
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setClickWayListenert(ClickWayListener clickWayListener) {
        this.clickWayListener = clickWayListener;
    }


    public interface ClickWayListener {
        void takePic();

        void choosePic();
    }

}
