/*
 * Draws the chat list for a ListView from a list the caller owns. Each row starts with an optional
 * role tag and the sender's name in the name colour. The rest of the row depends on the entity
 * type: ": content" for text, "sends" plus the gift name and an image for gifts, and the content
 * in the notice colour for anything else. Because notifyDataSetChanged is overridden to select the
 * last row, the caller changes the list and then calls notifyDataSetChanged to refresh the list
 * and scroll to the newest message. setAnchorId must be called before any role tag appears.
 */
package com.tencent.liteav.liveroom.ui.common.msg;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.liveroom.R;

import java.util.List;

/**
 * 直播间消息列表：文本消息显示“名字：内容”，系统提示显示名字后接内容，礼物显示“名字 送出 礼物名”和礼物图。
 * 列表有新消息时滚动到最后一条。
 */
public class TCChatMsgListAdapter extends BaseAdapter {
    private final Context            mContext;
    private final ListView           mListView;
    /**
     * The caller's list is used directly and not copied, so it must only be changed together with
     * a notifyDataSetChanged call.
     */
    private final List<TCChatEntity> mList;
    /** 是否用在主播自己的界面：主播的消息标为“我”，否则标为“主播” */
    private final boolean            mIsAnchor;
    /**
     * While this is null, no message gets the "[me]" or "[anchor]" tag.
     */
    private String mAnchorId;

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list, boolean isAnchor) {
        mContext = context;
        mListView = listView;
        mList = list;
        mIsAnchor = isAnchor;
    }

    public void setAnchorId(String anchorId) {
        mAnchorId = anchorId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mListView != null && getCount() > 0) {
            // Selecting the last row scrolls to the newest message after each refresh. An empty
            // list is skipped because index -1 is not valid.
            mListView.setSelection(getCount() - 1);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled, so every view state set below must be reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trtcliveroom_item_chat_msg, parent, false);
        }
        TextView tvMsg = convertView.findViewById(R.id.tv_chat_msg);
        ImageView ivGift = convertView.findViewById(R.id.iv_chat_gift);
        TCChatEntity entity = getItem(position);

        String name = entity.getSenderName() == null ? "" : entity.getSenderName();
        String content = entity.getContent() == null ? "" : entity.getContent();
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Messages whose sender ID equals the anchor ID get a tag: "me" on the anchor's own screen
        // and "anchor" for everyone else.
        if (mAnchorId != null && mAnchorId.equals(entity.getSendUserId())) {
            text.append(mIsAnchor ? "[我] " : "[主播] ");
        }
        text.append(name);
        // The name colour spans the whole builder so far, which covers the tag and the name.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.trtcliveroom_chat_name)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A recycled row may still show a gift image, so the image is hidden first and shown again
        // only for gifts that have an address.
        ivGift.setVisibility(View.GONE);
        switch (entity.getType()) {
            case TCChatEntity.TYPE_TEXT:
                text.append("：").append(content);
                break;
            case TCChatEntity.TYPE_GIFT:
                // content 为 "礼物名,礼物图片地址"
                int comma = content.lastIndexOf(',');
                // lastIndexOf splits at the final comma, so a gift name may itself contain commas.
                // For example "A,B,c.png" gives the name "A,B" and the address "c.png". With no
                // comma, the whole content is the name and no image is loaded.
                String giftName = comma >= 0 ? content.substring(0, comma) : content;
                String giftUrl = comma >= 0 ? content.substring(comma + 1) : "";
                text.append(" 送出 ").append(giftName);
                if (!TextUtils.isEmpty(giftUrl)) {
                    ivGift.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(giftUrl).into(ivGift);
                }
                break;
            default:
                // Only the content gets the notice colour. The name keeps the colour set earlier.
                int start = text.length();
                text.append(content);
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.trtcliveroom_chat_notice)),
                        start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        tvMsg.setText(text);
        return convertView;
    }
}
