// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager banner whose pages come from a CBViewHolderCreator; when looping, pages repeat the data in both directions. */
public class ConvenientBanner<T> extends FrameLayout {
    /** Data repeats this many times when looping; the pager starts in the middle block. */
    private static final int LOOP_BLOCKS = 200;
    private final ViewPager mViewPager;
    private CBViewHolderCreator mCreator;
    private List<T> mDatas = new ArrayList<>();
    private boolean mCanLoop = true;
    private OnItemClickListener mOnItemClickListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub pages a plain ViewPager with no timer and no page-dot indicator, so pages
        // change only by swiping or by setFirstItemPos; the library's banner can also turn pages
        // on a timer and show page indicators.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas;
        mViewPager.setAdapter(new BannerAdapter());
        setFirstItemPos(0);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        int current = getCurrentItem();
        mCanLoop = canLoop;
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
            setFirstItemPos(current);
        }
        return this;
    }

    /** Shows the data item at position (taken modulo the data size). */
    public ConvenientBanner<T> setFirstItemPos(int position) {
        int size = mDatas.size();
        if (size == 0) {
            return this;
        }
        int real = ((position % size) + size) % size;
        mViewPager.setCurrentItem(mCanLoop ? size * (LOOP_BLOCKS / 2) + real : real, false);
        return this;
    }

    /** The index in the data list of the page on screen. */
    public int getCurrentItem() {
        int size = mDatas.size();
        return size == 0 ? 0 : mViewPager.getCurrentItem() % size;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mCanLoop ? mDatas.size() * LOOP_BLOCKS : mDatas.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = position % mDatas.size();
            View view = LayoutInflater.from(getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            holder.updateUI(mDatas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
