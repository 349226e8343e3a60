/*
 * A chat input dialog pinned to the bottom of the window. Tapping the send button or pressing the
 * keyboard's send action goes through send(). send() rejects text that is blank after trimming
 * with a toast. Otherwise it passes the text to the listener, clears the field and dismisses. The
 * overridden dismiss() hides the soft keyboard before closing on every dismiss path.
 */
package com.tencent.liteav.liveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.liveroom.R;

/**
 * 底部的聊天输入框：点击发送（或键盘上的发送键）把文字交给 OnTextSendListener，清空并关闭。
 */
public class InputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        /**
         * tanmuOpen is always false when called from this dialog.
         */
        void onTextSend(String msg, boolean tanmuOpen);
    }

    private final EditText mEditMessage;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        // The layout is set inside the constructor, so the findViewById calls that follow find its
        // views.
        setContentView(R.layout.trtcliveroom_dialog_input_text);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        mEditMessage = findViewById(R.id.et_input_message);
        findViewById(R.id.btn_send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mEditMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. Other actions return false and keep the
                // default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * If no listener is set, sending still clears the field and closes the dialog, but the text
     * goes nowhere.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Trimming means input made only of spaces counts as empty and is not sent.
        String msg = mEditMessage.getText().toString().trim();
        if (msg.isEmpty()) {
            Toast.makeText(getContext(), R.string.trtcliveroom_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            // 本界面没有弹幕开关：消息按普通聊天发送
            mOnTextSendListener.onTextSend(msg, false);
        }
        // The field is cleared before dismissing, so the next time the dialog opens it starts
        // empty.
        mEditMessage.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden using the edit field's window token before the window goes away,
        // whatever path led to the dismiss.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditMessage.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
