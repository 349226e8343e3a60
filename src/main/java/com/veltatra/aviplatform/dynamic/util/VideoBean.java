package com.veltatra.aviplatform.dynamic.util;

/**
 * 视频封面图对象类
 */

public class VideoBean {
    /**
     * getVideoThumbnail always sets Thumbpath. Width and height stay 0 if frame extraction fails.
     */
    public String Thumbpath;
    public int Width, height;
}
