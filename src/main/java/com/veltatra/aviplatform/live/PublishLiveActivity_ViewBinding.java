/*
 * Looks up the views of the live-publishing screen under a root view, stores them in the
 * activity's fields, and sends clicks on ten of them to the activity's single onViewClicked
 * handler. The constructor must run after the activity's content view exists, because each lookup
 * is required and fails at once if its id is absent. The ten clickable views are also kept here so
 * that unbind can detach their listeners. Calling unbind nulls every field it set and those ten
 * listeners, and it can run only once per binding.
 */
package com.veltatra.aviplatform.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.ToggleButton;

public class PublishLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a second call.
   */
  private PublishLiveActivity target;

  /**
   * These ten fields hold only the views that got a click listener, so unbind can remove each
   * listener without going back through the activity's fields.
   */
  private View ivBackView;
  private View selectCoverView;
  private View ivDeleteCoverView;
  private View ivClearTitleView;
  private View rlSelectTopicView;
  private View rlStartTimeView;
  private View rlGoodsView;
  private View rlScanTypeView;
  private View rlPlaybackTypeView;
  private View tvPublishView;

  @UiThread
  public PublishLiveActivity_ViewBinding(PublishLiveActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or every required lookup below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishLiveActivity_ViewBinding(final PublishLiveActivity target, View source) {
    // Stored first so that unbind has the target even if a later lookup throws.
    this.target = target;

    View view;
    // Throws if the id is not found under source, using the quoted description in the message, so
    // the shown layout must contain every id used in this constructor.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // Casts the already-found view and throws, naming the field, if it is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each clickable view gets its own listener, and all of them call the same onViewClicked,
    // which tells them apart through the clicked view passed in. ButterKnife's debouncing listener
    // drops a click that arrives while another such click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_cover, "field 'selectCover' and method 'onViewClicked'");
    target.selectCover = Utils.castView(view, R.id.select_cover, "field 'selectCover'", ImageView.class);
    selectCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_cover, "field 'ivDeleteCover' and method 'onViewClicked'");
    target.ivDeleteCover = Utils.castView(view, R.id.iv_delete_cover, "field 'ivDeleteCover'", ImageView.class);
    ivDeleteCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that take no click handler are found and cast in one step and are not kept in this
    // class, since there is no listener to remove later.
    target.rlSelectedCover = Utils.findRequiredViewAsType(source, R.id.rl_selected_cover, "field 'rlSelectedCover'", RelativeLayout.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_title, "field 'ivClearTitle' and method 'onViewClicked'");
    target.ivClearTitle = Utils.castView(view, R.id.iv_clear_title, "field 'ivClearTitle'", ImageView.class);
    ivClearTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both text inputs are bound here, but no text-change listener is attached, so any counting
    // into the count labels must be done by the activity itself.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCountContent = Utils.findRequiredViewAsType(source, R.id.tv_count_content, "field 'tvCountContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_topic, "field 'rlSelectTopic' and method 'onViewClicked'");
    target.rlSelectTopic = Utils.castView(view, R.id.rl_select_topic, "field 'rlSelectTopic'", RelativeLayout.class);
    rlSelectTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.tvSelectedTopic = Utils.findRequiredViewAsType(source, R.id.tv_selected_topic, "field 'tvSelectedTopic'", TextView.class);
    target.tvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tvTimeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onViewClicked'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goods, "field 'rlGoods' and method 'onViewClicked'");
    target.rlGoods = Utils.castView(view, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    rlGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvScanInfo = Utils.findRequiredViewAsType(source, R.id.tv_scan_info, "field 'tvScanInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_scan_type, "field 'rlScanType' and method 'onViewClicked'");
    target.rlScanType = Utils.castView(view, R.id.rl_scan_type, "field 'rlScanType'", RelativeLayout.class);
    rlScanTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvReplayInfo = Utils.findRequiredViewAsType(source, R.id.tv_replay_info, "field 'tvReplayInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_playback_type, "field 'rlPlaybackType' and method 'onViewClicked'");
    target.rlPlaybackType = Utils.castView(view, R.id.rl_playback_type, "field 'rlPlaybackType'", RelativeLayout.class);
    rlPlaybackTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ToggleButton is the project's own widget class, so the layout must declare this id with that
    // type or the cast fails.
    target.btnLocationNotice = Utils.findRequiredViewAsType(source, R.id.btn_location_notice, "field 'btnLocationNotice'", ToggleButton.class);
    target.tvSelectedAddress = Utils.findRequiredViewAsType(source, R.id.tv_selected_address, "field 'tvSelectedAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here to the end, the constructor only does plain lookups for the root layout, the title
    // and four images, with no listeners.
    target.llParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'llParentLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These four images are bound in the order one, four, two, three. That order matters only for
    // which failure is reported first when several ids are missing.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the views can still be nulled
    // after this binding has let go of the activity.
    PublishLiveActivity target = this.target;
    // A second call to unbind, or any call after a cleared binding, fails here before anything
    // else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail at the check above, even if a later step
    // throws.
    this.target = null;

    // All 29 view fields the constructor assigned on the activity are nulled, so the activity no
    // longer holds them after unbinding. Any code that reads these fields after unbind will see
    // null.
    target.ivBack = null;
    target.selectCover = null;
    target.ivDeleteCover = null;
    target.rlSelectedCover = null;
    target.tvTitleCount = null;
    target.ivClearTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvCountContent = null;
    target.rlSelectTopic = null;
    target.rvTopic = null;
    target.tvSelectedTopic = null;
    target.tvTimeInfo = null;
    target.rlStartTime = null;
    target.tvGoodsInfo = null;
    target.rlGoods = null;
    target.tvScanInfo = null;
    target.rlScanType = null;
    target.tvReplayInfo = null;
    target.rlPlaybackType = null;
    target.btnLocationNotice = null;
    target.tvSelectedAddress = null;
    target.tvPublish = null;
    target.llParentLayout = null;
    target.tvTitle = null;
    target.ivOne = null;
    target.ivFour = null;
    target.ivTwo = null;
    target.ivThree = null;

    // Removing each listener drops the anonymous listener's hold on the final target captured by
    // the constructor. Each of these ten fields is non-null here because a constructor that
    // finished assigned all of them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    selectCoverView.setOnClickListener(null);
    selectCoverView = null;
    ivDeleteCoverView.setOnClickListener(null);
    ivDeleteCoverView = null;
    ivClearTitleView.setOnClickListener(null);
    ivClearTitleView = null;
    rlSelectTopicView.setOnClickListener(null);
    rlSelectTopicView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlGoodsView.setOnClickListener(null);
    rlGoodsView = null;
    rlScanTypeView.setOnClickListener(null);
    rlScanTypeView = null;
    rlPlaybackTypeView.setOnClickListener(null);
    rlPlaybackTypeView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
