/*
 * Connects ModifyPhoneSuccessActivty to its layout. The constructor finds the required tv_back
 * view under the given root and stores it in the activity's tvBack field. It also routes debounced
 * clicks on that view to onViewClicked. unbind reverses this by clearing the field and the
 * listener, and it can succeed only once per binding.
 */
package com.veltatra.aviplatform.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;

public class ModifyPhoneSuccessActivty_ViewBinding implements Unbinder {
  private ModifyPhoneSuccessActivty target;

  /**
   * Keeps the tv_back view so unbind can still detach its click listener after the activity's
   * field has been nulled.
   */
  private View view2131297399;

  @UiThread
  public ModifyPhoneSuccessActivty_ViewBinding(ModifyPhoneSuccessActivty target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneSuccessActivty_ViewBinding(final ModifyPhoneSuccessActivty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneSuccessActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;

    view2131297399.setOnClickListener(null);
    view2131297399 = null;
  }
}
