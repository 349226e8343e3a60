/*
 * Binds MessageActivity's view fields and its two row click handlers to views found in a source
 * view, then releases them in unbind. The single-argument constructor uses the activity window's
 * decor view as the source. Each lookup is a required one that fails for a missing id or a wrong
 * type, so the layout must contain every listed id. unbind clears the fields and the click
 * listeners and may run only once.
 */
package com.veltatra.aviplatform.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * The two row views are kept here so unbind can remove the listeners set on them.
   */
  private View viewRlSystem;

  private View viewRlInteraction;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvSystemCount = Utils.findRequiredViewAsType(source, R.id.tv_system_count, "field 'tvSystemCount'", TextView.class);
    target.system = Utils.findRequiredViewAsType(source, R.id.system, "field 'system'", RelativeLayout.class);
    target.tvSystemTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_title, "field 'tvSystemTitle'", TextView.class);
    target.tvSystemInfo = Utils.findRequiredViewAsType(source, R.id.tv_system_info, "field 'tvSystemInfo'", TextView.class);
    target.tvSystemDateDay = Utils.findRequiredViewAsType(source, R.id.tv_system_date_day, "field 'tvSystemDateDay'", TextView.class);
    // rl_system is both a bound field and a click source, so it is looked up once, cast for the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rlSystem' and method 'onViewClicked'");
    target.rlSystem = Utils.castView(view, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    viewRlSystem = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvInteractionCount = Utils.findRequiredViewAsType(source, R.id.tv_interaction_count, "field 'tvInteractionCount'", TextView.class);
    target.interaction = Utils.findRequiredViewAsType(source, R.id.interaction, "field 'interaction'", RelativeLayout.class);
    target.tvInteractionTitle = Utils.findRequiredViewAsType(source, R.id.tv_interaction_title, "field 'tvInteractionTitle'", TextView.class);
    target.tvInteractionInfo = Utils.findRequiredViewAsType(source, R.id.tv_interaction_info, "field 'tvInteractionInfo'", TextView.class);
    target.tvInteractionDateDay = Utils.findRequiredViewAsType(source, R.id.tv_interaction_date_day, "field 'tvInteractionDateDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_interaction, "field 'rlInteraction' and method 'onViewClicked'");
    target.rlInteraction = Utils.castView(view, R.id.rl_interaction, "field 'rlInteraction'", RelativeLayout.class);
    viewRlInteraction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // target is cleared first, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views.
    target.tvSystemCount = null;
    target.system = null;
    target.tvSystemTitle = null;
    target.tvSystemInfo = null;
    target.tvSystemDateDay = null;
    target.rlSystem = null;
    target.tvInteractionCount = null;
    target.interaction = null;
    target.tvInteractionTitle = null;
    target.tvInteractionInfo = null;
    target.tvInteractionDateDay = null;
    target.rlInteraction = null;
    target.llNoData = null;

    // Listeners are removed before the saved views are dropped; otherwise the views would keep
    // calling onViewClicked on the old target.
    viewRlSystem.setOnClickListener(null);
    viewRlSystem = null;
    viewRlInteraction.setOnClickListener(null);
    viewRlInteraction = null;
  }
}
