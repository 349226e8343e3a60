// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index in the data list, not the looping page index. */
    void onItemClick(int position);
}
