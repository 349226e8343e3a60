/*
 * Pull-up footer for SmartRefreshLayout with the same behavior as CommonFooter: ClassicsFooter's
 * title is made invisible and replaced by a new centered TextView, and a hidden centered divider
 * is added. The per-instance no-more-data text is written into REFRESH_FOOTER_ALLLOADED whenever
 * setNoMoreData or setNoMoreDataText runs. The divider is hidden again on every refresh state
 * change.
 */
package com.veltatra.aviplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class DynamicFooter extends ClassicsFooter {
    /**
     * Id given to the replacement title view; CommonFooter uses the same value.
     */
    private static final int ID_COMMON_TITLE = 100;
    private String mNoMoreDataText = "没有更多数据了";

    public DynamicFooter(Context context) {
        super(context);
        onInitView();
    }

    public DynamicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitView();
    }

    public DynamicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitView();
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Assigned just before the superclass call, so the all-loaded message shows this footer's
        // text.
        REFRESH_FOOTER_ALLLOADED = mNoMoreDataText;
        return super.setNoMoreData(noMoreData);
    }

    private View mLineView;

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        //重写这个方法的目的是解决当上拉加载或者下拉刷新时状态更改后会显示中间线这个bug，正常更改就是把这个方法注释了就好了。
        mLineView.setVisibility(View.GONE);
        // Runs after the line is hidden, so the superclass never sees it visible during a state
        // change.
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    public void setNoMoreDataText(String string) {
        mNoMoreDataText = string;
        // Applied to the inherited field at once as well as stored for later setNoMoreData calls.
        REFRESH_FOOTER_ALLLOADED = string;
    }

    private void onInitView() {
        //添加中间线
        mLineView = new View(getContext());
        mLineView.setBackgroundColor(getResources().getColor(R.color.c_00000000));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_1));
        mLineView.setLayoutParams(params);
        // These margins are set on params after setLayoutParams but take effect because addView
        // passes the same params object.
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mLineView, params);
        mLineView.setVisibility(View.GONE);


        // Kept in the layout but invisible so it no longer shows; the field is then reassigned, so
        // inherited code that updates mTitleText works on the new TextView.
        mTitleText.setVisibility(View.INVISIBLE);
        //重新设置内容显示属性，为了看不见中间线
        mTitleText = new TextView(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        mTitleText.setPadding(padding, 0, padding, 0);
        mTitleText.setId(ID_COMMON_TITLE);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText(REFRESH_FOOTER_PULLUP);
        mTitleText.setBackgroundColor(getResources().getColor(R.color.c_00000000));
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsText.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added last, so the new title is drawn above the divider line.
        addView(mTitleText, paramsText);
    }
}
