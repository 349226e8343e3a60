/*
 * Pages a ViewPager over a list of prebuilt views. Each position's view is added to the container
 * when shown and removed when discarded. The view itself serves as the page key and is matched by
 * identity in isViewFromObject.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 礼物适配器
 */
public class GiftViewPagerAdapter extends PagerAdapter {

    private List<View> viewLists;
    /**
     * The list is stored rather than copied, so the caller's later changes are seen; a null list
     * gives zero pages.
     */
    public GiftViewPagerAdapter(List<View> lists) {
        viewLists = lists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public int getCount() {
        if (viewLists != null) {
            return viewLists.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
