/*
 * Fills live-room goods rows with a rule summary, unit and list prices, quantity, a rounded
 * picture and an on-shelf or off-shelf status. Each field is set on every bind, including the
 * empty and hidden cases. A recycled row therefore never keeps text or visibility left over from a
 * previous item.
 */
package com.veltatra.aviplatform.good.adapter;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsListAdapter extends BaseQuickAdapter<LiveGoodsListBean.DataBean.ListBean, BaseViewHolder> {
    public GoodsListAdapter() {
        super(R.layout.item_goods_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGoodsListBean.DataBean.ListBean item) {
        TextView tv_rule = helper.getView(R.id.tv_rule);
        // Every rule's name and value are joined with no separator. Rules ("Color","Red") and
        // ("Size","L") give "ColorRedSizeL". A null or empty rule list hides the view.
        if (item.getFlMerchandiseRuleDTOS() != null && item.getFlMerchandiseRuleDTOS().size() > 0) {
            tv_rule.setVisibility(View.VISIBLE);

            StringBuilder ruleStr = new StringBuilder();
            for (int i = 0; i < item.getFlMerchandiseRuleDTOS().size(); i++) {
                ruleStr.append(item.getFlMerchandiseRuleDTOS().get(i).getRuleName() + item.getFlMerchandiseRuleDTOS().get(i).getRuleValue());
            }
            tv_rule.setText(ruleStr.toString());
        } else {
            tv_rule.setVisibility(View.GONE);

        }


        TextView tv_quantity = helper.getView(R.id.tv_quantity);

        View view_shade = helper.getView(R.id.view_shade);

        ImageView iv_good = helper.getView(R.id.iv_good);

        TextView tv_good_name = helper.getView(R.id.tv_good_name);

        TextView tv_unitPrice = helper.getView(R.id.tv_unitPrice);
        TextView tv_listPrice = helper.getView(R.id.tv_listPrice);

        // Only a price above zero is shown, after StringUtils.getLiveGoodPrice and SubZeroAndDot.
        // A zero or negative price clears the text.
        if (item.getUnitPrice() > 0) {
            tv_unitPrice.setText("￥" + StringUtils.SubZeroAndDot((StringUtils.getLiveGoodPrice(item.getUnitPrice()))));
        } else {
            tv_unitPrice.setText("");
        }

        if (item.getListPrice() > 0) {
            tv_listPrice.setText("￥" + StringUtils.SubZeroAndDot((StringUtils.getLiveGoodPrice(item.getListPrice()))));
        } else {
            tv_listPrice.setText("");
        }

        // The strike-through is reapplied to the list price on every bind, whether or not a price
        // is shown.
        tv_listPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        tv_good_name.setText(item.getSkuName());
        // Appending an empty string turns the quantity into text before it is displayed.
        tv_quantity.setText(item.getQuantity() + "");


        Resources resources = AfkApplication.getContext().getResources();
        int dimensionRadius = resources.getDimensionPixelOffset(R.dimen.dp_5);
        // The dp_5 dimension is converted to pixels and used as the picture's corner radius.
        ImageLoader.loadCropCornImage(iv_good, item.getShowSkuPicture(), dimensionRadius);

        TextView tv_status = helper.getView(R.id.tv_status);
        // status 1: on shelves
        if (item.getStatus() == 1) {
            view_shade.setVisibility(View.GONE);
            tv_status.setText("已上架");
            tv_status.setTextColor(AfkApplication.getContext().getResources().getColor(R.color.c_3377ff));
        } else {
            view_shade.setVisibility(View.VISIBLE);
            tv_status.setText("已下架");
            tv_status.setTextColor(AfkApplication.getContext().getResources().getColor(R.color.c_333333));
        }
    }
}
