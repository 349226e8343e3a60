package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's video player view (named in the dynamic detail and replay layouts). It plays like
 * JzvdStd; the screens call only JzvdStd's own members (setUp, startVideo, thumbImageView,
 * releaseAllVideos, backPress).
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
