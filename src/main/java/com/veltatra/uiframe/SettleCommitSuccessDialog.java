/*
 * Shows a fixed success dialog that counts down and then closes itself. The constructor builds the
 * view, sizes the window and starts a VerCodeDownTimerUtils countdown of 4000 ms in 1000 ms steps.
 * Each step writes the remaining time into tv_time through setTv_time. At the end the dialog is
 * dismissed and a CommonEvent is posted on the default EventBus for other screens to react to.
 */
package com.veltatra.uiframe;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ScreenUtils;
import com.veltatra.commonlib.VerCodeDownTimerUtils;
import com.veltatra.commonlib.event.CommonEvent;

import org.greenrobot.eventbus.EventBus;

public class SettleCommitSuccessDialog extends Dialog {

    private TextView tv_time;

    public SettleCommitSuccessDialog(@NonNull Context context) {
        super(context, R.style.common_choose_dialog_style);
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_settle_commit_success, null);
        this.setContentView(view);
        tv_time = view.findViewById(R.id.tv_time);
        Window window = this.getWindow();
        WindowManager.LayoutParams locationSet = window.getAttributes();
        // The width is the screen width less 116 dp. For example, if that margin comes to 348 px,
        // a 1080 px wide screen gives 732 px.
        locationSet.width = ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) - DipUtils.dip2px(BaseApplication.getAppContext(), 116);
        locationSet.height = WindowManager.LayoutParams.WRAP_CONTENT;
        locationSet.gravity = Gravity.CENTER;
        window.setAttributes(locationSet);
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        VerCodeDownTimerUtils downTimerUtils = new VerCodeDownTimerUtils(4000, 1000, new VerCodeDownTimerUtils.DownEndListener() {
            @Override
            public void downEnd() {
                SettleCommitSuccessDialog.this.dismiss();
                EventBus.getDefault().post(new CommonEvent<>("settle_down_business_success"));
            }

            @Override
            public void downCurrent(String downTime) {
                setTv_time(downTime);
            }
        });
        // The countdown starts here in the constructor, not in show(), so any delay before show()
        // is called uses up part of the 4000 ms.
        downTimerUtils.start();
    }

    public void setTv_time(String downTime) {
        if (tv_time != null) {
            tv_time.setText(downTime + "秒后返回");
        }
    }
}
