/*
 * Connects ChooseGoodActivity to its layout. It finds each required view by id, assigns it to the
 * matching activity field, and routes clicks on the finish, clear and search views to
 * onViewClicked. The three clickable views are also kept here, so unbind can later detach their
 * listeners after it clears the activity's fields.
 */
package com.veltatra.aviplatform.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;

public class ChooseGoodActivity_ViewBinding implements Unbinder {
  private ChooseGoodActivity target;

  /**
   * Holds the clear icon (assigned at the iv_clear lookup) so its click listener can be removed in
   * unbind.
   */
  private View view7f0903d2;

  /**
   * Holds the finish icon for the same listener cleanup.
   */
  private View view7f0909f3;

  /**
   * Holds the search button for the same listener cleanup.
   */
  private View view7f0903c6;

  @UiThread
  public ChooseGoodActivity_ViewBinding(ChooseGoodActivity target) {
    // Without an explicit root, binding searches the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGoodActivity_ViewBinding(final ChooseGoodActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and appears in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    view7f0909f3 = view;
    // ButterKnife's debouncing listener ignores a second click posted in the same frame, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view7f0903d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0903c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'tvNoDataInfo'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGoodActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvSearch = null;
    target.recycler = null;
    target.tvNoDataInfo = null;
    target.llNoData = null;

    // Listeners are removed from the views held here, since the activity's fields were already
    // nulled above.
    view7f0909f3.setOnClickListener(null);
    view7f0909f3 = null;
    view7f0903d2.setOnClickListener(null);
    view7f0903d2 = null;
    view7f0903c6.setOnClickListener(null);
    view7f0903c6 = null;
  }
}
