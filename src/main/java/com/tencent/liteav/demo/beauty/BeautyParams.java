/*
 * Beauty settings as plain public fields that BeautyPanel reads and writes; LEVEL_MAX is the top
 * of each level bar.
 */
package com.tencent.liteav.demo.beauty;

/**
 * 美颜参数：风格（0 光滑，1 自然）与磨皮、美白、红润级别（0 - 9）。新建即为默认值。
 */
public class BeautyParams {
    public static final int LEVEL_MAX = 9;

    public int mBeautyStyle = 0;
    public int mBeautyLevel = 4;
    public int mWhiteLevel  = 1;
    public int mRuddyLevel  = 0;
}
