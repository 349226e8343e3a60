/*
 * Screen for searching a product list and picking one item for release. The presenter loads the
 * list into getGoodList, which fills the adapter or shows the empty layout. A tap in the adapter
 * reaches checkPos, which asks the presenter to bind the item. The presenter answers through
 * getBindId, which posts the chosen item on the EventBus and closes the screen. The clear and
 * search buttons reload the list through the same presenter call, with an empty or trimmed
 * keyword.
 */
package com.veltatra.aviplatform.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.good.adapter.ChooseGoodAdapter;
import com.veltatra.aviplatform.good.presenter.ChooseGoodPresenter;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.ChooseGoodBean;
import com.veltatra.networkframe.bean.ChooseH5GoodBean;
import com.veltatra.uiframe.baseUl.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ChooseGoodActivity extends BaseActivity<ChooseGoodPresenter>
    implements ChooseGoodAdapter.CheckListener, ChooseGoodPresenter.IChooseGoodView {

  @BindView(R.id.iv_finish) ImageView ivFinish;
  @BindView(R.id.et_search) EditText etSearch;
  @BindView(R.id.iv_clear) ImageView ivClear;
  @BindView(R.id.tv_search) TextView tvSearch;
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.tv_no_data_info) TextView tvNoDataInfo;
  @BindView(R.id.ll_no_data) LinearLayout llNoData;
  private ChooseGoodAdapter adapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_good);
    setStatusBarColor(R.color.c_f6f6f6);
    ButterKnife.bind(this);
    // mPresenter is used on the next line, so the presenter must be constructed and started before
    // any chooseGoodList call.
    new ChooseGoodPresenter(this).onStart();
    // The first load uses an empty keyword. The adapter is created after the request starts, so
    // getGoodList relies on the response arriving after onCreate finishes.
    mPresenter.chooseGoodList("");
    adapter = new ChooseGoodAdapter();
    recycler.setLayoutManager(new LinearLayoutManager(this));
    recycler.setAdapter(adapter);
    adapter.setCheckListener(this);
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The clear icon is shown only while the search box holds at least one character,
        // including spaces.
        if (s.toString().length() > 0) {
          ivClear.setVisibility(View.VISIBLE);
        } else {
          ivClear.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * A null or empty list hides the recycler and shows the no-data layout without touching the
   * adapter's current data.
   */
  @Override
  public void getGoodList(ChooseGoodBean bean) {
    if (bean.getList() != null && bean.getList().size() > 0) {
      recycler.setVisibility(View.VISIBLE);
      llNoData.setVisibility(View.GONE);
      adapter.setNewData(bean.getList());
    } else {
      recycler.setVisibility(View.GONE);
      llNoData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void checkPos(ChooseGoodBean.ListBean bean) {
    mPresenter.flBindingSpuMerchandise(bean);
  }

  /**
   * Builds the payload for the selected item. The title joins name and model with no separator, so
   * "Lamp" and "A1" give "LampA1". The goods id is the binding id returned by the presenter, not
   * the SKU id.
   */
  @Override
  public void getBindId(String bindId, ChooseGoodBean.ListBean bean) {
    ChooseH5GoodBean h5GoodBean = new ChooseH5GoodBean();
    h5GoodBean.setGoodstitle(bean.getSkuName() + bean.getSkuModel());
    h5GoodBean.setGoodsImg(bean.getThumbnailPath());
    h5GoodBean.setGoodsId(bindId);
    // Listeners subscribed to the "release_choose_good_single" key receive the payload before this
    // screen finishes.
    EventBus.getDefault().post(new CommonEvent<>("release_choose_good_single", h5GoodBean));
    finish();
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
   * screen. The value is stored under ARG_PARAM1.
   */
  public static void jumpTo(Context context, String param1) {
    Intent intent = new Intent(context, ChooseGoodActivity.class);
    intent.putExtra(ARG_PARAM1, param1);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private static final String ARG_PARAM1 = "param1";

  @OnClick({ R.id.iv_clear, R.id.iv_finish, R.id.tv_search })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_finish:
        finish();
        break;
      // Clearing empties the box, which hides the clear icon through the watcher, and reloads the
      // list with an empty keyword.
      case R.id.iv_clear:
        etSearch.setText("");
        mPresenter.chooseGoodList("");
        break;
      case R.id.tv_search:
        // A blank or whitespace-only query shows a prompt to enter a product name and sends no
        // request. Otherwise the trimmed text is the keyword.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
          ToastUtils.showToast("请输入商品名称");
        } else {
          mPresenter.chooseGoodList(etSearch.getText().toString().trim());
        }
        break;
    }
  }
}
