/*
 * Binds the detail screen's layout views to fields of a DynamicDetailActivity and routes clicks on
 * nine of them to that activity. The constructor looks up each view under a root view, casts it to
 * the field's type and stores it in the activity. For each clickable view it also keeps its own
 * reference and attaches a debounced listener that calls the activity's single onViewClicked.
 * unbind reverses all of this once: it clears the activity's fields, detaches the nine listeners
 * and drops the kept references; a second call throws.
 */
package com.veltatra.aviplatform.home.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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

import cn.jzvd.MyJzvdStd;

import com.veltatra.aviplatform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder, so a holder of this object can release every binding through
 * a single unbind call without knowing the fields involved.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until the first unbind; unbind uses null here as its "already
   * cleared" marker.
   */
  private DynamicDetailActivity target;

  /**
   * This field and the eight below hold only the views that got a click listener, so unbind can
   * detach those listeners later; views bound without a listener are not kept here.
   */
  private View view2131296674;

  private View view2131296665;

  private View view2131296661;

  private View view2131296657;

  private View view2131296669;

  private View view2131296675;

  private View view2131296651;

  private View view2131296642;

  private View view2131296320;

  /**
   * Uses the activity window's decor view as the search root, so it must run after the activity
   * has set its content view; otherwise the required lookups below fail.
   */
  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views follow a four-step pattern: find the view, cast it into the activity's
    // field, keep it in a view field here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.dynamic_detail_title_title, "field 'dynamic_detail_title_title' and method 'onViewClicked'");
    target.dynamic_detail_title_title = Utils.castView(view, R.id.dynamic_detail_title_title, "field 'dynamic_detail_title_title'", ImageView.class);
    view2131296674 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, which guards against double taps on any of these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind clears the listener. All nine listeners call the same method with the
        // clicked view, for example a tap on dynamic_comment_send arrives as onViewClicked(v) with
        // v being that TextView, so the activity must tell the sources apart by v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_detail_more, "field 'dynamic_detail_more' and method 'onViewClicked'");
    target.dynamic_detail_more = Utils.castView(view, R.id.dynamic_detail_more, "field 'dynamic_detail_more'", ImageView.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and typed in one call and get no listener, so unbind only
    // has to null their activity fields.
    target.dynamic_detail_banner = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_banner, "field 'dynamic_detail_banner'", Banner.class);
    target.dynamic_detail_title = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_title, "field 'dynamic_detail_title'", TextView.class);
    target.dynamic_detail_content = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_content, "field 'dynamic_detail_content'", TextView.class);
    target.dynamic_detail_addresslayout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_addresslayout, "field 'dynamic_detail_addresslayout'", LinearLayout.class);
    target.dynamic_detail_address = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_address, "field 'dynamic_detail_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_detail_goodslayout, "field 'dynamic_detail_goodslayout' and method 'onViewClicked'");
    target.dynamic_detail_goodslayout = Utils.castView(view, R.id.dynamic_detail_goodslayout, "field 'dynamic_detail_goodslayout'", LinearLayout.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dynamic_detail_goodsimage = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_goodsimage, "field 'dynamic_detail_goodsimage'", ImageView.class);
    target.dynamic_detail_goodcontent = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_goodcontent, "field 'dynamic_detail_goodcontent'", TextView.class);
    target.dynamic_detail_goodsnowprice = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_goodsnowprice, "field 'dynamic_detail_goodsnowprice'", TextView.class);
    target.dynamic_detail_goodsoldprice = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_goodsoldprice, "field 'dynamic_detail_goodsoldprice'", TextView.class);
    target.dynamic_detail_commentRecyclerview = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_commentRecyclerview, "field 'dynamic_detail_commentRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_detail_dianzanlayout, "field 'dynamic_detail_dianzanlayout' and method 'onViewClicked'");
    target.dynamic_detail_dianzanlayout = Utils.castView(view, R.id.dynamic_detail_dianzanlayout, "field 'dynamic_detail_dianzanlayout'", LinearLayout.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dynamic_detail_dianzanicon = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_dianzanicon, "field 'dynamic_detail_dianzanicon'", ImageView.class);
    target.dynamic_detail_dianzanbnumber = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_dianzanbnumber, "field 'dynamic_detail_dianzanbnumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_detail_sharelayout, "field 'dynamic_detail_sharelayout' and method 'onViewClicked'");
    target.dynamic_detail_sharelayout = Utils.castView(view, R.id.dynamic_detail_sharelayout, "field 'dynamic_detail_sharelayout'", LinearLayout.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dynamic_detail_commentnumber = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_commentnumber, "field 'dynamic_detail_commentnumber'", TextView.class);
    target.dynamic_detail_talktopictitle = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_talktopictitle, "field 'dynamic_detail_talktopictitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_detail_userimage, "field 'dynamic_detail_userimage' and method 'onViewClicked'");
    target.dynamic_detail_userimage = Utils.castView(view, R.id.dynamic_detail_userimage, "field 'dynamic_detail_userimage'", ImageView.class);
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dynamic_detail_username = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_username, "field 'dynamic_detail_username'", TextView.class);
    target.dynamic_detail_time = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_time, "field 'dynamic_detail_time'", TextView.class);
    target.dynamic_detail_viewnumber = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_viewnumber, "field 'dynamic_detail_viewnumber'", TextView.class);
    target.dynamic_comment_ed = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_ed, "field 'dynamic_comment_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dynamic_detail_commentTx, "field 'dynamic_detail_commentTx' and method 'onViewClicked'");
    target.dynamic_detail_commentTx = Utils.castView(view, R.id.dynamic_detail_commentTx, "field 'dynamic_detail_commentTx'", LinearLayout.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dynamic_comment_edlayout = Utils.findRequiredViewAsType(source, R.id.dynamic_comment_edlayout, "field 'dynamic_comment_edlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dynamic_comment_send, "field 'dynamic_comment_send' and method 'onViewClicked'");
    target.dynamic_comment_send = Utils.castView(view, R.id.dynamic_comment_send, "field 'dynamic_comment_send'", TextView.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three lookups sit between two clickable views; the order of lookups has no effect,
    // since each one searches the same source independently.
    target.activity_dynamic_detail_parentlayout = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_detail_parentlayout, "field 'activity_dynamic_detail_parentlayout'", RelativeLayout.class);
    target.dynamic_nestedscrollview = Utils.findRequiredViewAsType(source, R.id.dynamic_nestedscrollview, "field 'dynamic_nestedscrollview'", NestedScrollView.class);
    target.dynamic_detail_fenxiangcishushow = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_fenxiangcishushow, "field 'dynamic_detail_fenxiangcishushow'", TextView.class);
    // This view is stored as a plain View with no cast, so any view type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.activity_dynamic_detail_view, "field 'activity_dynamic_detail_view' and method 'onViewClicked'");
    target.activity_dynamic_detail_view = view;
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dynamic_detail_bannerlayout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_bannerlayout, "field 'dynamic_detail_bannerlayout'", RelativeLayout.class);
    target.dynamic_detail_video_relayout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_video_relayout, "field 'dynamic_detail_video_relayout'", RelativeLayout.class);
    target.dynamic_detail_commentempty_layout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_commentempty_layout, "field 'dynamic_detail_commentempty_layout'", LinearLayout.class);
    target.activity_dynamic_detail_childlayout = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_detail_childlayout, "field 'activity_dynamic_detail_childlayout'", LinearLayout.class);
    target.dynamic_detail_buttom_layout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_buttom_layout, "field 'dynamic_detail_buttom_layout'", LinearLayout.class);
    target.actiivty_dynamic_top_layout = Utils.findRequiredViewAsType(source, R.id.actiivty_dynamic_top_layout, "field 'actiivty_dynamic_top_layout'", LinearLayout.class);
    target.dynamic_detail_talktopictitlelayout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_talktopictitlelayout, "field 'dynamic_detail_talktopictitlelayout'", LinearLayout.class);
    // The field name and the layout id differ here; renaming talktopic_list_refresh2 in the layout
    // requires changing this lookup, not the field.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.talktopic_list_refresh2, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.activity_dynamic_detail_playout = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_detail_playout, "field 'activity_dynamic_detail_playout'", LinearLayout.class);
    target.dynamic_detail_layout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_layout, "field 'dynamic_detail_layout'", LinearLayout.class);
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", MyJzvdStd.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // Unbinding twice is a caller error and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call hits the check above, and so this object no
    // longer reaches the activity.
    this.target = null;

    // After this point the activity's view fields read as null, so activity code running after
    // unbind must not use them without a check.
    target.dynamic_detail_title_title = null;
    target.dynamic_detail_more = null;
    target.dynamic_detail_banner = null;
    target.dynamic_detail_title = null;
    target.dynamic_detail_content = null;
    target.dynamic_detail_addresslayout = null;
    target.dynamic_detail_address = null;
    target.dynamic_detail_goodslayout = null;
    target.dynamic_detail_goodsimage = null;
    target.dynamic_detail_goodcontent = null;
    target.dynamic_detail_goodsnowprice = null;
    target.dynamic_detail_goodsoldprice = null;
    target.dynamic_detail_commentRecyclerview = null;
    target.dynamic_detail_dianzanlayout = null;
    target.dynamic_detail_dianzanicon = null;
    target.dynamic_detail_dianzanbnumber = null;
    target.dynamic_detail_sharelayout = null;
    target.dynamic_detail_commentnumber = null;
    target.dynamic_detail_talktopictitle = null;
    target.dynamic_detail_userimage = null;
    target.dynamic_detail_username = null;
    target.dynamic_detail_time = null;
    target.dynamic_detail_viewnumber = null;
    target.dynamic_comment_ed = null;
    target.dynamic_detail_commentTx = null;
    target.dynamic_comment_edlayout = null;
    target.dynamic_comment_send = null;
    target.activity_dynamic_detail_parentlayout = null;
    target.dynamic_nestedscrollview = null;
    target.dynamic_detail_fenxiangcishushow = null;
    target.activity_dynamic_detail_view = null;
    target.dynamic_detail_bannerlayout = null;
    target.dynamic_detail_video_relayout = null;
    target.dynamic_detail_commentempty_layout = null;
    target.activity_dynamic_detail_childlayout = null;
    target.dynamic_detail_buttom_layout = null;
    target.actiivty_dynamic_top_layout = null;
    target.dynamic_detail_talktopictitlelayout = null;
    target.smartRefresh = null;
    target.activity_dynamic_detail_playout = null;
    target.dynamic_detail_layout = null;
    target.jz_video = null;

    // Detaching each listener breaks the chain from the view through the captured target to the
    // activity, and stops late clicks from reaching onViewClicked on an unbound activity. The view
    // must still be non-null here, which holds because the constructor sets all nine fields and
    // this method runs only once.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296320.setOnClickListener(null);
    // With the last kept view dropped, this object holds no view or activity references.
    view2131296320 = null;
  }
}
