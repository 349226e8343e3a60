// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** Called when the picker is confirmed; v is the view given to show(View), or null. */
    void onTimeSelect(Date date, View v);
}
