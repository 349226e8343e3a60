/*
 * Shows a centred loading dialog with a spinning image and an optional hint line, and no
 * background dim. Views exist only after onCreate, which runs on the first show, so setHintText
 * stores the hint for onInitView to apply if it is called earlier. Each show restarts the spin
 * animation, and a back press is forwarded to an optional callback.
 */
package com.veltatra.uiframe;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private ImageView loading_circle;
    private Animation operatingAnim;
    private TextView mTvHint;

    private OnDialogBack mDialogBack;
    private String mHint;

    public interface OnDialogBack {
        void onBackPressed();
    }

    public void setDialogBack(OnDialogBack dialogBack) {
        this.mDialogBack = dialogBack;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.style_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitView();
    }

    private void onInitView() {
        // Runs from onCreate, so mTvHint and loading_circle stay null until the dialog is first
        // shown.
        setContentView(R.layout.dialog_loading);
        mTvHint = findViewById(R.id.tv_hint);
        loading_circle = findViewById(R.id.loading_circle);

        if (!TextUtils.isEmpty(mHint)) {
            mTvHint.setText(mHint);
        }
        Window window = getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the content behind the dialog fully visible.
            window.setDimAmount(0.0f);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            window.setAttributes(wl);
        }
    }

    /**
     * The hint is stored as well as applied, so a hint given before the first show is picked up by
     * onInitView, and one given later updates the visible text directly.
     */
    public void setHintText(String hint) {
        if (mTvHint != null) {
            mTvHint.setText(hint);
        }
        mHint = hint;
    }


    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which creates loading_circle, so the
        // animation can start right after it.
        super.show();
        startAnim();
    }

    private void startAnim() {
        if (loading_circle != null) {
            loading_circle.setVisibility(View.VISIBLE);
            // The animation is loaded fresh on each show, and a linear interpolator keeps the spin
            // at a steady speed.
            operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog_anim);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            operatingAnim.setInterpolator(linearInterpolator);
            loading_circle.startAnimation(operatingAnim);
        }
    }

    /**
     * Only clears the animation; the image stays visible.
     */
    public void stopAnimation() {
        if (loading_circle != null) {
            loading_circle.clearAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first (it cancels the dialog when it is cancelable), and then the
        // optional callback is notified.
        super.onBackPressed();
        if (mDialogBack != null) {
            mDialogBack.onBackPressed();
        }
    }

}
