/*
 * Date helpers that share one SimpleDateFormat and switch its pattern with applyPattern on each
 * call. The single-pattern methods are static synchronized, so a call's pattern cannot be replaced
 * by another thread between applying and using it. The three-argument dateFormat is not
 * synchronized itself but calls two synchronized methods in turn. A parse failure makes
 * getDateMillis return 0, and the converting dateFormat treats 0 as failure and returns the input
 * unchanged.
 */
package com.veltatra.commonlib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat();


    /**
     * 1. 功能描述 : 获取当前系统时间指定格式的字符串
     *
     * @param pattern 指定时间格式
     * @return: java.lang.String
     */
    public static synchronized String getCurrentDate(String pattern) {
        String result = null;
        try {
            // An invalid pattern throws IllegalArgumentException, which is caught here, so the
            // method returns null.
            SIMPLE_DATE_FORMAT.applyPattern(pattern);
            Date date = new Date(System.currentTimeMillis());
            result = SIMPLE_DATE_FORMAT.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 2. 功能描述 : 获取指定字符串时间对应的毫秒时间戳
     *
     * @param dateString 传入的时间字符串
     * @param pattern    传入的时间字符串格式
     * @return: long
     */
    public static synchronized long getDateMillis(String dateString, String pattern) {
        long result = 0;
        // applyPattern sits outside the try, so an invalid pattern throws to the caller, while a
        // parse failure leaves result at 0.
        SIMPLE_DATE_FORMAT.applyPattern(pattern);
        try {
            Date date = SIMPLE_DATE_FORMAT.parse(dateString);
            result = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 2. 功能描述 : 根据传入的毫秒时间戳转化为传入的时间格式
     *
     * @param millis  毫秒时间戳
     * @param pattern 指定的时间格式
     * @return: java.lang.String
     */
    public static synchronized String dateFormat(long millis, String pattern) {
        SIMPLE_DATE_FORMAT.applyPattern(pattern);
        Date date = new Date(millis);
        return SIMPLE_DATE_FORMAT.format(date);
    }

    /**
     * 3. 功能描述 : 将动态指定时间格式的时间字符串，转化为另外的时间格式
     *
     * @param dateString 指定时间字符串
     * @param orPattern  原始时间字符串的格式
     * @param dtPattern  需要转化的时间格式
     * @return: java.lang.String
     */
    public static String dateFormat(String dateString, String orPattern, String dtPattern) {
        String result = null;
        long date = getDateMillis(dateString, orPattern);
        // Any string that parses to exactly epoch 0 is also returned unchanged, since 0 doubles as
        // the failure value.
        if (0 == date) {
            result = dateString;
        } else {
            result = dateFormat(date, dtPattern);
        }
        return result;
    }

    public static String pattern_year_mouth = "yyyy-MM";
    public static String pattern_year_day_hour = "yyyy.MM.dd";
    /**
     * Unlike DateFormatUtils' field of the same name, this one uses dashes: "yyyy-MM-dd HH:mm:ss".
     */
    public static String sign_pattern_year_day_hour = "yyyy-MM-dd HH:mm:ss";
    public static String sign_pattern_mouth_day_hour = "MM-dd HH:mm:ss";
    public static String suggest_pattern_year_day_hour = "yyyy年MM月dd日 HH:mm";
    public static String pattern_mouth_day = "M月d日";
    public static String pattern_day_hour = "HH点mm分";

}
