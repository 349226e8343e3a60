/*
 * Looks up the three views of LivePasswordActivity by id and assigns them to its fields, failing
 * with a message that names the field when a view is missing or of the wrong type. unbind clears
 * those fields again.
 */
package com.veltatra.aviplatform.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;

public class LivePasswordActivity_ViewBinding implements Unbinder {
    private LivePasswordActivity target;

    @UiThread
    public LivePasswordActivity_ViewBinding(LivePasswordActivity target) {
        // Binds against the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LivePasswordActivity_ViewBinding(LivePasswordActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.vvCode = Utils.findRequiredViewAsType(source, R.id.vv_code, "field 'vvCode'", VerifyCodeView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePasswordActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.vvCode = null;
        target.tvHint = null;
    }
}
