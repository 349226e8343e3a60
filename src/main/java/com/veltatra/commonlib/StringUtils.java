package com.veltatra.commonlib;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * True for null and for text that is only whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Drops trailing zeros of a decimal number, and the dot when nothing is left after it:
     * "5.0" gives "5", "19.90" gives "19.9", "12" stays "12". Text that is not a decimal number
     * comes back unchanged; null gives "".
     */
    public static String SubZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        s = s.trim();
        if (s.indexOf('.') > 0 && s.matches("-?\\d+\\.\\d*")) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * A goods price as text with two decimals (half up), e.g. 19.9 gives "19.90" and 5 gives
     * "5.00"; callers pass it on to SubZeroAndDot for display.
     */
    public static String getLiveGoodPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Joins the pieces of an H5 address: removes the doubled slashes left by base + "/path"
     * before the query (the scheme's "//" is kept), e.g. "https://h//a/#/b?x=1" gives
     * "https://h/a/#/b?x=1". Null gives "".
     */
    public static String SpliingUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = url.indexOf('?');
        if (end < start) {
            end = url.length();
        }
        return url.substring(0, start) + url.substring(start, end).replaceAll("/{2,}", "/") + url.substring(end);
    }

    /**
     * The address a web page is first opened with; the same form SpliingUrl gives for reloads.
     */
    public static String getSplicUrl(String url) {
        return SpliingUrl(url);
    }
}
