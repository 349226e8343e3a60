/*
 * Connects LiveGoodsListFragment's recycle and smartRefresh fields to the R.id.rv and
 * R.id.my_friend_refresh views of the inflated layout, and sets them back to null in unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.veltatra.aviplatform.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveGoodsListFragment_ViewBinding implements Unbinder {
    private LiveGoodsListFragment target;

    @UiThread
    public LiveGoodsListFragment_ViewBinding(LiveGoodsListFragment target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycle'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.my_friend_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveGoodsListFragment target = this.target;
        // Only one unbind is allowed. target is cleared below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the views is what makes the fragment's smartRefresh null checks skip work after
        // its view is destroyed.
        target.recycle = null;
        target.smartRefresh = null;
    }
}
