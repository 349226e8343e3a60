/*
 * Builds a non-cancelable confirmation dialog with a message and up to two buttons whose labels
 * and click handlers the caller sets before showing it. onCreateDialog reads the stored fields
 * once, so later setters do not change text or button visibility. A click only forwards to its
 * listener; dismissing is left to that listener.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.liteav.liveroom.R;

public class ExitConfirmDialogFragment extends DialogFragment {
    private Button               buttonPositive;
    private Button               buttonNegative;

    private String               mMessageText;
    /**
     * Default labels, kept unless setViewName replaces them before the dialog is created.
     */
    private String               mNegativeText = "取消";
    private String               mPostiveText = "确认";

    private PositiveClickListener mPositiveClickListener;
    private NegativeClickListener mNegativeClickListener;

    public interface PositiveClickListener {
        void onClick();
    }

    public interface NegativeClickListener {
        void onClick();
    }

    public void setViewName(String NegativeText, String PostiveText) {
        mNegativeText = NegativeText;
        mPostiveText = PostiveText;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), R.style.TRTCLiveRoomDialogFragment);
        dialog.setContentView(R.layout.trtcliveroom_dialog_exit_confirm);
        // Both dialog and fragment are made non-cancelable, so back presses and outside touches do
        // not close it.
        dialog.setCancelable(false);
        setCancelable(false);
        initTextMessage(dialog);
        initButtonPositive(dialog);
        initButtonNegative(dialog);
        return dialog;
    }

    private void initTextMessage(Dialog dialog) {
        TextView textTitle = (TextView) dialog.findViewById(R.id.tv_message);
        textTitle.setText(mMessageText);
    }

    private void initButtonPositive(Dialog dialog) {
        buttonPositive = (Button) dialog.findViewById(R.id.btn_positive);
        buttonPositive.setText(mPostiveText);
        // A null listener hides the button; with only a positive listener set, a single confirm
        // button shows. The handler reads the field at click time, so a swapped listener still
        // runs, but one set after creation cannot reveal a hidden button.
        if (mPositiveClickListener == null) {
            buttonPositive.setVisibility(View.GONE);
        } else {
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPositiveClickListener.onClick();
                }
            });
        }
    }

    private void initButtonNegative(Dialog dialog) {
        buttonNegative = (Button) dialog.findViewById(R.id.btn_negative);
        buttonNegative.setText(mNegativeText);
        // Same rule as the positive button: no negative listener means no negative button.
        if (mNegativeClickListener == null) {
            buttonNegative.setVisibility(View.GONE);
        } else {
            buttonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNegativeClickListener.onClick();
                }
            });
        }
    }

    public void setMessage(String messageText) {
        mMessageText = messageText;
    }

    public void setPositiveClickListener(PositiveClickListener positiveClickListener) {
        mPositiveClickListener = positiveClickListener;
    }

    public void setNegativeClickListener(NegativeClickListener negativeClickListener) {
        mNegativeClickListener = negativeClickListener;
    }
}
