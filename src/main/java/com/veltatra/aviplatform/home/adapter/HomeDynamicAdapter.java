/*
 * Binds each DynamicListBean.DataBean.ListBean to a row inflated from adapter_dynamiclist;
 * BaseQuickAdapter calls convert for every bound row, so every view is rewritten from the current
 * item. Tapping the row opens the detail screen for the item's id. Tapping the delete icon shows a
 * small popup whose label hands that id to the registered MyCallBack; the adapter itself changes
 * no data. setActivity and setMyCallBack must be called before the delete icon is tapped, because
 * the click handlers read those fields only when they run.
 */
package com.veltatra.aviplatform.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.utils.TipsUtil;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.networkframe.bean.DynamicListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeDynamicAdapter extends BaseQuickAdapter<DynamicListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Window owner passed to TipsUtil.setBackgroundAlpha while the delete popup is open; it is
     * read at click time, not at bind time.
     */
    private Activity activity;

    public HomeDynamicAdapter() {
        super(R.layout.adapter_dynamiclist, null);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicListBean.DataBean.ListBean item) {
        helper.setText(R.id.adapter_dynamic_list_title, item.getTitle());
        // A null or empty topic still writes an empty string, so a recycled row does not keep the
        // previous item's topic; a topic "Travel" is shown as "#Travel#".
        if (TextUtils.isEmpty(item.getTopicName())){
            helper.setText(R.id.adapter_dynamic_list_topictitle,"");
        }else {
            helper.setText(R.id.adapter_dynamic_list_topictitle,"#"+item.getTopicName()+"#");
        }
        helper.setText(R.id.tv_data,item. getCreateTime());

        ImageView view = (ImageView) helper.getView(R.id.dynamic_list_coverimage);
        // Type 1 uses only the first entry of a comma-separated imgs string, so "a.jpg,b.jpg"
        // loads "a.jpg"; an imgs value without a comma is passed as it is, and any other type
        // loads videoPic instead. The corner radius is the dp_5 dimension in pixels.
        if (item.getType()==1){
            if (item.getImgs()!=null&&item.getImgs().contains(",")){
                String[] split = item.getImgs().split(",");
                int corner = AfkApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
                ImageLoader.loadCropCornImage(view,split[0],corner);
            }else {
                int corner = AfkApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
                ImageLoader.loadCropCornImage(view,item.getImgs(),corner);
            }
        }else {
            int corner = AfkApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
            ImageLoader.loadCropCornImage(view,item.getVideoPic(),corner);
        }

        helper.setText(R.id.tv_visit,item.getCountShowStr());
        helper.setText(R.id.tv_comment,item.getCountCommentStr()+"");
        helper.setText(R.id.tv_zan,item.getCountLikeStr()+"");
        helper.setText(R.id.tv_share,item.getCountShareStr()+"");
        // The listener captures this bind's item, so a recycled row always opens the item it
        // currently shows.
        helper.getView(R.id.adapter_dynamic_lit_layout_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicDetailActivity.jumpTo(AfkApplication.getContext(),item.getId());
            }
        });

        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setText("删除");
                // Width 200 and height 100 are raw pixels, so the popup's on-screen size depends
                // on screen density.
                final PopupWindow popupWindow = new PopupWindow(textView, 200, 100);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback registered, the tap does nothing and the popup stays
                        // open until it is dismissed another way.
                        if (myCallBack!=null){
                            myCallBack.deleteDt(item.getId());
                            popupWindow.dismiss();
                        }
                    }
                });
                // Dims before showing; the dismiss listener restores alpha 1 however the popup
                // closes, whether by the delete tap or by a touch outside.
                TipsUtil.setBackgroundAlpha(activity,0.6f);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        TipsUtil.setBackgroundAlpha(activity, 1f);
                    }
                });
                //设置获取焦点  不允许 下面的view获取焦点
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                // Drops below the delete icon, shifted left by 50dp converted to pixels, with no
                // vertical offset.
                popupWindow.showAsDropDown(view, -DipUtils.dip2px(AfkApplication.getContext(), 50),0 );
            }
        });
    }

    /**
     * Receives the id of the item whose delete label was tapped; removing it from the list is left
     * to the implementer.
     */
    public interface MyCallBack{
        void deleteDt(String dtId);
    }

    private MyCallBack myCallBack;
    public void setMyCallBack(MyCallBack myCallBack){
        this.myCallBack=myCallBack;
    }
}
