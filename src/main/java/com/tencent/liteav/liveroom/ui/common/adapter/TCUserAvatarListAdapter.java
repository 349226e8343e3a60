/*
 * Keeps the avatar strip of viewers for the room, with the newest viewer at the front. addItem
 * filters out null entries, entries without a user ID, the anchor and duplicates before inserting
 * at position 0. removeItem drops the first entry with a matching ID. Each change sends a
 * single-item RecyclerView notification, so the view animates the change and does not rebind the
 * whole list. Rows are plain ImageViews, sized from a dimension resource and filled by Glide with
 * a circular crop.
 */
package com.tencent.liteav.liveroom.ui.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间顶部的观众头像列表（不含主播），新观众排在最前。
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {
    private final Context mContext;
    private final String  mAnchorId;
    /**
     * Every entry here has a non-null userId, because addItem rejects null IDs. removeItem relies
     * on this when it calls equals on the stored ID.
     */
    private final List<TRTCLiveRoomDef.TRTCLiveUserInfo> mUserList = new ArrayList<>();

    public TCUserAvatarListAdapter(Context context, String anchorId) {
        mContext = context;
        mAnchorId = anchorId;
    }

    /**
     * @return true 表示该观众已在列表中或是主播本人（未加入）；false 表示新加入了该观众
     */
    public boolean addItem(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // A true return only means nothing was inserted: the input is null, has no ID, or belongs
        // to the anchor.
        if (userInfo == null || userInfo.userId == null || userInfo.userId.equals(mAnchorId)) {
            return true;
        }
        // A linear scan by userId keeps each viewer in the list once, even when a join is reported
        // twice.
        for (TRTCLiveRoomDef.TRTCLiveUserInfo info : mUserList) {
            if (userInfo.userId.equals(info.userId)) {
                return true;
            }
        }
        // Inserting at index 0 and notifying only that position shifts the existing rows down
        // without rebinding them.
        mUserList.add(0, userInfo);
        notifyItemInserted(0);
        return false;
    }

    public void removeItem(String userId) {
        for (int i = 0; i < mUserList.size(); i++) {
            // Only the first match is removed. An unknown userId leaves the list and the view
            // unchanged.
            if (mUserList.get(i).userId.equals(userId)) {
                mUserList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.trtcliveroom_avatar_size);
        ImageView imageView = new ImageView(mContext);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        // The right margin is a sixth of the avatar size, for example 48 px gives an 8 px gap.
        lp.rightMargin = size / 6;
        imageView.setLayoutParams(lp);
        return new AvatarViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        // The placeholder shows while the image loads, and the same drawable shows if the URL is
        // null or the load fails.
        Glide.with(mContext).load(mUserList.get(position).userAvatar)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.trtcliveroom_default_avatar)
                        .error(R.drawable.trtcliveroom_default_avatar))
                .into(holder.ivAvatar);
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;

        AvatarViewHolder(ImageView itemView) {
            super(itemView);
            ivAvatar = itemView;
        }
    }
}
