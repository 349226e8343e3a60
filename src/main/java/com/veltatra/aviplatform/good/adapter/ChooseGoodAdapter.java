/*
 * Fills choose-good rows with a rounded picture, the name and model, the unit price, and a
 * struck-through list price. Checking a row's box, directly or by tapping the row, passes that
 * row's item to the registered CheckListener. Unchecking reports nothing.
 */
package com.veltatra.aviplatform.good.adapter;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.networkframe.bean.ChooseGoodBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseGoodAdapter extends BaseQuickAdapter<ChooseGoodBean.ListBean, BaseViewHolder> {
    public ChooseGoodAdapter() {
        super(R.layout.item_choose_good, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseGoodBean.ListBean item) {
        CheckBox cb_check = helper.getView(R.id.cb_check);
        // A fresh listener is attached on every bind. A recycled checkbox therefore reports the
        // item currently bound to it, not an earlier one.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkListener != null) {
                        checkListener.checkPos(item);
                    }
                }
            }
        });

        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row checks the box, which fires the listener above. If the box is
                // already checked, no change event fires and nothing is reported.
                cb_check.setChecked(true);
            }
        });

        ImageView iv_pic = helper.getView(R.id.iv_pic);

        Resources resources = AfkApplication.getContext().getResources();
        // The dp_8 dimension is converted to pixels and used as the image corner radius.
        int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.dp_8);
        ImageLoader.loadCropCornImage(iv_pic, item.getPath(), dimensionPixelOffset);


        TextView tv_good_name = helper.getView(R.id.tv_good_name);
        // Name and model are joined with no separator, so "Tea" and "500g" show as "Tea500g".
        tv_good_name.setText(item.getSkuName() + item.getSkuModel());

        TextView tv_unitPrice = helper.getView(R.id.tv_unitPrice);
        TextView tv_listPrice = helper.getView(R.id.tv_listPrice);

        // Each price is turned into a string, run through SubZeroAndDot, and prefixed with "¥".
        tv_unitPrice.setText("¥" + StringUtils.SubZeroAndDot(item.getUnitPrice() + ""));
        tv_listPrice.setText("¥" + StringUtils.SubZeroAndDot(item.getListPrice() + ""));
        tv_listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * Null until setCheckListener is called. The check handler skips the callback while it is
     * null.
     */
    public CheckListener checkListener;

    public interface CheckListener {
        void checkPos(ChooseGoodBean.ListBean item);
    }

    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }
}
