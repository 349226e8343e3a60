/*
 * Shows a centred, non-cancelable notice dialog about a live application under review, sized to
 * the screen width minus 80dp. The back text view is its only control, and a tap on it closes the
 * dialog.
 */
package com.veltatra.aviplatform.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.DipUtils;
import com.bigkoo.convenientbanner.utils.ScreenUtil;

public class ApplyReviewDialog extends Dialog implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_apply_tip;
    public ApplyReviewDialog(Context context) {
        super(context, R.style.dl_dialog_style);
        /* 实例化布局对象 */
        View mView = LayoutInflater.from(AfkApplication.getAppContext()).inflate(R.layout.dialog_apply_review, null);
        setContentView(mView);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Uses the same sizing as ApplyLiveDialog. For example, 1080px at density 3 gives 840px.
        int screenWidth = ScreenUtil.getScreenWidth(AfkApplication.getContext());
        int width = screenWidth - DipUtils.dip2px(AfkApplication.getContext(),80);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // Back and outside taps are turned off, so the dialog stays until the back view is tapped.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_back = (TextView) mView.findViewById(R.id.tv_back);
        tv_apply_tip = (TextView) mView.findViewById(R.id.tv_apply_tip);
        tv_back.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // tv_back is the only view given this listener, so it is the only case here.
        switch (v.getId()){
            case R.id.tv_back:
                dismiss();
                break;
        }
    }
}
