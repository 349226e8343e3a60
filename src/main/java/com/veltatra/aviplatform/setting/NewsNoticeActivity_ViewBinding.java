/*
 * Attaches NewsNoticeActivity's four ToggleButton fields to the views with matching ids under the
 * given root, and clears them again in unbind. Utils.findRequiredViewAsType fails the binding if a
 * view is missing or has another type. No click listeners are set here, because the activity
 * registers its toggle listeners itself.
 */
package com.veltatra.aviplatform.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.ToggleButton;

public class NewsNoticeActivity_ViewBinding implements Unbinder {
  private NewsNoticeActivity target;

  @UiThread
  public NewsNoticeActivity_ViewBinding(NewsNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsNoticeActivity_ViewBinding(NewsNoticeActivity target, View source) {
    this.target = target;

    target.btnNewsNotice = Utils.findRequiredViewAsType(source, R.id.btn_news_notice, "field 'btnNewsNotice'", ToggleButton.class);
    target.btnChatTrade = Utils.findRequiredViewAsType(source, R.id.btn_chat_trade, "field 'btnChatTrade'", ToggleButton.class);
    target.btnHudong = Utils.findRequiredViewAsType(source, R.id.btn_hudong, "field 'btnHudong'", ToggleButton.class);
    target.btnSport = Utils.findRequiredViewAsType(source, R.id.btn_sport, "field 'btnSport'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsNoticeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNewsNotice = null;
    target.btnChatTrade = null;
    target.btnHudong = null;
    target.btnSport = null;
  }
}
