/*
 * Connects BusinessInfoActivity to its layout: the constructor looks up each view by id, casts it
 * to its field's type, stores it on the activity, and sends clicks on the three row layouts to
 * onViewClicked. unbind reverses this by clearing the activity's fields and detaching the
 * listeners, and can run only once.
 */
package com.veltatra.aviplatform.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.AfkTitleView;

public class BusinessInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private BusinessInfoActivity target;

  /**
   * Clickable views are kept here as well, because unbind still needs them to remove their
   * listeners after the activity's fields are set to null.
   */
  private View rlChooseHeadView;

  private View rlIntroduceView;

  private View rlMarchantNameView;

  @UiThread
  public BusinessInfoActivity_ViewBinding(BusinessInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessInfoActivity_ViewBinding(final BusinessInfoActivity target, View source) {
    this.target = target;

    View view;
    target.afkTitle = Utils.findRequiredViewAsType(source, R.id.afk_title, "field 'afkTitle'", AfkTitleView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // The description names both the field and the method, so an error for a missing view shows
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_choose_head, "field 'rlChooseHead' and method 'onViewClicked'");
    target.rlChooseHead = Utils.castView(view, R.id.rl_choose_head, "field 'rlChooseHead'", RelativeLayout.class);
    rlChooseHeadView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_introduce, "field 'rlIntroduce' and method 'onViewClicked'");
    target.rlIntroduce = Utils.castView(view, R.id.rl_introduce, "field 'rlIntroduce'", RelativeLayout.class);
    rlIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_marchant_name, "field 'rlMarchantName' and method 'onViewClicked'");
    target.rlMarchantName = Utils.castView(view, R.id.rl_marchant_name, "field 'rlMarchantName'", RelativeLayout.class);
    rlMarchantNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessInfoActivity target = this.target;
    // A second unbind fails here instead of dereferencing the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.afkTitle = null;
    target.ivHead = null;
    target.rlChooseHead = null;
    target.tvIntroduce = null;
    target.rlIntroduce = null;
    target.scrollView = null;
    target.rlMarchantName = null;
    target.tvName = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    rlChooseHeadView.setOnClickListener(null);
    rlChooseHeadView = null;
    rlIntroduceView.setOnClickListener(null);
    rlIntroduceView = null;
    rlMarchantNameView.setOnClickListener(null);
    rlMarchantNameView = null;
  }
}
