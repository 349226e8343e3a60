// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Makes the page holders: the banner inflates getLayoutId() and hands the view to createHolder. */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
