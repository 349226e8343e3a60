/*
 * Adapts one page of a shared gift list to a grid. Page pageIndex covers the slice that starts at
 * pageIndex*pagerSize, and each position the grid supplies is shifted by that offset before the
 * list is indexed. Each cell shows the gift name, an emptied price, the gift image loaded with
 * Glide, and an orange-stroke background when the model is selected. After setIsNotifyData,
 * redraws update only text and backgrounds and do not reload images.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.networkframe.bean.GiftModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.liveroom.R;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so every page adapter reads the same list and sees selection changes made
	 * on it.
	 */
	private List<GiftModel> listData;
	private Context context;
	private int mIndex;
	private int mPagerSize;
	private LayoutInflater inflater;
	private boolean mIsNotifyData;


	public GiftGridViewAdapter(Context context, List<GiftModel> listData, int pageIndex, int pagerSize){
		this.context=context;

		this.listData = listData;
		this.mIndex = pageIndex;
		this.mPagerSize = pagerSize;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * One-way switch; nothing in this class clears it, so image loading stays off for this
	 * adapter.
	 */
	public void setIsNotifyData(){
		mIsNotifyData = true;
	}
	
	@Override
	public int getCount() {
		// A full page has pagerSize cells and the last page has the remainder, e.g. 10 gifts with
		// pagerSize 8 gives 8 cells on page 0 and 10-8=2 on page 1.
		return (mIndex+1)*mPagerSize<=listData.size()? mPagerSize:listData.size()-mIndex*mPagerSize;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position + mIndex*mPagerSize);
	}

	@Override
	public long getItemId(int position) {
		// The ID is the absolute index into listData, not the position on the page.
		return position + mIndex*mPagerSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.adapter_gift_item, parent,false);
			holder = new ViewHolder();
			holder.proPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.proName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.imgUrl = (ImageView) convertView.findViewById(R.id.iv_gift);
			holder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Converts the page position to an absolute list index, e.g. position 3 on page 1 with
		// pagerSize 8 reads item 11.
		position = position + mIndex*mPagerSize;

		GiftModel model = listData.get(position);
		holder.proPrice.setText("");
		holder.proName.setText(model.getGiftName());

		// Skipping the Glide load keeps a refresh from reloading every icon.
		if (mIsNotifyData== false) {
			RequestOptions options = new RequestOptions().priority(Priority.NORMAL);
			Glide.with(context).load(model.getGiftUrl()).apply(options).into(holder.imgUrl);
		}

		// Both branches set a background because a recycled view would otherwise keep the previous
		// cell's highlight.
		if (model.isSelect()){
			holder.rlLayout.setBackgroundResource(R.drawable.color_ff5933_8dp_stroke_shape);
		}else {
			holder.rlLayout.setBackgroundResource(R.drawable.color_000000_0_8dp_stroke_shape);
		}

		return convertView;
	}
	
	 class ViewHolder {
		 private TextView proName;
		 private TextView proPrice;
		 private ImageView imgUrl;
		 private RelativeLayout rlLayout;
	}


}
