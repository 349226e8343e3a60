/*
 * Connects EditIntroduceActivity to its layout: it finds the introduction field, complete button
 * and length label by id, forwards each text change in the field to onTextChanged, and forwards
 * clicks on the button to onViewClicked. unbind clears the activity's fields, removes the text
 * watcher and click listener, and throws if it is called a second time.
 */
package com.veltatra.aviplatform.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;

public class EditIntroduceActivity_ViewBinding implements Unbinder {
  private EditIntroduceActivity target;

  /**
   * The field and its watcher are kept together, because removeTextChangedListener only removes
   * the exact watcher instance that was added.
   */
  private View etIntroduceView;

  private TextWatcher etIntroduceTextWatcher;

  private View tvCompleteView;

  @UiThread
  public EditIntroduceActivity_ViewBinding(EditIntroduceActivity target) {
    // Views are looked up under the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditIntroduceActivity_ViewBinding(final EditIntroduceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_introduce, "field 'etIntroduce' and method 'onTextChanged'");
    target.etIntroduce = Utils.castView(view, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    etIntroduceView = view;
    // Only onTextChanged is forwarded, with just the new text; the before and after callbacks do
    // nothing.
    etIntroduceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etIntroduceTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIntroduceActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIntroduce = null;
    target.tvComplete = null;
    target.tvLimit = null;

    ((TextView) etIntroduceView).removeTextChangedListener(etIntroduceTextWatcher);
    // The watcher is detached from the field before both references are dropped, so later edits no
    // longer reach the activity.
    etIntroduceTextWatcher = null;
    etIntroduceView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
