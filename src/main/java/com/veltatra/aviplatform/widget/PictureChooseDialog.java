/*
 * Bottom dialog offering album, camera or cancel. The constructor inflates the layout, sizes the
 * window to the screen width less 25dp at the bottom, and blocks back and outside taps, so only
 * the three buttons close it. Album and camera clicks report to the listener before dismissing,
 * while cancel just dismisses.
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
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ScreenUtils;

public class PictureChooseDialog extends Dialog {

    TextView tv_choose_album,tv_take_pic,tv_cancel;
    private Context context;
    /**
     * Click handlers use the constructor's final parameter, not this field, so assigning the field
     * later does not change which listener is called.
     */
    public ChooseListener chooseListener;

    public PictureChooseDialog(Context context, final ChooseListener chooseListener) {
        super(context, R.style.common_choose_dialog_style);
        //获取对应的View对象
        View contentView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_picture_choose, null);
        this.chooseListener = chooseListener;
        this.context        = context;
        //3、进行相关的初始化
        tv_choose_album          = (TextView) contentView.findViewById(R.id.tv_choose_album);
        tv_take_pic              = (TextView) contentView.findViewById(R.id.tv_take_pic);
        tv_cancel                = (TextView) contentView.findViewById(R.id.tv_cancel);
        //4、设置给Dialog
        setContentView(contentView);

        //5、设置相关的参数
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();


        int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getAppContext());

        //设置Dialog在Window中的相关属性
        params.width = screenWidth - DipUtils.dip2px(BaseApplication.getAppContext(),25);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        this.setCanceledOnTouchOutside(false);
        setCancelable(false);

        /**
         * 点击事件
         */

        tv_choose_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the dialog still dismisses.
                if (chooseListener != null){
                    chooseListener.chooseAlbum();
                }
                dismiss();
            }
        });
        tv_take_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseListener != null){
                    chooseListener.takePic();
                }
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel skips the listener entirely.
                dismiss();
            }
        });


    }
    /**
     * Receives the user's choice; one method is called per album or camera tap.
     */
    public interface ChooseListener {
        void chooseAlbum();
        void takePic();
    }

}
