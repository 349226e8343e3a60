/*
 * Screen that hosts LiveGoodsListFragment in fl_content. jumpTo stores the binding id and live id
 * as the extras param1 and param2, and onCreate reads them back and passes them to the fragment.
 */
package com.veltatra.aviplatform.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.baseUl.BaseActivity;

public class LiveGoodsListActivity extends BaseActivity {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private String bindingId;
  private String liveId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_goods_list);
    setStatusBarColor(R.color.c_ffffff);
    ButterKnife.bind(this);
    bindingId = getIntent().getStringExtra(ARG_PARAM1);
    liveId = getIntent().getStringExtra(ARG_PARAM2);
    // replace swaps out any fragment already in fl_content. When the activity is recreated, a
    // fresh fragment is built from the same intent extras.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_content, LiveGoodsListFragment.newInstance(bindingId, liveId))
        .commit();
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
   */
  public static void jumpTo(Context context, String param1,String param2) {

    Intent intent = new Intent(context, LiveGoodsListActivity.class);
    intent.putExtra(ARG_PARAM1, param1);
    intent.putExtra(ARG_PARAM2, param2);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
