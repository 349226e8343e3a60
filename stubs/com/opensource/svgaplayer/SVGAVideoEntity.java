// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve: only the members this app calls.
package com.opensource.svgaplayer;

/** A parsed animation: its canvas size, frame rate and frame count. */
public class SVGAVideoEntity {
    private final double mWidth;
    private final double mHeight;
    private final int mFps;
    private final int mFrames;

    public SVGAVideoEntity(double width, double height, int fps, int frames) {
        mWidth = width;
        mHeight = height;
        mFps = fps;
        mFrames = frames;
    }

    public double getWidth() {
        return mWidth;
    }

    public double getHeight() {
        return mHeight;
    }

    public int getFPS() {
        return mFps;
    }

    public int getFrames() {
        return mFrames;
    }

    /** Play time of one pass in milliseconds. */
    public long getDurationMillis() {
        return mFrames * 1000L / mFps;
    }
}
