// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** One banner page: finds its views once in initView, then shows each item through updateUI. */
public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
