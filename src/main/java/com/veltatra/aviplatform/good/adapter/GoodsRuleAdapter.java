/*
 * Binds each rule of a live-room good into an item_good_list_rule row. The row shows the rule name
 * followed directly by its value, so "Color" and "Red" display as "ColorRed".
 */
package com.veltatra.aviplatform.good.adapter;

import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsRuleAdapter extends BaseQuickAdapter<LiveGoodsListBean.DataBean.ListBean.FlMerchandiseRuleDTOSBean, BaseViewHolder> {
    public GoodsRuleAdapter() {
        super(R.layout.item_good_list_rule, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGoodsListBean.DataBean.ListBean.FlMerchandiseRuleDTOSBean item) {
        TextView tv_rule_name = helper.getView(R.id.tv_rule_name);
        tv_rule_name.setText(item.getRuleName() + item.getRuleValue());
    }
}
