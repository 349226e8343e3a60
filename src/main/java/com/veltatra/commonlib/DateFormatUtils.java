/*
 * Static helpers that convert between millisecond timestamps, date strings and display strings.
 * Each helper builds its own SimpleDateFormat in the default locale and time zone. They handle bad
 * input differently. getJDBigInstallTime, getLiveDetailBackTime, SuggeststampToDate,
 * CommentApprovestampToDate and ExchangedateToStamp return "" after printing the stack trace.
 * getStringToDate returns the current time. dateToStamp, stampToDate and getPresaleEndTime let the
 * exception reach the caller. The public pattern fields are mutable statics, so reassigning one
 * changes every method that reads it.
 */
package com.veltatra.commonlib;

import android.view.View;
import android.view.Window;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    public static String pattern_year_day_hour = "yyyy.MM.dd";
    public static String sign_pattern_year_day_hour = "yyyy.MM.dd HH:mm:ss";
    public static String suggest_pattern_year_day_hour = "yyyy年MM月dd日 HH:mm";
    public static String pattern_mouth_day = "M月d日";
    public static String pattern_day_hour = "HH点mm分";
    public static String res;

    /**
     * 时间戳转换成字符窜
     */
    public static String formatime(int time) {
        // Treats time as milliseconds and keeps only minutes and seconds, dropping hours. For
        // example, 3725000 ms is 1 h 2 min 5 s and shows "02:05" in a zone with a whole-hour
        // offset.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        return sdf.format(date);
    }


    /**
     * 秒数转换为 分:秒
     */
    public static String showTimeCount(long time) {
        String timeStr = null;
        String minute;
        String second;
        // time is in seconds. The division by 60 followed by modulo 60 drops whole hours, so 3725
        // gives "02", and seconds 3725 % 60 = 5 is padded to "05", for "02:05".
        minute = (time / 60) % 60 + "";
        minute = minute.length() == 1 ? "0" + minute : minute;
        second = time % 60 + "";
        second = second.length() == 1 ? "0" + second : second;
        timeStr = minute + ":" + second;
        return timeStr;
    }

    /**
     * 京东已购好书发送时间，明日送出
     *
     * @return
     */
    public static String getJDSendTime() {
        String sereialId = "";
        // Adds exactly 24 hours to now. The pattern leaves the month unpadded but pads the day.
        long currentTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        Date date = new Date(currentTime);
        SimpleDateFormat format = new SimpleDateFormat("M月dd日");
        sereialId = format.format(date);
        return sereialId;

    }

    /**
     * 京东超级大图派送时间，精确到日
     * @return
     */
    public static String getJDBigInstallTime(String argSendTime) {
        String serialId = "";
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        long installTime = 0;
        try {
            // The input must be "yyyy-MM-dd". Adding 24 hours to its local midnight gives the next
            // calendar day, so a month's last day rolls into the next month.
            Date date = spf.parse(argSendTime);
            installTime = date.getTime();
            Date date1 = new Date(installTime + 24*60*60*1000);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            serialId = format1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return serialId;

    }

    public static void SetAppGrayStatus(View view) {
        SimpleDateFormat sdf = new SimpleDateFormat(sign_pattern_year_day_hour);
        Date currentTime = new Date();
        Date date1 = new Date();
        Date date2 = new Date();
        try {
            date1 = sdf.parse(APP_GRAY_STATT_TIME);
            date2 = sdf.parse(APP_GRAY_END_TIME);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        currentTime.getTime();
        long sTime = date1.getTime();
        long eTime = date2.getTime();
    }

    public static void SetAppGrayStatus(Window window) {
        SimpleDateFormat sdf = new SimpleDateFormat(sign_pattern_year_day_hour);
        Date currentTime = new Date();
        Date date1 = new Date();
        Date date2 = new Date();
        try {
            date1 = sdf.parse(APP_GRAY_STATT_TIME);
            date2 = sdf.parse(APP_GRAY_END_TIME);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        currentTime.getTime();
        long sTime = date1.getTime();
        long eTime = date2.getTime();
    }

    private static String APP_GRAY_STATT_TIME = "2020.9.17 23:59:59";
    private static String APP_GRAY_END_TIME = "2020.9.18 23:59:59";


    /**
     * 书本类发布时间，时间戳转"yyyy-MM-dd"
     *
     * @param longTime
     * @return
     */
    public static String getBookPublishTime(long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 近期人物后的时间戳
     *
     * @param longTime
     * @return
     */
    public static String getPersonTime(long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * 近期人物报名后截至时间
     *
     * @param longTime
     * @return
     */
    public static String getPersonEnrollmentTime(long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * 预售结束时间，时间戳转"yyyy.MM.dd HH:mm"
     *
     * @param endTime
     * @return
     */
    public static String getPresaleEndTime(String endTime) {
        // endTime must be a decimal millisecond string. Long.valueOf throws NumberFormatException
        // otherwise, and it is not caught here.
        Date date = new Date(Long.valueOf(endTime));
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(date);
    }

    public static String getHelpTime(long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(date);
    }

    public static String getDiffcultSubmitToString(long longTime) {
        Date date = new Date(longTime);
        // Unlike getPersonEnrollmentTime, month and day are not zero-padded here, for example
        // "M月d日" giving a single digit for early months.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        return format.format(date);
    }

    public static String getSignMouthDateToString(long longTime) {
        Date date = new Date(longTime);
        // sign_pattern_year_day_hour keeps the seconds, for example "yyyy.MM.dd HH:mm:ss".
        SimpleDateFormat format = new SimpleDateFormat(sign_pattern_year_day_hour);
        return format.format(date);
    }

    /**
     * 活动开始月份
     *
     * @param longTime
     * @return
     */
    public static String getMouthDateToString(long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat(pattern_mouth_day);
        return format.format(date);
    }

    /**
     * 活动开始时分
     *
     * @param longTime
     * @return
     */
    public static String gethourDateToString(long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat(pattern_day_hour);
        return format.format(date);
    }

    /**
     * 活动开始年月日
     *
     * @param longTime
     * @return
     */
    public static String getYearhourDateToString(long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat(pattern_year_day_hour);
        return format.format(date);
    }

    /**
     * 详情页，返回时间
     *
     * @param dateTime
     * @return
     */
    public static String getLiveDetailBackTime(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String date = "";
        try {
            long longTime = sdf.parse(dateTime).getTime();
            // The extra second only matters for an input of 23:59:59, which then formats as the
            // following day. Any other time keeps its own day.
            Date newdate = new Date(longTime + 1000);
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            date = format.format(newdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将字符串转为时间戳
     */
    public static String dateToStamp(String time) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The parsed date is local midnight of that day. A ParseException propagates to the
        // caller, who must handle it.
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    public static String ExchangedateToStamp(String time1) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // The string must be decimal milliseconds. On NumberFormatException the result is "",
            // and either result also stays in the shared static res.
            Long time = new Long(time1);
            res = sdf.format(new Date(time));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param seconds 毫秒时间戳字符串
     * @return
     */
    public static String stampToDate(String seconds) {
        String res;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Yields the compact "yyyyMMdd" form. A non-numeric string throws NumberFormatException to
        // the caller.
        Long time = new Long(seconds);
        res = sdf.format(new Date(time));
        return res;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间字符串转换成 suggest_pattern_year_day_hour 格式
     *
     * @param time 时间字符串
     * @return
     */
    public static String SuggeststampToDate(String time) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        try {
            // On a parse failure the method returns "" at once. Otherwise it reformats to
            // suggest_pattern_year_day_hour, dropping the seconds.
            parse = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long time1 = parse.getTime();
        Date date = new Date(time1);
        SimpleDateFormat sdf = new SimpleDateFormat(suggest_pattern_year_day_hour);
        res = sdf.format(date);
        return res;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间字符串转换成 sign_pattern_year_day_hour 格式
     *
     * @param time 时间字符串
     * @return
     */
    public static String CommentApprovestampToDate(String time) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        try {
            // Same flow as SuggeststampToDate, but the output pattern swaps dashes for dots and
            // keeps the seconds.
            parse = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long time1 = parse.getTime();
        Date date = new Date(time1);
        SimpleDateFormat sdf = new SimpleDateFormat(sign_pattern_year_day_hour);
        res = sdf.format(date);
        return res;
    }

    /**
     * Reassigned on every getStringToDate call and shared by all callers.
     */
    public static SimpleDateFormat sdf;

    /**
     * 返回String类型，转换为毫秒 时间戳
     */
    public static long getStringToDate(String dateString) {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the current time, so an unparsable string returns now in milliseconds rather
        // than signalling an error.
        Date strtodate = new Date();
        try {
            strtodate = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = strtodate.getTime();
        return time;
    }

    /**
     * 员工福利秒杀时间
     *
     * @param time
     * @return
     */
    public static String welfarestampToDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }


    public static String SportSignDate(long time){
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Same as welfarestampToDate but without the seconds.
        return sdf.format(date);
    }

    /**
     * For String.format with two ints. For example, (2, 5) gives "02:05".
     */
    public static final String TIME_FORMAT_01 = "%02d:%02d";

}
