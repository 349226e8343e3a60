// Stand-in for youth Banner 1.x (com.youth.banner), which Maven Central serves only as 2.x with another API: only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index in the image list. */
    void OnBannerClick(int position);
}
