/*
 * Connects SettingActivity's twelve view fields to the views under the given root. It also routes
 * debounced clicks on five of them (rl_notice, rl_change_phone, rl_new_news_notice, rl_clear_data,
 * tv_exit) to onViewClicked, passing the tapped view so the activity can switch on its id. Each
 * clickable view is also kept in a private field, so unbind can remove its listener after clearing
 * the activity's fields. A binding can be unbound only once.
 */
package com.veltatra.aviplatform.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These five fields hold, in order, the rl_notice, rl_change_phone, rl_new_news_notice,
   * rl_clear_data and tv_exit views, so unbind can detach their listeners.
   */
  private View view2131297200;

  private View view2131297170;

  private View view2131297197;

  private View view2131297172;

  private View view2131297441;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as it does in
    // SettingActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not a
    // RelativeLayout; the message strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    view2131297200 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens one screen or
    // dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_phone, "field 'rlChangePhone' and method 'onViewClicked'");
    target.rlChangePhone = Utils.castView(view, R.id.rl_change_phone, "field 'rlChangePhone'", RelativeLayout.class);
    view2131297170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindQq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tvBindQq'", TextView.class);
    // rl_bind_qq and rl_bind_weixin are bound as fields only, and taps on them get no listener
    // here.
    target.rlBindQq = Utils.findRequiredViewAsType(source, R.id.rl_bind_qq, "field 'rlBindQq'", RelativeLayout.class);
    target.tvBindWeixin = Utils.findRequiredViewAsType(source, R.id.tv_bind_weixin, "field 'tvBindWeixin'", TextView.class);
    target.rlBindWeixin = Utils.findRequiredViewAsType(source, R.id.rl_bind_weixin, "field 'rlBindWeixin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_new_news_notice, "field 'rlNewNewsNotice' and method 'onViewClicked'");
    target.rlNewNewsNotice = Utils.castView(view, R.id.rl_new_news_notice, "field 'rlNewNewsNotice'", RelativeLayout.class);
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_data, "field 'rlClearData' and method 'onViewClicked'");
    target.rlClearData = Utils.castView(view, R.id.rl_clear_data, "field 'rlClearData'", RelativeLayout.class);
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNotice = null;
    target.tvPhone = null;
    target.rlChangePhone = null;
    target.tvBindQq = null;
    target.rlBindQq = null;
    target.tvBindWeixin = null;
    target.rlBindWeixin = null;
    target.rlNewNewsNotice = null;
    target.rlClearData = null;
    target.tvAppVersion = null;
    target.tvExit = null;
    target.tvData = null;

    // Listeners are removed through the stored view references, since the activity's fields have
    // already been nulled above.
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131297170.setOnClickListener(null);
    view2131297170 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
  }
}
