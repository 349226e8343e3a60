/*
 * Connects EnlargePicActivity's three view fields to views found under a root view and routes
 * back-icon clicks to onViewClicked; unbind undoes all of it. Each lookup by id throws if the view
 * is missing or of the wrong type.
 */
package com.veltatra.aviplatform.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class EnlargePicActivity_ViewBinding implements Unbinder {
  private EnlargePicActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ivLeftView;

  @UiThread
  public EnlargePicActivity_ViewBinding(EnlargePicActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnlargePicActivity_ViewBinding(final EnlargePicActivity target, View source) {
    this.target = target;

    View view;
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlargePicActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbBanner = null;
    target.ivLeft = null;
    target.content = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
