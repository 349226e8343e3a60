/*
 * Binds the views of a LiveDetailActivity layout to its fields by resource id through
 * ButterKnife's helpers, and wires eight of them to the activity's onViewClicked handler through
 * debouncing listeners. The constructor finds each required view, casts it to the field's type
 * and, for clickable ones, also keeps the view privately so unbind can detach its listener later.
 * unbind clears the target first, nulls every bound field on the activity and then removes the
 * listeners; a second call throws. A required view missing from the search root makes the lookup
 * throw during construction.
 */
package com.veltatra.aviplatform.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private LiveDetailActivity target;

  /**
   * Clickable views kept here only so unbind can remove their listeners after the activity's own
   * fields have been nulled.
   */
  private View ivBackView;
  private View ivMoreView;
  private View rlLiveOneView;
  private View ivPortraitView;
  private View tvCopyAddressView;
  private View tvStartLiveView;
  private View rlGoodsHintLayoutView;
  private View tvShareView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set before
   * this runs.
   */
  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string names the field and, for clickable views, the handler; it ends up in
   * the exception message if the view is missing or of the wrong type.
   */
  @UiThread
  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: found, cast into the field, saved privately, then given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses repeat clicks delivered in quick succession; all eight
    // listeners call the same handler with the clicked view, so onViewClicked has to tell them
    // apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a handler are found and cast in one step and get neither a listener nor a
    // private reference.
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
    target.tvSpareTime = Utils.findRequiredViewAsType(source, R.id.tv_spare_time, "field 'tvSpareTime'", TextView.class);
    target.tvSpareTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_spare_time_day, "field 'tvSpareTimeDay'", TextView.class);
    target.tvSpareTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_spare_time_hour, "field 'tvSpareTimeHour'", TextView.class);
    target.tvSpareTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_spare_time_minute, "field 'tvSpareTimeMinute'", TextView.class);
    // castView throws if the layout's view under this id is not a RelativeLayout, the same as for
    // every other typed lookup.
    view = Utils.findRequiredView(source, R.id.rl_live_one, "field 'rlLiveOne' and method 'onViewClicked'");
    target.rlLiveOne = Utils.castView(view, R.id.rl_live_one, "field 'rlLiveOne'", RelativeLayout.class);
    rlLiveOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    ivPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvScanInfo = Utils.findRequiredViewAsType(source, R.id.tv_scan_info, "field 'tvScanInfo'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvReplayInfo = Utils.findRequiredViewAsType(source, R.id.tv_replay_info, "field 'tvReplayInfo'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_address, "field 'tvCopyAddress' and method 'onViewClicked'");
    target.tvCopyAddress = Utils.castView(view, R.id.tv_copy_address, "field 'tvCopyAddress'", TextView.class);
    tvCopyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPcAddress = Utils.findRequiredViewAsType(source, R.id.tv_pc_address, "field 'tvPcAddress'", TextView.class);
    target.rlLivePc = Utils.findRequiredViewAsType(source, R.id.rl_live_pc, "field 'rlLivePc'", RelativeLayout.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.rlLiveTime = Utils.findRequiredViewAsType(source, R.id.rl_live_time, "field 'rlLiveTime'", RelativeLayout.class);
    target.tvGoodsHint = Utils.findRequiredViewAsType(source, R.id.tv_goods_hint, "field 'tvGoodsHint'", TextView.class);
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.llGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_layout, "field 'llGoodsLayout'", LinearLayout.class);
    target.llLiveDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_live_data_layout, "field 'llLiveDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_live, "field 'tvStartLive' and method 'onViewClicked'");
    target.tvStartLive = Utils.castView(view, R.id.tv_start_live, "field 'tvStartLive'", TextView.class);
    tvStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvReplayList = Utils.findRequiredViewAsType(source, R.id.rv_replay_list, "field 'rvReplayList'", RecyclerView.class);
    target.rvLiveInfo = Utils.findRequiredViewAsType(source, R.id.rv_live_info, "field 'rvLiveInfo'", RecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // Fields are assigned directly by name, so renaming any of them on the activity, including
    // ll_layout and tv_end_hint, needs the same change here and in unbind.
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_goods_hint_layout, "field 'rlGoodsHintLayout' and method 'onViewClicked'");
    target.rlGoodsHintLayout = Utils.castView(view, R.id.rl_goods_hint_layout, "field 'rlGoodsHintLayout'", RelativeLayout.class);
    rlGoodsHintLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_end_hint = Utils.findRequiredViewAsType(source, R.id.tv_end_hint, "field 'tv_end_hint'", TextView.class);
    target.tvSpareTimeDayText = Utils.findRequiredViewAsType(source, R.id.tv_spare_time_day_text, "field 'tvSpareTimeDayText'", TextView.class);
    target.tvSpareTimeHourText = Utils.findRequiredViewAsType(source, R.id.tv_spare_time_hour_text, "field 'tvSpareTimeHourText'", TextView.class);
    target.tvSpareTimeMinuteText = Utils.findRequiredViewAsType(source, R.id.tv_spare_time_minute_text, "field 'tvSpareTimeMinuteText'", TextView.class);
    target.llOpenLive = Utils.findRequiredViewAsType(source, R.id.ll_open_live, "field 'llOpenLive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding; fields are set in order, so an exception partway through leaves earlier fields
    // assigned and later ones still null.
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.tv_goods_size, "field 'tvGoodsSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the binding counts as spent even if a step below throws.
    this.target = null;

    // Once these run, every bound view field on the activity reads null, so code that uses them
    // after unbind must check for that.
    target.ivBack = null;
    target.ivMore = null;
    target.tvLiveStatus = null;
    target.tvSpareTime = null;
    target.tvSpareTimeDay = null;
    target.tvSpareTimeHour = null;
    target.tvSpareTimeMinute = null;
    target.rlLiveOne = null;
    target.ivPortrait = null;
    target.llTime = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTopic = null;
    target.llTopic = null;
    target.tvStartTime = null;
    target.tvAddress = null;
    target.tvOne = null;
    target.tvScanInfo = null;
    target.tvTwo = null;
    target.tvReplayInfo = null;
    target.tvFour = null;
    target.tvCopyAddress = null;
    target.tvPcAddress = null;
    target.rlLivePc = null;
    target.tvThree = null;
    target.tvLiveTime = null;
    target.rlLiveTime = null;
    target.tvGoodsHint = null;
    target.rvGoodsList = null;
    target.llGoodsLayout = null;
    target.llLiveDataLayout = null;
    target.tvStartLive = null;
    target.rvReplayList = null;
    target.rvLiveInfo = null;
    target.ivCover = null;
    target.rlHead = null;
    target.ll_layout = null;
    target.rlGoodsHintLayout = null;
    target.tv_end_hint = null;
    target.tvSpareTimeDayText = null;
    target.tvSpareTimeHourText = null;
    target.tvSpareTimeMinuteText = null;
    target.llOpenLive = null;
    target.tvShare = null;
    target.tvGoodsSize = null;

    // Listeners are removed through the saved references because the activity's fields are already
    // null; each anonymous listener captured target, so detaching it also drops that reference
    // from the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    rlLiveOneView.setOnClickListener(null);
    rlLiveOneView = null;
    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    tvCopyAddressView.setOnClickListener(null);
    tvCopyAddressView = null;
    tvStartLiveView.setOnClickListener(null);
    tvStartLiveView = null;
    rlGoodsHintLayoutView.setOnClickListener(null);
    rlGoodsHintLayoutView = null;
    tvShareView.setOnClickListener(null);
    // After this last step the binding holds no views and no activity.
    tvShareView = null;
  }
}
