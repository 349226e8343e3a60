/*
 * Binds SelectTalkTopicActivity's six view fields from its layout and sends clicks on the back and
 * clear icons to its onViewClicked, then reverses this in unbind. Every lookup is required and
 * typed, so a missing or wrongly typed id throws while binding. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.veltatra.aviplatform.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectTalkTopicActivity_ViewBinding implements Unbinder {
    private SelectTalkTopicActivity target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields are nulled.
     */
    private View view7f08048d;
    private View view7f080487;

    @UiThread
    public SelectTalkTopicActivity_ViewBinding(SelectTalkTopicActivity target) {
        // Searches the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTalkTopicActivity_ViewBinding(final SelectTalkTopicActivity target, View source) {
        this.target = target;

        View view;
        // Each of the two clickable views is cast into its field and also stored here before the
        // shared local is reused.
        view = Utils.findRequiredView(source, R.id.talktopic_search_back, "field 'talktopic_search_back' and method 'onViewClicked'");
        target.talktopic_search_back = Utils.castView(view, R.id.talktopic_search_back, "field 'talktopic_search_back'", ImageView.class);
        view7f08048d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.talktopic_search_et = Utils.findRequiredViewAsType(source, R.id.talktopic_search_et, "field 'talktopic_search_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.talktopic_search_clear, "field 'talktopic_search_clear' and method 'onViewClicked'");
        target.talktopic_search_clear = Utils.castView(view, R.id.talktopic_search_clear, "field 'talktopic_search_clear'", ImageView.class);
        view7f080487 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.talktopic_recycle = Utils.findRequiredViewAsType(source, R.id.talktopic_recycle, "field 'talktopic_recycle'", RecyclerView.class);
        // The field name differs from the id; only this lookup connects them.
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.talktopic_search_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.talktopicEmptyLayout = Utils.findRequiredViewAsType(source, R.id.talktopic_empty_layout, "field 'talktopicEmptyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTalkTopicActivity target = this.target;
        // Nulling the target first makes a repeated call fail here instead of clearing views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.talktopic_search_back = null;
        target.talktopic_search_et = null;
        target.talktopic_search_clear = null;
        target.talktopic_recycle = null;
        target.smartRefresh = null;
        target.talktopicEmptyLayout = null;

        // Removing the listeners drops the captured reference to the activity held by each
        // anonymous listener.
        view7f08048d.setOnClickListener(null);
        view7f08048d = null;
        view7f080487.setOnClickListener(null);
        view7f080487 = null;
    }
}
