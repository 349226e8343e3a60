// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), whose native library cannot load here; see V2TIMManager.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
