/*
 * Customises the SmartRefreshLayout classic footer by putting a thin horizontal divider and a
 * replacement title text view into its layout. The replacement title has padding and a light
 * background and sits centred over the divider. The text shown once no more data remains can be
 * set per footer and is pushed into the base class's all-loaded text each time the no-more-data
 * flag changes.
 */
package com.veltatra.uiframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommonFooter extends ClassicsFooter {
    private View mLineView;
    /**
     * The view id given to the replacement title view.
     */
    private static final int ID_COMMON_TITLE = 100;
    private String mNoMoreDataText = "到底啦~";

    public CommonFooter(Context context) {
        super(context);
        onInitView();
    }

    public CommonFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitView();
    }

    public CommonFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitView();
    }

    /**
     * Writes this footer's own text into REFRESH_FOOTER_ALLLOADED before the base class handles
     * the flag, so the all-loaded text the base class reads is this footer's.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        REFRESH_FOOTER_ALLLOADED = mNoMoreDataText;
        return super.setNoMoreData(noMoreData);

    }

    public void setNoMoreDataText(String data) {
        mNoMoreDataText = data;
        REFRESH_FOOTER_ALLLOADED = data;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState,
                               RefreshState newState) {
        // Keeps the divider hidden on every refresh state change before the base class updates the
        // footer.
        mLineView.setVisibility(GONE);
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    private void onInitView() {
        mLineView = new View(getContext());
        mLineView.setBackgroundColor(getResources().getColor(R.color.c_d9d9d9));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen
                .dp_1));
        // These params are the same object that is passed to addView below, so the margins set
        // after this call still take effect.
        mLineView.setLayoutParams(layoutParams);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        layoutParams.addRule(CENTER_IN_PARENT);
        this.addView(mLineView, layoutParams);
        mLineView.setVisibility(GONE);

        // The base title view is hidden but stays in the layout. The field is then pointed at a
        // new TextView, so later text updates by the base class go to the new view.
        mTitleText.setVisibility(INVISIBLE);
        mTitleText = new TextView(getContext());
        // 设置左右内边距
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        mTitleText.setPadding(padding, 0, padding, 0);
        mTitleText.setId(ID_COMMON_TITLE);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText(REFRESH_FOOTER_PULLUP);
        mTitleText.setBackgroundColor(getResources().getColor(R.color.c_f5f5f5));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(CENTER_IN_PARENT);

        // Both views are centred and the title is added after the divider, so it is drawn on top,
        // and its opaque background covers the divider's middle.
        this.addView(mTitleText, titleLayoutParams);
    }
}
