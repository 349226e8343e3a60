/*
 * Static regular-expression checks for mobile numbers and decimals, plus a filter that strips
 * everything outside ASCII letters, digits and a CJK range.
 */
package com.veltatra.commonlib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Function: 提供通用的正则表达式对输入的内容进行判断
 */

public class RegUtils {

    /**
     * 验证手机号码  首位要是数字 且 1 然后总数为11位
     */
    public static final boolean isMobileNO(String mobiles) {
        String telRegex = "^[1]([3-9])[0-9]{9}$";//"[1]"代表第1位为数字1，"[3-9]"代表第二位为可以为3 4 5 6 7 8 9的任意一个，"[0-9]{9}$"代表后面是可以是0~9的数字，有9位。
        // matches() must cover the whole string, so 13000000000 passes while the same digits with
        // a space around them fail.
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * 整数或者小数：^[0-9]+\.{0,1}[0-9]{0,2}$
     */

    public static boolean isOnlyPointNumber(String number) {
        // Accepts digits, an optional point, then at most two digits: 12, 12. and 12.34 match,
        // while .5 and 12.345 do not.
        String regex = "^\\d+\\.?\\d{0,2}$";
        return Pattern.compile(regex).matcher(number).matches();
    }

    /**
     * 去除字母、数字和汉字以外的字符
     * 如果需要使用特殊字符：使用\ 加 特殊字符 如 \- \.
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str)throws PatternSyntaxException {
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

}
