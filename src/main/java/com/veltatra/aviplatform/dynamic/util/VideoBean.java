package com.veltatra.aviplatform.dynamic.util;

/**
 * 视频封面图对象类
 */

public class VideoBean {
    /**
     * getVideoThumbnail always sets thumbPath. width and height stay 0 if frame extraction fails.
     */
    public String thumbPath;
    public int width, height;
}
