package com.veltatra.aviplatform.utils;

import android.content.Context;
import android.widget.TextView;

public class TextPointUtils {
    /**
     * 消息列表未读数: the same badge as the menu's unread count.
     */
    public static void MessageTips(Context context, int count, TextView textView) {
        TextViewUtils.NewsTips(context, count, textView);
    }
}
