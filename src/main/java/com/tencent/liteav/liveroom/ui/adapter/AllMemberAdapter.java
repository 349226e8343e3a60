/*
 * Binds one row per live-room member: a nickname, a round avatar with a fallback image, and two
 * action buttons whose label and background show mute and block status. The public room-wide flag
 * set through setOpenAllMsg overrides each member's own mute status when the row is drawn. Taps on
 * both buttons are only registered here and handled by the adapter's child-click listener, so the
 * adapter never changes member state itself.
 */
package com.tencent.liteav.liveroom.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.networkframe.bean.MemberModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.liveroom.R;
import com.tencent.qcloud.tim.uikit.utils.GlideUtil;

public class AllMemberAdapter extends BaseQuickAdapter<MemberModel, BaseViewHolder> {
    /**
     * When true, every row draws the mute button as muted and disabled, whatever the member's
     * isJinyan says. It is read only during convert, so rows already on screen change only after
     * the caller notifies the adapter.
     */
    public boolean isOpenAllMsg;

    public void setOpenAllMsg(boolean openAllMsg) {
        isOpenAllMsg = openAllMsg;
    }

    public AllMemberAdapter(Activity activity) {
        // Starts with no rows; the list is supplied later through setNewData by the owning
        // fragment.
        super(R.layout.adapter_member_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberModel item) {
        helper.setText(R.id.tv_name, item.userNickname);
        ImageView ivSex = helper.getView(R.id.iv_member_sex);
        ImageView ivImg = helper.getView(R.id.iv_member_img);
        // TextUtils.isEmpty already treats null as empty, so both null and "" fall back to the
        // fixed default avatar URL.
        if (TextUtils.isEmpty(item.headimgurl) || item.headimgurl == null) {
            GlideUtil.getInstance().loadCircleImage(mContext, ivImg, "https://cdn.example/head/user/userhead.png");
        } else {
            GlideUtil.getInstance().loadCircleImage(mContext, ivImg, item.headimgurl);
        }

        // The room-wide mute takes priority, and disabling the button stops per-member mute clicks
        // while it is on.
        if (isOpenAllMsg) {
            helper.getView(R.id.tv_speak).setEnabled(false);
            helper.setText(R.id.tv_speak, "已禁言");
            helper
                    .getView(R.id.tv_speak)
                    .setBackground(
                            BaseApplication
                                    .getAppContext()
                                    .getResources()
                                    .getDrawable(R.drawable.speaked_background));
        } else {
            // isJinyan 2 draws the normal background with the mute action label; any other value,
            // such as 1, falls through to the muted look below.
            if (item.isJinyan == 2) {
                helper.getView(R.id.tv_speak).setEnabled(true);
                helper
                        .getView(R.id.tv_speak)
                        .setBackground(
                                BaseApplication
                                        .getAppContext()
                                        .getResources()
                                        .getDrawable(R.drawable.speak_background));
                helper.setText(R.id.tv_speak, "禁言");

            } else {
                // The button stays enabled while the member is muted, so a tap can still lift the
                // mute.
                helper.getView(R.id.tv_speak).setEnabled(true);
                helper.setText(R.id.tv_speak, "已禁言");
                helper
                        .getView(R.id.tv_speak)
                        .setBackground(
                                BaseApplication
                                        .getAppContext()
                                        .getResources()
                                        .getDrawable(R.drawable.speaked_background));
            }
        }

        TextView textView = helper.getView(R.id.tv_black);

        // The same two-state rule applies to blocking: 2 shows the block action and any other
        // value shows the already-blocked look.
        if (item.isBlack == 2) {
            textView.setBackgroundResource(R.drawable.speak_background);
            helper.setText(R.id.tv_black, "拉黑");
        } else {
            helper.setText(R.id.tv_black, "已拉黑");
            textView.setBackgroundResource(R.drawable.speaked_background);
        }

        // Registering both ids routes their taps to the OnItemChildClickListener with the row
        // position.
        helper.addOnClickListener(R.id.tv_speak);
        helper.addOnClickListener(R.id.tv_black);
    }
}
