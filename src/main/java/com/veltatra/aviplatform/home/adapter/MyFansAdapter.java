/*
 * Binds FriendBean.DataBean.Item entries to adapter_my_fans rows, each showing a name and a
 * circular avatar.
 */
package com.veltatra.aviplatform.home.adapter;

import android.widget.ImageView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.networkframe.bean.FriendBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyFansAdapter extends BaseQuickAdapter<FriendBean.DataBean.Item, BaseViewHolder> {
    private CallBack callBack;

    public MyFansAdapter() {
        super(R.layout.adapter_my_fans, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean.DataBean.Item item) {
        // The name text comes from getNewString, not from a plain name field.
        helper.setText(R.id.tv_name,item.getNewString());
        ImageView view = (ImageView) helper.getView(R.id.iv_user_icon);
        // headimgurl is loaded into the avatar as a circle by GlideUtil.
        GlideUtil.getInstance().loadCircleImage(mContext,view,item.headimgurl);

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Takes an int type and an id string; the shown adapter never calls it.
     */
    public interface CallBack {
        void onCallBack(int type, String id);
    }
}
