/*
 * Carries what a share needs: title, description, link, image URL, fallback icon resource, channel
 * name and a mode flag. It can travel between Android components as a Parcelable. Callers fill it
 * through setters, and the WeiXin share classes read it through getters that turn null or empty
 * strings into "", so built messages never hold null text. The From flag picks the thumbnail path
 * in those classes: 0 fetches shareImageUrl and 1 uses the icon.
 */
package com.veltatra.uiframe.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareChannel implements Parcelable {

    private String title;
    private String content;
    private String shareUrl;
    private String htmlUrl;
    private String channelName;
    private int channelIconId;
    private String shareImageUrl;
    private int defaultShareImageId;
    private String dataId;
    /**
     * Defaults to 0, so a channel that never calls setFrom takes the remote-thumbnail path.
     */
    private int From = 0;

    public ShareChannel(){

    }


    /**
     * Must read fields in exactly the order writeToParcel writes them, including shareImageUrl
     * before channelName; swapping two readString calls would silently put one value in the
     * other's field.
     */
    protected ShareChannel(Parcel in) {
        title = in.readString();
        content = in.readString();
        shareUrl = in.readString();
        htmlUrl = in.readString();
        shareImageUrl = in.readString();
        channelName = in.readString();
        channelIconId = in.readInt();
        defaultShareImageId = in.readInt();
        dataId = in.readString();
        From = in.readInt();
    }

    /**
     * Android's unparceling looks up this static field by name to rebuild instances.
     */
    public static final Creator<ShareChannel> CREATOR = new Creator<ShareChannel>() {
        @Override
        public ShareChannel createFromParcel(Parcel in) {
            return new ShareChannel(in);
        }

        @Override
        public ShareChannel[] newArray(int size) {
            return new ShareChannel[size];
        }
    };

    public int getFrom() {
        return From;
    }

    public void setFrom(int from) {
        From = from;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /**
     * Null and "" both come back as ""; the same holds for the other string getters except
     * getHtmlUrl and getDataId, which may return null.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return TextUtils.isEmpty(shareUrl) ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getChannelName() {
        return TextUtils.isEmpty(channelName) ? "" : channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelIconId() {
        return channelIconId;
    }

    public void setChannelIconId(int channelIconId) {
        this.channelIconId = channelIconId;
    }

    public String getShareImageUrl() {
        return TextUtils.isEmpty(shareImageUrl) ? "" : shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public int getDefaultShareImageId() {
        return defaultShareImageId;
    }

    public void setDefaultShareImageId(int defaultShareImageId) {
        this.defaultShareImageId = defaultShareImageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes raw fields, not getters, so a null string round-trips as null and the getters still
     * map it to "" afterwards.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(shareUrl);
        dest.writeString(htmlUrl);
        dest.writeString(shareImageUrl);
        dest.writeString(channelName);
        dest.writeInt(channelIconId);
        dest.writeInt(defaultShareImageId);
        dest.writeString(dataId);
        dest.writeInt(From);
    }
}
