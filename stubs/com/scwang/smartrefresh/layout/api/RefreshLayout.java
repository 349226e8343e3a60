// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does not serve in this form: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    /** Whether a pull down (or autoRefresh) refreshes. */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Whether a pull up at the end of the content (or autoLoadMore) loads more. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether load-more starts by itself once the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether the content may be dragged past its ends even where refresh or load-more is off. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    /** Whether the content bounces a little when a scroll runs into its top or end. */
    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    /** Whether a pull up may load more when the content does not fill the layout. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /** Whether the content scrolls back to its top when a refresh finishes, to show the new data. */
    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Starts a refresh as a pull down would; false when refresh is off or the layout is busy. */
    boolean autoRefresh();

    /** Starts loading more as a pull up would; false when load-more is off, all is loaded, or busy. */
    boolean autoLoadMore();

    RefreshState getState();
}
