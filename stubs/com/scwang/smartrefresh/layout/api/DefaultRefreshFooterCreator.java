// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does not serve in this form: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the footer of every layout that is given none. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
