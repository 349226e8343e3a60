/*
 * Binds a list of image strings to ViewPager pages, one DyPhotoSlideFragment per entry. Each
 * fragment gets its own entry, the whole list, the caller's fromWhere value and its index.
 */
package com.veltatra.aviplatform.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veltatra.aviplatform.live.fragment.DyPhotoSlideFragment;

import java.util.List;

public class DyPhotoSlideAdapter extends FragmentPagerAdapter {

    /**
     * Holds the list passed to fillData. Before the first call it is null, so getCount reports
     * zero pages and getItem is never reached.
     */
    private List<String> mDatas;
    private int mFromWhere;
    /**
     * Goes up by one on every fillData, which gives each data set its own range of item ids.
     */
    private int mGeneration;

    public DyPhotoSlideAdapter(FragmentManager fm, int fromWhere) {
        super(fm);
        mFromWhere = fromWhere;
    }

    public void fillData(List<String> datas){
        this.mDatas = datas;
        mGeneration++;
        notifyDataSetChanged();
    }

    /**
     * Example: after the first fillData, page 3 gets the id (1 << 32) | 3 = 4294967299.
     */
    @Override
    public long getItemId(int position) {
        // Ids change with each data set so pages are built afresh after fillData.
        return ((long) mGeneration << 32) | position;
    }

    /**
     * With POSITION_NONE, notifyDataSetChanged drops every current page, and the pager rebuilds
     * them through getItem with the new ids.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return DyPhotoSlideFragment.newInstance(mDatas.get(position), mDatas, mFromWhere, position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

}
