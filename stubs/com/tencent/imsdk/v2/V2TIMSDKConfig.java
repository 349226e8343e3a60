// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), whose native library cannot load here; see V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int mLogLevel;

    public void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }

    public int getLogLevel() {
        return mLogLevel;
    }
}
