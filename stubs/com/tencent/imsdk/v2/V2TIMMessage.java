// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), whose native library cannot load here; see V2TIMManager.
package com.tencent.imsdk.v2;

/** A sent group message: text or custom data. */
public class V2TIMMessage {
    final String msgID;
    final String groupID;
    final V2TIMGroupMemberInfo sender;
    final String text;
    final byte[] customData;

    V2TIMMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text, byte[] customData) {
        this.msgID = msgID;
        this.groupID = groupID;
        this.sender = sender;
        this.text = text;
        this.customData = customData;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getSender() {
        return sender.getUserID();
    }
}
