package com.veltatra.aviplatform.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltatra.aviplatform.R;

public class TextViewUtils {
    /**
     * 未读消息角标: hidden at 0, a round badge for one digit, a wider one for more, "99+" above 99.
     */
    public static void NewsTips(Context context, int num, TextView textView) {
        if (num <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(num > 99 ? "99+" : String.valueOf(num));
        textView.setTextColor(context.getResources().getColor(R.color.c_ffffff));
        textView.setBackgroundResource(num < 10 ? R.drawable.bg_home_red_news_number : R.drawable.bg_home_red_news_big_number);
    }
}
