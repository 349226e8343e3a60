// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), whose native library cannot load here; see V2TIMManager.
package com.tencent.imsdk.v2;

/** Group events, on the main looper; override the ones needed. */
public abstract class V2TIMGroupListener {
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }
}
