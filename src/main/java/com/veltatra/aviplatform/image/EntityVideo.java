package com.veltatra.aviplatform.image;

/**
 * One video of the device's media store: file path, thumbnail path (may be null) and duration in
 * milliseconds.
 */
public class EntityVideo {
    private String path;
    private String thumbPath;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
