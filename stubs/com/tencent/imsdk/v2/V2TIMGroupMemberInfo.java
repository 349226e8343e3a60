// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), whose native library cannot load here; see V2TIMManager.
package com.tencent.imsdk.v2;

/** A group member as the sender of a message or the operator of a group event. */
public class V2TIMGroupMemberInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMGroupMemberInfo(V2TIMUserFullInfo user) {
        userID = user.userID;
        nickName = user.nickName;
        faceUrl = user.faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
