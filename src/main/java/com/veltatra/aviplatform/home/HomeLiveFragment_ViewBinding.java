/*
 * Fills HomeLiveFragment's mRv and smartRefresh from the inflated view by id when constructed, and
 * nulls them on unbind. A missing id makes the required lookup fail during binding. Unbinding
 * twice throws IllegalStateException because the first call already dropped the target.
 */
package com.veltatra.aviplatform.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLiveFragment_ViewBinding implements Unbinder {
  private HomeLiveFragment target;

  @UiThread
  public HomeLiveFragment_ViewBinding(HomeLiveFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.mydynamic_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.smartRefresh = null;
  }
}
