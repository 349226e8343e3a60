// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog with one wheel per shown column (year, month, day, hour, minute, second), kept inside the range;
 * "确定" hands the picked Date to the OnTimeSelectListener, "取消" closes it.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final PickerOptions mOptions;
    private final int[] mValues = new int[6];
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final Dialog mDialog;
    private View mClickView;

    public TimePickerView(PickerOptions options) {
        mOptions = options;
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mValues[i] = date.get(FIELDS[i]);
        }
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消");
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        TextView submit = button(context, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        // The divider color is used here for one line under the title bar, whereas the library
        // applies it to the lines around each wheel's selected row.
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int index = i;
            final String label = label(i);
            // Each column is an android NumberPicker in this stub, whereas the library draws its
            // own wheel view, so the look and the scrolling differ.
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    mValues[index] = newVal;
                    refresh();
                }
            });
            mPickers[i] = picker;
            wheels.addView(picker);
            if (options.isCenterLabel) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                wheels.addView(labelView);
            }
        }
        root.addView(wheels);
        refresh();

        // The picker always opens as a Dialog pinned to the bottom here, whereas the library,
        // unless set to dialog mode, adds the picker to the activity's window instead of a Dialog.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
    }

    public void show() {
        show(null);
    }

    public void show(View clickView) {
        mClickView = clickView;
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /** Hands the time on the wheels to the listener. */
    public void returnData() {
        if (mOptions.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
            Date date = c.getTime();
            mOptions.timeSelectListener.onTimeSelect(date, mClickView);
        }
    }

    /** Narrows each column to the range given the columns before it, clamps the values and updates the wheels. */
    private void refresh() {
        Calendar start = mOptions.startDate, end = mOptions.endDate;
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < 6; i++) {
            int min = i == 0 ? 1900 : i == 2 ? 1 : 0;
            int max = i == 0 ? 2100 : i == 1 ? 11 : i == 2 ? daysIn(mValues[0], mValues[1]) : i == 3 ? 23 : 59;
            if (atStart) {
                min = Math.max(min, start.get(FIELDS[i]));
            }
            if (atEnd) {
                max = Math.min(max, end.get(FIELDS[i]));
            }
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            atStart = atStart && mValues[i] == start.get(FIELDS[i]);
            atEnd = atEnd && mValues[i] == end.get(FIELDS[i]);
            NumberPicker picker = mPickers[i];
            if (picker != null) {
                // Shown texts rather than a Formatter: the picker's own text filter blanks the selected month
                // ("12月" reads as 12, past its largest value 11).
                String[] shown = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    String text = i == 0 ? String.valueOf(v) : String.format("%02d", i == 1 ? v + 1 : v);
                    shown[v - min] = mOptions.isCenterLabel ? text : text + label(i);
                }
                picker.setDisplayedValues(null);
                picker.setMinValue(min);
                picker.setMaxValue(max);
                picker.setDisplayedValues(shown);
                picker.setValue(mValues[i]);
                picker.setWrapSelectorWheel(mOptions.cyclic);
            }
        }
    }

    private String label(int column) {
        return mOptions.labels[column] == null ? "" : mOptions.labels[column];
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF057dff);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
