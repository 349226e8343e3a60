/*
 * Binds live-stream goods rows: a rounded cover image, a name, a current price and a
 * struck-through list price. Taps on the row layout are sent to the adapter's child-click
 * listener.
 */
package com.veltatra.aviplatform.live.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsListAdapter extends BaseQuickAdapter<LiveGoodsListBean.DataBean.ListBean,BaseViewHolder> {

    public GoodsListAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGoodsListBean.DataBean.ListBean item) {
        GlideUtil.getInstance().loadCornerImage(mContext,(ImageView) helper.getView(R.id.iv_goods_cover),item.getShowSkuPicture(), 8);
        helper.setText(R.id.tv_goods_name,item.getSkuName());
        TextView tv_before_price = (TextView)helper.getView(R.id.tv_before_price);
        TextView tv_sign_small = (TextView) helper.getView(R.id.tv_sign_small);
        TextView tv_sign_big = (TextView) helper.getView(R.id.tv_sign_big);
        // A non-positive unit price clears the text and hides the large currency sign. Both
        // branches set the text, so a recycled row never keeps an older item's price.
        if(item.getUnitPrice() > 0){
            tv_sign_big.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_now_price,""+ StringUtils.SubZeroAndDot(""+item.getUnitPrice()));
        }else {
            helper.setText(R.id.tv_now_price,"");
            tv_sign_big.setVisibility(View.GONE);
        }
        // The list price follows the same rule with the small sign. For example, a list price of 0
        // leaves an empty, sign-less field.
        if(item.getListPrice() > 0){
            tv_sign_small.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_before_price,""+StringUtils.SubZeroAndDot(""+item.getListPrice()));
        }else {
            tv_sign_small.setVisibility(View.GONE);
            helper.setText(R.id.tv_before_price,"");
        }
        // The strike-through flag is set on every bind, because the TextView may come from a
        // recycled holder.
        tv_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Registers the row layout as a child-click target. Clicks arrive through
        // BaseQuickAdapter's item-child-click callback.
        helper.addOnClickListener(R.id.rl_item_layout);
    }
}
