/*
 * Base for one share target: it keeps the launching Activity and the ShareChannel payload, and
 * subclasses supply isIntalled() and share(), which callers such as ShareDialog check and call in
 * that order.
 */
package com.veltatra.uiframe.share;

import android.app.Activity;
import android.content.Context;

public abstract class Share {

    protected Activity shareActivity;
    private int channelIconId;
    private String channelName;
    protected ShareChannel shareChannel;

    /**
     * Name and icon id are copied once here, so later setter calls on the channel do not change
     * what getChannelName and getChannelIconId return.
     */
    public Share(Activity activity, ShareChannel shareChannel){
        shareActivity = activity;
        this.shareChannel = shareChannel;
        channelIconId = shareChannel.getChannelIconId();
        channelName = shareChannel.getChannelName();
    }

    public ShareChannel getShareChannel(){
        return shareChannel;
    }

    public String getChannelName(){
        return channelName;
    }

    public int getChannelIconId() {
        return channelIconId;
    }

    public Context getContext(){
        return shareActivity;
    }

    public abstract void share();

    public abstract boolean isIntalled();
}
