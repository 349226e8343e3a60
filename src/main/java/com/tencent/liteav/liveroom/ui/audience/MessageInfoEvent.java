/*
 * A serializable wrapper that carries one chat entry in a public field set by its constructor.
 */
package com.tencent.liteav.liveroom.ui.audience;

import com.tencent.liteav.liveroom.ui.common.msg.TCChatEntity;

import java.io.Serializable;

public class MessageInfoEvent implements Serializable {
    public TCChatEntity data;

    public MessageInfoEvent(TCChatEntity data) {
        this.data = data;
    }
}
