/*
 * Builds and shows the modal dialogs for the voice co-hosting flow (连麦) on one Activity: a prompt
 * to start, a waiting dialog with both avatars, a calling dialog, and two confirmations. Three
 * Dialog fields are created lazily and then reused. mDialog is shared by showPrepareDialog,
 * showCancelCallDialog and confirmStartCallDialog, so whichever of these ran last owns its
 * content. Each show method inflates a fresh layout into the dialog's window and wires its buttons
 * so the listener runs before the dialog is cancelled. It then sizes the window to a fraction of
 * the screen width, dims the background and shows it.
 */
package com.tencent.liteav.trtccalling.ui.calldialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.trtccalling.R;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.OnBtnClickListener;

/**
 * 功能描述：连麦弹窗管理类
 */
public class CallDialogUtils {
    /**
     * The Activity is used to inflate layouts, create dialogs, load avatars with Glide and read
     * the screen width, and it is held for the life of this helper.
     */
    private Activity mActivity;
    private CallDialogUtils(Activity activity){
        this.mActivity = activity;
    }

    /**
     * Each call returns a new helper with its own dialog fields, so a dialog is reused only
     * through the same instance.
     */
    public static CallDialogUtils newInstance(Activity activity){
        return new CallDialogUtils(activity);
    }

    /**
     * 提示准备连麦
     */
    private Dialog mDialog;
    /**
     * The Dialog is created once, but a new view is inflated and set on every call, so the click
     * listeners always bind to the current view. Confirm runs the listener before cancelling,
     * while cancel only closes the dialog.
     */
    public void showPrepareDialog(OnBtnClickListener.ToPrepareOnBtnClickListener onBtnClickListener){
        if(mDialog == null){
            mDialog = new Dialog(mActivity, R.style.dialog);
        }

        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_go_prepare_layout,null);
        mDialog.getWindow().setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        TextView dialogContentTv = view.findViewById(R.id.dialogContentTv);
        dialogContentTv.setText("和主播语音连麦");
        view.findViewById(R.id.dialogCancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

            }
        });
        view.findViewById(R.id.dialogConfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClickListener.confirmOnClickListener();
                mDialog.cancel();
            }
        });


        // The width is 80% of the screen, truncated by the cast: for example 1080 px gives 864. A
        // dimAmount of 0.5 half-darkens what lies behind. Both are set on the window attributes
        // before show().
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) (getScreenWidth() * 0.8);
        attributes.dimAmount = 0.5f;
        mDialog.show();
    }

    private Dialog mCallDialog;
    /**
     * 准备连麦中弹窗
     */
    public void showPrepareCallDialog(String myAvatarUrl, String otherAvatarUrl, OnBtnClickListener.ToCallOnBtnClickListener onBtnClickListener){
        // Reuses mCallDialog across calls, so cancelCallDialog can close whichever waiting dialog
        // was last shown.
        if(mCallDialog == null){
            mCallDialog = new Dialog(mActivity, R.style.dialog);
        }

        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_prepare_layout,null);
        mCallDialog.getWindow().setContentView(view);
        mCallDialog.setCanceledOnTouchOutside(false);
        TextView appCallPrepareCancelTv = view.findViewById(R.id.appCallPrepareCancelBtnTv);
        appCallPrepareCancelTv.setText(mActivity.getResources().getString(R.string.appCallPrepareCancelTv));
        ImageView myHeaderImageView = view.findViewById(R.id.dialogPrepareMyHeaderImageView);
        // Glide.with(mActivity) ties the asynchronous avatar load to the Activity, and CircleCrop
        // renders it as a circle; the other avatar below is loaded the same way.
        Glide.with(mActivity).load(myAvatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(myHeaderImageView);

        ImageView otherHeaderImageView = view.findViewById(R.id.dialogPrepareOtherHeaderImageView);
        Glide.with(mActivity).load(otherAvatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(otherHeaderImageView);

        View closeImageView = view.findViewById(R.id.dialogPrepareCloseImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon passes the literal "2" to cancelDialogOnClickListener, while the
                // text button calls cancelCallOnClickListener instead. The matching close path in
                // showCallingDialog passes "3".
                onBtnClickListener.cancelDialogOnClickListener("2");
                mCallDialog.cancel();
            }
        });
        view.findViewById(R.id.appCallPrepareCancelBtnTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClickListener.cancelCallOnClickListener();
                mCallDialog.cancel();

            }
        });

        WindowManager.LayoutParams attributes = mCallDialog.getWindow().getAttributes();
        attributes.width = (int) (getScreenWidth() * 0.8);
        attributes.dimAmount = 0.5f;
        mCallDialog.show();
    }

    /**
     * The null check makes this a no-op when showPrepareCallDialog has never run on this instance.
     */
    public void cancelCallDialog(){
        if(mCallDialog != null){
            mCallDialog.cancel();
        }
    }
    private Dialog mCallingDialog;
    /**
     * 等待连麦成功中弹窗
     */
    public void showCallingDialog(String headerUrl, OnBtnClickListener.ToCallingOnBtnClickListener onBtnClickListener){
        // Uses its own field, separate from mCallDialog, so this dialog and the waiting dialog can
        // be closed independently.
        if(mCallingDialog == null){
            mCallingDialog = new Dialog(mActivity, R.style.dialog);
        }

        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_calling_layout,null);
        mCallingDialog.getWindow().setContentView(view);
        mCallingDialog.setCanceledOnTouchOutside(false);
        TextView appCallPrepareCancelTv = view.findViewById(R.id.appCallingCancelBtnTv);
        appCallPrepareCancelTv.setText(mActivity.getResources().getString(R.string.appCallCancel));
        ImageView headerImageView = view.findViewById(R.id.dialogCallingOtherHeaderImageView);
        // Only the other party's avatar is shown here, cropped to a circle like the others.
        Glide.with(mActivity).load(headerUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImageView);

        View closeImageView = view.findViewById(R.id.dialogCallingCloseImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClickListener.cancelDialogOnClickListener("3");
                mCallingDialog.cancel();
            }
        });
        view.findViewById(R.id.appCallingCancelBtnTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClickListener.cancelCallingOnClickListener();
                mCallingDialog.cancel();

            }
        });

        WindowManager.LayoutParams attributes = mCallingDialog.getWindow().getAttributes();
        attributes.width = (int) (getScreenWidth() * 0.8);
        attributes.dimAmount = 0.5f;
        mCallingDialog.show();
    }

    /**
     * Does nothing if showCallingDialog has never run on this instance.
     */
    public void cancelCallingDialog(){
        if(mCallingDialog != null){
            mCallingDialog.cancel();
        }
    }
    /**
     * 确认关闭连麦弹窗
     */
    public void showCancelCallDialog(OnBtnClickListener.ToCancelCall onBtnClickListener){
        if(mDialog == null){
            mDialog = new Dialog(mActivity, R.style.dialog);
        }
        // setCancelable(false) stops the back key from closing the dialog. mDialog is shared and
        // no other method resets this, so later prompt or confirm dialogs from this instance keep
        // it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_go_prepare_layout,null);
        mDialog.getWindow().setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        TextView dialogContentTv = view.findViewById(R.id.dialogContentTv);
        dialogContentTv.setText("确认关闭连麦？");
        view.findViewById(R.id.dialogCancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        view.findViewById(R.id.dialogConfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 onBtnClickListener.confirmCancelCall();
                mDialog.cancel();
            }
        });


        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // This confirmation is narrower than the others at 40% of the screen width: for example
        // 1080 px gives 432.
        attributes.width = (int) (getScreenWidth() * 0.4);
        attributes.dimAmount = 0.5f;
        mDialog.show();
    }
        /**
     * 确认开始连麦
     */
    public void confirmStartCallDialog(OnBtnClickListener.ToConfirmStartCall confirmStartCall){
        if(mDialog == null){
            mDialog = new Dialog(mActivity, R.style.dialog);
        }

        // This layout has its own text, so unlike the other mDialog users no content text is set
        // here.
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_confirm_start_call_layout,null);
        mDialog.getWindow().setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.dialogCancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        view.findViewById(R.id.dialogConfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmStartCall.confirmStartCall();
                mDialog.cancel();
            }
        });


        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) (getScreenWidth() * 0.8);
        attributes.dimAmount = 0.5f;
        mDialog.show();
    }

    /**
     * Returns the default display's width in pixels from the WINDOW_SERVICE system manager; every
     * dialog width is a fraction of it.
     */
    private int getScreenWidth(){
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

}
