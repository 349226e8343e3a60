/*
 * Builds its UI in code: a row of six equal-width boxes, with a same-height EditText added after
 * it whose text and background are transparent, so only the boxes show. Every text change redraws
 * the boxes from the EditText's content and then calls the listener.
 */
package com.veltatra.aviplatform.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.aviplatform.R;

/**
 * Six-digit code input: one box per digit, typed into a transparent EditText (editText) laid over
 * the boxes. The listener hears inputComplete when all six digits are in, otherwise
 * invalidContent.
 */
public class VerifyCodeView extends RelativeLayout {
    private static final int COUNT = 6;

    /**
     * Public, but text set on it directly still passes through the watcher, which redraws the
     * boxes and calls the listener.
     */
    public EditText editText;
    private final TextView[] boxes = new TextView[COUNT];
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp in pixels: at a density of 3 that is 120 px, and each box gets 15 px of margin on
        // both sides.
        int boxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            // Zero width with weight 1 shares the row equally among the six boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxSize, 1);
            params.setMargins(boxSize / 8, 0, boxSize / 8, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        // Added first, so the EditText added later sits on top of the row and takes the touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops input at six characters, so showCode never sees more than COUNT
        // digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn before the listener runs.
                showCode();
                if (inputCompleteListener != null) {
                    // Runs on every change: typing the sixth digit gives inputComplete, while any
                    // shorter text, including deleting one digit from six, gives invalidContent.
                    if (s.length() == COUNT) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // Draws the empty state once, so the first box starts highlighted.
        showCode();
    }

    private void showCode() {
        String code = getEditContent();
        for (int i = 0; i < COUNT; i++) {
            // With all six digits typed, code.length() is 6, so no box gets the focus drawable.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // The box the next digit goes into is highlighted.
            boxes[i].setBackgroundResource(i == code.length() ? R.drawable.app_verify_code_box_focus : R.drawable.app_verify_code_box);
        }
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
