// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does not serve in this form: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child from XML) with a header above and a footer below.
 * Pulling the content down past the header's height refreshes, pulling it up at its end past the
 * footer's height loads more; the header, content and footer move together by the pulled distance.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenRefreshed = true;
    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;
    /** Pulled distance: positive when pulled down, negative when pulled up. */
    private float mSpinner;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;
    private boolean mTouching;
    private boolean mWasAtTop = true;
    private boolean mWasAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            onContentScrolled();
        }
    };

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context));
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader.getView() && child != mFooter.getView()) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mNoMoreData);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---------------------------------------------------------------- refresh and load-more

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mState != RefreshState.None) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        // A refresh starts the data over, so load-more is allowed again.
        setNoMoreData(false);
        setState(RefreshState.Refreshing);
        animateSpinner(mHeader.getView().getMeasuredHeight(), 0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooter.getView().getMeasuredHeight(), 0);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // RefreshFinish passes straight on to None here, and the header slides back at once.
            // In SmartRefreshLayout the finished state stays on screen for the delay the header's
            // onFinish returns before the header retracts.
            setState(RefreshState.RefreshFinish);
            View content = getContent();
            if (mEnableScrollContentWhenRefreshed && content != null) {
                if (content instanceof RecyclerView) {
                    ((RecyclerView) content).scrollToPosition(0);
                } else {
                    content.scrollTo(0, 0);
                }
            }
            setState(RefreshState.None);
            animateSpinner(0, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            // As with refresh, LoadFinish passes straight on to None here. SmartRefreshLayout
            // keeps the footer's finished state shown for the delay its onFinish returns.
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
            animateSpinner(0, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        mHeader.onStateChanged(this, old, state);
        mFooter.onStateChanged(this, old, state);
    }

    // ---------------------------------------------------------------- measuring and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.getView().measure(edgeWidth, edgeHeight);
        mFooter.getView().measure(edgeWidth, edgeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContent();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        View header = mHeader.getView();
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        View footer = mFooter.getView();
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
        applySpinner();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(float target, float overshoot) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = overshoot == 0 ? ValueAnimator.ofFloat(mSpinner, target) : ValueAnimator.ofFloat(mSpinner, overshoot, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinner = (float) animation.getAnimatedValue();
                applySpinner();
            }
        });
        mAnimator.start();
    }

    // ---------------------------------------------------------------- pulling

    private boolean canPullDown() {
        View content = getContent();
        return (mEnableRefresh || mEnableOverScrollDrag) && mState == RefreshState.None
                && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        return (mEnableLoadMore || mEnableOverScrollDrag) && mState == RefreshState.None && content != null
                && !content.canScrollVertically(1)
                && (content.canScrollVertically(-1) || mEnableLoadMoreWhenContentNotFull || mEnableOverScrollDrag);
    }

    /** Starts a drag once the finger has moved past the touch slop in a direction that may be pulled. */
    private boolean checkStartDrag(float y) {
        float dy = y - mDownY;
        if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
            mDragging = true;
            mPullingDown = dy > 0;
            mDownY = y;
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        return mDragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                if (mDragging || checkStartDrag(ev.getY())) {
                    moveSpinner((ev.getY() - mDownY) * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(float spinner) {
        // The pulled distance follows the finger linearly with no upper bound in this stub.
        // SmartRefreshLayout damps the pull and caps it at a multiple of the header or footer
        // height.
        mSpinner = mPullingDown ? Math.max(0, spinner) : Math.min(0, spinner);
        applySpinner();
        if (mPullingDown && mEnableRefresh) {
            setState(mSpinner >= mHeader.getView().getMeasuredHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (!mPullingDown && mEnableLoadMore && !mNoMoreData) {
            setState(-mSpinner >= mFooter.getView().getMeasuredHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        RefreshState state = mState;
        // Headers and footers see ReleaseToRefresh, then None, then Refreshing (or the Load
        // counterparts) here. SmartRefreshLayout passes through RefreshReleased or LoadReleased
        // instead of None.
        setState(RefreshState.None);
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, 0);
        }
    }

    // ---------------------------------------------------------------- scrolling of the content

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Loads more when the content has been scrolled to its end (auto load-more), or bounces at an edge. */
    private void onContentScrolled() {
        View content = getContent();
        if (content == null || mState != RefreshState.None || mDragging) {
            return;
        }
        boolean atTop = !content.canScrollVertically(-1);
        boolean atEnd = !atTop && !content.canScrollVertically(1);
        if (atEnd && !mWasAtEnd && mEnableAutoLoadMore && autoLoadMore()) {
            mWasAtEnd = true;
            return;
        }
        if (mEnableOverScrollBounce && !mTouching) {
            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            if (atTop && !mWasAtTop) {
                animateSpinner(0, distance);
            } else if (atEnd && !mWasAtEnd) {
                animateSpinner(0, -distance);
            }
        }
        mWasAtTop = atTop;
        mWasAtEnd = atEnd;
    }
}
