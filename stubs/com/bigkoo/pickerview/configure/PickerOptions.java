// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What the builder collects for the picker. */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Shown columns: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    /** true: each label shows once beside its column; false: every item carries its label. */
    public boolean isCenterLabel = true;
    public int dividerColor = 0xFFd5d5d5;
    public String textContentTitle = "";
    public boolean cyclic = false;
}
