/*
 * Binds MyFansActivity's fields to views found under a source view and sends clicks on the clear
 * icon to onViewClicked; unbind undoes both. The one-argument constructor uses the activity's
 * decor view as the source, so the content view must already be set. Every lookup is required: a
 * missing id or a wrong view type throws at bind time, and the message names the field.
 */
package com.veltatra.aviplatform.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  private View viewSource;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    View view;
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_x, "field 'ivX' and method 'onViewClicked'");
    target.ivX = Utils.castView(view, R.id.iv_x, "field 'ivX'", ImageView.class);
    // Kept so that unbind can remove the click listener it set here.
    viewSource = view;
    // Passes clicks through ButterKnife's debouncing listener, which drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.my_friend_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.ivX = null;
    target.et = null;
    target.rv = null;
    target.smartRefresh = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
