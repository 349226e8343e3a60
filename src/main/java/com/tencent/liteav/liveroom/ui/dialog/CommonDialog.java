/*
 * Builds a dialog from a layout resource. The Builder stores text and click listeners keyed by
 * view ID, along with gravity, cancel behaviour and a key listener. Nothing touches views until
 * create(): it inflates the layout, applies the stored text and listeners to views found by ID,
 * and then sets the window gravity. The returned dialog is not shown, so the caller still calls
 * show().
 */
package com.tencent.liteav.liveroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.liteav.liveroom.R;

/**
 * 以布局为内容的通用对话框：Builder 设置布局、文字、点击事件、位置，create() 后即可 findViewById。
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        // Every dialog uses the TRTCLiveRoomDialogFragment style, and the Builder is the only way
        // to create one.
        super(context, R.style.TRTCLiveRoomDialogFragment);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        /**
         * Dialogs are centred unless forGravity is called, and they can be cancelled unless
         * setCancelable(false) is called.
         */
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * Both maps are keyed by view ID, so setting the same ID twice keeps only the last value.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> mClickListeners = new SparseArray<>();

        private Builder(Context context) {
            mContext = context;
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return this;
        }

        public Builder forGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            mOnKeyListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(mContext);
            // The layout must be set before the loops below, because findViewById searches the
            // inflated content. A layout ID of 0, left when setContentView is never called, is
            // passed on as it is.
            dialog.setContentView(mLayoutId);
            for (int i = 0; i < mTexts.size(); i++) {
                ((TextView) dialog.findViewById(mTexts.keyAt(i))).setText(mTexts.valueAt(i));
            }
            for (int i = 0; i < mClickListeners.size(); i++) {
                dialog.findViewById(mClickListeners.keyAt(i)).setOnClickListener(mClickListeners.valueAt(i));
            }
            dialog.setCancelable(mCancelable);
            // One flag controls both the back key and touches outside the dialog.
            dialog.setCanceledOnTouchOutside(mCancelable);
            if (mOnKeyListener != null) {
                dialog.setOnKeyListener(mOnKeyListener);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // The gravity is applied to the dialog window, for example Gravity.BOTTOM puts the
                // dialog at the bottom of the screen.
                window.setGravity(mGravity);
            }
            return dialog;
        }
    }
}
