/*
 * Centered agreement dialog that the user must answer. Back and outside taps are disabled, and
 * agree or disagree each notify the listener, when one is given, then dismiss. The window is the
 * screen width less 80dp and a fixed 320dp tall. initJumpPrivacy hands tv_privacy to
 * DialogPrivacyView, whose two callbacks open the user agreement or the privacy policy page in
 * SimpleWebviewActivity without closing the dialog.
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

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ScreenUtils;

public class PrivacyDialog extends Dialog {

    TextView tv_unagree,tv_agree,tv_privacy;
    /**
     * Kept for initJumpPrivacy, which starts the web pages from it.
     */
    private Context context;
    /**
     * As in PictureChooseDialog, the click handlers use the constructor parameter, so reassigning
     * this field afterwards has no effect on clicks.
     */
    public ChooseListener chooseListener;

    public PrivacyDialog(Context context, final ChooseListener chooseListener) {
        super(context, R.style.common_choose_dialog_style);
        //获取对应的View对象
        View contentView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_privacy_policy, null);
        this.chooseListener = chooseListener;
        this.context        = context;
        //3、进行相关的初始化
        tv_unagree          = (TextView) contentView.findViewById(R.id.tv_unagree);
        tv_agree            = (TextView) contentView.findViewById(R.id.tv_agree);
        tv_privacy          = (TextView) contentView.findViewById(R.id.tv_privacy);
        //4、设置给Dialog
        setContentView(contentView);


        //5、设置相关的参数
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();


        int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getAppContext());

        //设置Dialog在Window中的相关属性
        params.width = screenWidth - DipUtils.dip2px(BaseApplication.getAppContext(),80);
        // Unlike the width, the height does not depend on the screen size.
        params.height = DipUtils.dip2px(BaseApplication.getAppContext(),320);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        this.setCanceledOnTouchOutside(false);
        setCancelable(false);

        /**
         * 点击事件
         */

        tv_unagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseListener != null){
                    // Disagree is reported the same way as agree; what follows either choice is
                    // left to the listener.
                    chooseListener.ClickunAgree();
                }
                dismiss();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseListener != null){
                    chooseListener.ClickAgree();
                }
                dismiss();
            }
        });

        // Runs last because it needs both context and tv_privacy assigned above.
        initJumpPrivacy();


    }

    private void initJumpPrivacy() {
        DialogPrivacyView dialogPrivacyView = new DialogPrivacyView(context, tv_privacy,
                new DialogPrivacyView.ClickInfoListener() {
                    @Override
                    public void ClickAgreeInfo() {
                        SimpleWebviewActivity.jumpTo(context, H5Url.USER_AGREEMENT);
                    }

                    @Override
                    public void ClickPrivacyInfo() {
                        SimpleWebviewActivity.jumpTo(context, H5Url.PRIVACY_POLICY);
                    }
                });
        // Passes a color resource to DialogPrivacyView's useAgrement after the listeners are set.
        dialogPrivacyView.useAgrement(R.color.c_ff5933);
    }

    /**
     * Callbacks named after the dialog's buttons: ClickAgree for tv_agree, ClickunAgree for
     * tv_unagree.
     */
    public interface ChooseListener {
        void ClickAgree();
        void ClickunAgree();
    }

}
