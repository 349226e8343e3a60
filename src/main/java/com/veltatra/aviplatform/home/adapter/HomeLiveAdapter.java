/*
 * Binds DynamicListBean.DataBean.ListBean items to rows of adapter_home_livelist, a live-stream
 * list that shares its item type and delete flow with HomeDynamicAdapter. convert writes the
 * title, topic, date, counts, a type label, a status icon and a rounded cover from livePic; it
 * sets every conditional view to either VISIBLE or GONE so that recycled rows stay consistent.
 * Tapping a row opens the live detail screen for the item id, and the delete icon's popup passes
 * that id to MyCallBack. setActivity and setMyCallBack must be called before the delete icon is
 * tapped.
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
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.aviplatform.utils.DimensionUtil;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.aviplatform.utils.TipsUtil;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.networkframe.bean.DynamicListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeLiveAdapter extends BaseQuickAdapter<DynamicListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Read when the delete popup opens, to dim this activity's window and to restore it on
     * dismiss.
     */
    private Activity activity;

    public HomeLiveAdapter() {
        super(R.layout.adapter_home_livelist, null);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicListBean.DataBean.ListBean item) {
        helper.setText(R.id.adapter_dynamic_list_title, item.getTitle());
        if (TextUtils.isEmpty(item.getTopicName())){
            helper.setText(R.id.adapter_dynamic_list_topictitle,"");
        }else {
            helper.setText(R.id.adapter_dynamic_list_topictitle,"#"+item.getTopicName()+"#");
        }
        helper.setText(R.id.tv_data,item. getCreateTime());
        // The cover is loaded further down, after the labels and the status icon are set, and it
        // uses livePic rather than imgs or videoPic.
        ImageView view = (ImageView) helper.getView(R.id.dynamic_list_coverimage);
        // Prefixing "" turns each count into a string before it is set on the TextView.
        helper.setText(R.id.tv_visit,""+item.getCountShowStr());
        helper.setText(R.id.tv_comment,""+item.getCountCommentStr());
        helper.setText(R.id.tv_zan,""+item.getCountLikeStr());
        helper.setText(R.id.tv_share,""+item.getCountShareStr());
        helper.getView(R.id.adapter_dynamic_lit_layout_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's mContext to be an Activity; any other context
                // throws ClassCastException on tap.
                LiveDetailActivity.toLiveDetailActivity((Activity) mContext
                        , item.getId());
            }
        });

        // liveType 1 hides the label, 2 shows "培训直播", and every other value, 0 included, shows
        // "带货直播"; the label is made visible again explicitly because the row may have been hidden
        // for an earlier item.
        if (item.liveType==1){
            helper.getView(R.id.dynamic_home_list_live_type).setVisibility(View.GONE);
        }else if (item.liveType==2){//培训
            helper.getView(R.id.dynamic_home_list_live_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_home_list_live_type,"培训直播");
        }else {
            helper.getView(R.id.dynamic_home_list_live_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_home_list_live_type,"带货直播");
        }

        // Status 1 shows live_will and 4 shows live_ing. Status 3 shows live_back only when
        // isLookback is "1"; if isLookback is null, equals throws. Any other status hides the
        // icon.
        if (item.getLiveStatus()==1){
            ((ImageView) helper.getView(R.id.dynamic_list_live_ling_type)).setImageResource(R.mipmap.live_will);
            helper.getView(R.id.dynamic_list_live_ling_type).setVisibility(View.VISIBLE);
        }else if (item.getLiveStatus()==3){
            if (item.isLookback.equals("1")){
                ((ImageView) helper.getView(R.id.dynamic_list_live_ling_type)).setImageResource(R.mipmap.live_back);
                helper.getView(R.id.dynamic_list_live_ling_type).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.dynamic_list_live_ling_type).setVisibility(View.GONE);
            }
        }else if (item.getLiveStatus()==4){
            ((ImageView) helper.getView(R.id.dynamic_list_live_ling_type)).setImageResource(R.mipmap.live_ing);
            helper.getView(R.id.dynamic_list_live_ling_type).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.dynamic_list_live_ling_type).setVisibility(View.GONE);
        }
        // Radius is 3dp converted to pixels through DimensionUtil, unlike the dimension resource
        // that HomeDynamicAdapter uses.
        GlideUtil.getInstance().loadCornerImage(mContext,view,item.livePic, DimensionUtil.dpToPx(3));
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setText("删除");
                // This popup works as in HomeDynamicAdapter: 200 by 100 raw pixels, the window
                // dims to 0.6 while it is shown, and it is offset 50dp to the left of the icon.
                final PopupWindow popupWindow = new PopupWindow(textView, 200, 100);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no callback is registered, the label tap neither deletes nor closes
                        // the popup.
                        if (myCallBack!=null){
                            myCallBack.deleteDt(item.getId());
                            popupWindow.dismiss();
                        }
                    }
                });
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
                popupWindow.showAsDropDown(view, -DipUtils.dip2px(AfkApplication.getContext(), 50), 0);
            }
        });
    }

    /**
     * Called with the id of the item chosen for deletion; the adapter leaves the list unchanged.
     */
    public interface MyCallBack{
        void deleteDt(String dtId);
    }

    private MyCallBack myCallBack;
    public void setMyCallBack(MyCallBack myCallBack){
        this.myCallBack=myCallBack;
    }
}
