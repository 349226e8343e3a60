/*
 * Binds a list of received gifts to grid cells, and each cell shows the gift name, its count after
 * a ✖️ sign, and an image loaded through Glide with center crop and rounded corners. Cells are
 * recycled through a ViewHolder kept in the view tag. Once setIsNotifyData has been called, images
 * are no longer loaded, so a recycled cell keeps the image it last showed.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatra.networkframe.bean.GiftModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.audience.GlideRoundTransform;

import java.util.List;

public class ReceiveGiftGridViewAdapter extends BaseAdapter {
    /**
     * The caller's list is held directly, so the caller's own changes show up after the grid is
     * notified.
     */
    private List<GiftModel> listData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Once set, this flag is never cleared, and from then on getView stops loading images.
     */
    private boolean mIsNotifyData;

    public ReceiveGiftGridViewAdapter(Context context, List<GiftModel> listData) {
        this.context = context;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }

    public void setIsNotifyData() {
        this.mIsNotifyData = true;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when there is no view to recycle, and its holder is stored in
        // the tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_receive_gift_item, parent, false);
            holder = new ViewHolder();
            holder.proPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.proName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.rlLayout = (LinearLayout) convertView.findViewById(R.id.rl_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftModel giftModel = listData.get(position);
        holder.proPrice.setText("✖️" + giftModel.getGiftCount());
        holder.proName.setText(giftModel.getGiftName());

        // When the flag is set, only the text is refreshed.
        if (!mIsNotifyData) {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.NORMAL);

            // The center crop runs first, then GlideRoundTransform with the value 8 is applied to
            // the cropped image.
            options = options.transform(new CenterCrop(), new GlideRoundTransform(context, 8));
            Glide.with(context).load(giftModel.getGiftUrl()).transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(holder.imgUrl);
        }

        return convertView;
    }


    class ViewHolder {
        private ImageView imgUrl;
        private TextView proPrice;
        private TextView proName;
        private LinearLayout rlLayout;
    }
}
