/*
 * Builder collects a layout, click listeners keyed by view id, and window options, and create
 * applies them to a new dialog. The content view and the wiring of listeners go through
 * DialogViewHelper, built from the layout id. setContentView has to be called before create,
 * because create uses that helper.
 */
package com.veltatra.aviplatform.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veltatra.aviplatform.R;

/**
 * Dialog built around one layout: CommonDialog.Builder.with(context).setContentView(layout)
 * .setOnClickListener(id, listener)...create(). Its views are found with findViewById.
 */
public class CommonDialog extends Dialog {

    /**
     * Only Builder.create calls this; the dialog uses the dl_dialog_style theme and the helper's
     * inflated view.
     */
    private CommonDialog(Context context, DialogViewHelper helper) {
        super(context, R.style.dl_dialog_style);
        setContentView(helper.getContentView());
    }

    public static class Builder {
        private final Context context;
        private DialogViewHelper helper;
        /**
         * Keyed by view id, so a second listener for the same id replaces the first.
         */
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        /**
         * Defaults: centred, wrap-content width, cancelable by back and outside touch.
         */
        private int gravity = Gravity.CENTER;
        private boolean fullWidth;
        private boolean fromBottom;
        private boolean cancelable = true;
        private DialogInterface.OnKeyListener keyListener;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        public Builder setContentView(@LayoutRes int layoutId) {
            // Calling it again replaces the helper, and listeners are stored in the builder until
            // create, so they may be set before or after this.
            helper = new DialogViewHelper(context, layoutId);
            return this;
        }

        public Builder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public Builder forGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The window spans the screen width.
         */
        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        /**
         * With true the dialog slides in from the bottom.
         */
        public Builder formBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context, helper);
            // Listeners are attached only after the constructor has set the helper's view as
            // content.
            for (int i = 0; i < clickListeners.size(); i++) {
                helper.setOnclickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            // The width is the screen's width only after fullWidth(); the height always wraps its
            // content.
            params.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            if (fromBottom) {
                // Uses the platform's input-method window animation, which slides in from the
                // bottom.
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
            dialog.setCancelable(cancelable);
            // One flag controls both back-key cancel and cancel on outside touch.
            dialog.setCanceledOnTouchOutside(cancelable);
            // Passing through a null listener leaves key handling at the default.
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }
    }
}
