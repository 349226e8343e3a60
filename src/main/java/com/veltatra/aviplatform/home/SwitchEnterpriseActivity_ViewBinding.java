/*
 * Binds the title view and the list of SwitchEnterpriseActivity's layout into its atvTitle and
 * recycleview fields, then nulls them again on unbind. Construction looks up each view by id and
 * casts it to the field's type. unbind may run only once per binding.
 */
package com.veltatra.aviplatform.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.AfkTitleView;

public class SwitchEnterpriseActivity_ViewBinding implements Unbinder {
  private SwitchEnterpriseActivity target;

  @UiThread
  public SwitchEnterpriseActivity_ViewBinding(SwitchEnterpriseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchEnterpriseActivity_ViewBinding(SwitchEnterpriseActivity target, View source) {
    this.target = target;

    target.atvTitle = Utils.findRequiredViewAsType(source, R.id.atv_title, "field 'atvTitle'", AfkTitleView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchEnterpriseActivity target = this.target;
    // The first unbind nulls target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.atvTitle = null;
    target.recycleview = null;
  }
}
