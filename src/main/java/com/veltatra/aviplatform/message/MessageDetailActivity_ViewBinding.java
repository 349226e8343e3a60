/*
 * Assigns MessageDetailActivity's four view fields from required lookups in a source view, by
 * default the window's decor view, and clears them in unbind. A missing id or a view of another
 * type makes the lookup fail, so the layout needs all four ids. No click listeners are set here.
 */
package com.veltatra.aviplatform.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.AfkTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.afkTitle = Utils.findRequiredViewAsType(source, R.id.afk_title, "field 'afkTitle'", AfkTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.recycler = null;
    target.smartRefresh = null;
    target.afkTitle = null;
  }
}
