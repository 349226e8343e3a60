/*
 * Shows a ViewPager of photo strings taken from the launching Intent, starting at a given index,
 * with a "current/total" counter updated on every page selection. The extra under TAG_PHOTO_DATA
 * must be an ArrayList whose first element is the list to show. The adapter is set on the pager,
 * then filled, and only then is the start page chosen, so the position refers to loaded pages.
 * Leaving through the back icon or any other finish call plays no transition animation.
 */
package com.veltatra.aviplatform.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.live.adapter.DyPhotoSlideAdapter;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class DyPhotoSlideActivity extends FragmentActivity {

    /**
     * Extra keys read in onCreate; callers must put their values under these exact strings.
     */
    public static final String TAG_CURRENT_POSITION = "DyPhotoSlideActivity2.tag_current_position";
    public static final String TAG_PHOTO_DATA = "DyPhotoSlideActivity2.tag_photo_data";
    public static final String TAG_FROM_WHERE = "DyPhotoSlideActivity2.tag_from_where";
    ViewPager photoDetailVp;
    ImageView backImageView;
    TextView countPosition;

    private int mPosition;
    private List<String> mDatas;
    private DyPhotoSlideAdapter mAdapter;
    private FragmentManager mFragmentManager;
    private int mFromWhere;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dy_photo_slide);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c_ffffff));

        photoDetailVp = findViewById(R.id.photo_detail_vp);
        backImageView = findViewById(R.id.iv_back);
        countPosition = (TextView) findViewById(R.id.tv_position);

        Intent intent = getIntent();
        // Only the first inner list is used; a missing extra gives a NullPointerException and an
        // empty outer list an IndexOutOfBoundsException here.
        mDatas = ((ArrayList<List<String>>) intent.getSerializableExtra(TAG_PHOTO_DATA)).get(0);
        // Falls back to the first page when the caller sets no position.
        mPosition = intent.getIntExtra(TAG_CURRENT_POSITION, 0);
        // Passed unchanged to the adapter; 0 when absent.
        mFromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);

        mFragmentManager = getSupportFragmentManager();
        mAdapter = new DyPhotoSlideAdapter(mFragmentManager, mFromWhere);
        photoDetailVp.setAdapter(mAdapter);
        mAdapter.fillData(mDatas);
        photoDetailVp.setCurrentItem(mPosition);
        // The counter is 1-based: start index 2 with 5 photos shows "3/5".
        countPosition.setText((mPosition + 1) + "/" + mDatas.size());

        photoDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosition in step with swipes so the counter always matches the visible
                // page.
                mPosition = position;
                countPosition.setText((mPosition + 1) + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DyPhotoSlideActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that both enter and exit animations are 0, meaning none,
        // for every path that ends the activity.
        overridePendingTransition(0, 0);
    }
}
