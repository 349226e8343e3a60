/*
 * A panel of one style radio group and three level bars, all kept in one BeautyParams. Every user
 * change copies the widgets into the params and then pushes all four values to the
 * TXBeautyManager. Before setBeautyManager is called, changes stay in the params only. Attaching a
 * manager pushes them at once.
 */
package com.tencent.liteav.demo.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.liveroom.R;

/**
 * 美颜面板：选择美颜风格，调节磨皮、美白、红润级别（0 - 9），改动直接设置到 TXBeautyManager。
 */
public class BeautyPanel extends LinearLayout {
    private final BeautyParams mParams = new BeautyParams();
    private TXBeautyManager mBeautyManager;
    private final RadioGroup mStyleGroup;
    private final SeekBar mBeautyBar, mWhiteBar, mRuddyBar;

    public BeautyPanel(Context context) {
        this(context, null);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStyleGroup = new RadioGroup(context);
        mStyleGroup.setOrientation(HORIZONTAL);
        mStyleGroup.addView(styleButton(0, R.string.trtcliveroom_beauty_style_smooth));
        mStyleGroup.addView(styleButton(1, R.string.trtcliveroom_beauty_style_natural));
        ((RadioButton) mStyleGroup.getChildAt(mParams.mBeautyStyle)).setChecked(true);
        // The default button is checked before this listener is attached, so building the panel
        // does not call apply. That lookup by child index works because buttons are added in style
        // order, 0 then 1.
        mStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The style value comes from the tag set in styleButton; the generated id is only
                // used to find the button.
                mParams.mBeautyStyle = (int) group.findViewById(checkedId).getTag();
                apply();
            }
        });
        addView(mStyleGroup);
        mBeautyBar = addLevelRow(R.string.trtcliveroom_beauty_level, mParams.mBeautyLevel);
        mWhiteBar = addLevelRow(R.string.trtcliveroom_beauty_white, mParams.mWhiteLevel);
        mRuddyBar = addLevelRow(R.string.trtcliveroom_beauty_ruddy, mParams.mRuddyLevel);
    }

    public void setBeautyManager(TXBeautyManager beautyManager) {
        mBeautyManager = beautyManager;
        // Pushes the current params at once, so a newly attached manager matches the panel.
        apply();
    }

    private RadioButton styleButton(int style, int textRes) {
        RadioButton button = new RadioButton(getContext());
        // RadioGroup tracks the checked button by id, so each button needs its own id.
        button.setId(generateViewId());
        button.setTag(style);
        button.setText(textRes);
        return button;
    }

    private SeekBar addLevelRow(int labelRes, int level) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        TextView label = new TextView(getContext());
        label.setText(labelRes);
        row.addView(label);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(BeautyParams.LEVEL_MAX);
        // Progress is set before the listener is attached, so this initial value does not trigger
        // apply.
        bar.setProgress(level);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // All three bars are read rather than only seekBar, so one listener body serves
                // every row; user drags happen after the constructor has assigned all three
                // fields.
                mParams.mBeautyLevel = mBeautyBar.getProgress();
                mParams.mWhiteLevel = mWhiteBar.getProgress();
                mParams.mRuddyLevel = mRuddyBar.getProgress();
                apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 lets the bar fill the row space left after the label.
        row.addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private void apply() {
        // Without a manager the values wait in mParams until setBeautyManager.
        if (mBeautyManager == null) {
            return;
        }
        mBeautyManager.setBeautyStyle(mParams.mBeautyStyle);
        mBeautyManager.setBeautyLevel(mParams.mBeautyLevel);
        mBeautyManager.setWhitenessLevel(mParams.mWhiteLevel);
        mBeautyManager.setRuddyLevel(mParams.mRuddyLevel);
    }
}
