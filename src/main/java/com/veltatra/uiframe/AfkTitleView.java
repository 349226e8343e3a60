package com.veltatra.uiframe;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: back button on the left, title in the middle, optional views on the right.
 * The back button calls the OnBackListener, else the click listener set on this view (with this
 * view as the clicked view), else the activity's onBackPressed. The title may be given in the
 * layout with android:text.
 */
public class AfkTitleView extends RelativeLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnBackListener {
        void onClick(View view);
    }

    private final ImageView ivBack;
    private final TextView tvTitle;
    private final LinearLayout llRight;
    private OnBackListener onBackListener;
    private OnClickListener onClickListener;

    public AfkTitleView(Context context) {
        this(context, null);
    }

    public AfkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_afk_title, this, true);
        ivBack = findViewById(R.id.afk_title_back);
        tvTitle = findViewById(R.id.afk_title_text);
        llRight = findViewById(R.id.afk_title_right);
        if (getBackground() == null) {
            setBackgroundResource(R.color.c_ffffff);
        }
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            tvTitle.setText(textRes != 0 ? context.getString(textRes) : attrs.getAttributeValue(ANDROID_NS, "text"));
        }
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 44dp high unless the layout gives an exact height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (44 * getResources().getDisplayMetrics().density + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onBack() {
        if (onBackListener != null) {
            onBackListener.onClick(ivBack);
        } else if (onClickListener != null) {
            onClickListener.onClick(this);
        } else {
            Context context = getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /** Shows or hides the back button. */
    public void setBackEnabled(boolean enabled) {
        ivBack.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
    }

    /**
     * The listener runs for a tap on the bar and, when no OnBackListener is set, for the back
     * button, in both cases with this view as the clicked view.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.onClickListener = listener;
    }

    /** Adds a view at the right end of the bar, after any added before. */
    public void addRightView(View view) {
        llRight.addView(view);
    }
}
