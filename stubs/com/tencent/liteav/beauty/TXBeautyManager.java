// Stand-in for the TRTC SDK's beauty filter (com.tencent.liteav.beauty.TXBeautyManager, LiteAVSDK), whose
// native video pipeline can't load here: it keeps the levels set on the local camera. Only the members called.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private int mStyle;
    private float mBeauty, mWhiteness, mRuddy;

    public void setBeautyStyle(int style) {
        mStyle = style;
    }

    public void setBeautyLevel(float level) {
        mBeauty = level;
    }

    public void setWhitenessLevel(float level) {
        mWhiteness = level;
    }

    public void setRuddyLevel(float level) {
        mRuddy = level;
    }

    @Override
    public String toString() {
        return "style=" + mStyle + " beauty=" + mBeauty + " white=" + mWhiteness + " ruddy=" + mRuddy;
    }
}
