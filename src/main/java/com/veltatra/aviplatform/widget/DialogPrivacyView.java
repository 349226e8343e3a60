/*
 * Builds the privacy consent sentence inside a given TextView by appending, in order, a leading
 * text, a clickable service-agreement phrase, "和", a clickable privacy-policy phrase and a closing
 * text. Both phrases are ClickableSpans drawn in a caller-chosen color without underline, and they
 * report taps to ClickInfoListener. LinkMovementMethod makes the spans respond, and long presses
 * are consumed.
 */
package com.veltatra.aviplatform.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.veltatra.aviplatform.R;

/**
 * 隐私政策View
 */
public class DialogPrivacyView {


    private Context context;
    private TextView tvArrgement;


    /**
     * Nothing is written into the TextView until useAgrement is called.
     */
    public DialogPrivacyView(Context context, TextView itemView, ClickInfoListener clickInfoListener) {
        this.context = context;
        tvArrgement = itemView;
        this.clickInfoListener = clickInfoListener;

    }

    /**
     * 点击用户服务协议、隐私政策的事件返回
     */
    private ClickInfoListener clickInfoListener;

    public interface ClickInfoListener {
        void ClickAgreeInfo();

        void ClickPrivacyInfo();
    }

    /**
     * Appends rather than replaces, so a second call repeats the sentence; textColor is a color
     * resource id resolved through getColor.
     */
    public void useAgrement(int textColor) {
        SpannableString string = new SpannableString(context.getString(R.string.user_agree_privacy));
        tvArrgement.append(string);

        SpannableString string1 = new SpannableString(context.getString(R.string.service_agree));
        // The span covers the whole phrase, from 0 to its length, and is exclusive at both ends,
        // so text appended after it is not clickable.
        string1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(textColor));
                ds.setUnderlineText(false);
            }
            public void onClick(View widget) {
                // A tap with no listener set does nothing.
                if (clickInfoListener != null)
                    clickInfoListener.ClickAgreeInfo();

            }
        }, 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArrgement.append(string1);

        // The connecting word between the two links stays plain, unclickable text.
        SpannableString string2 = new SpannableString("和");
        tvArrgement.append(string2);

        SpannableString string3 = new SpannableString(context.getString(R.string.dialog_privacy_policy));
        string3.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(textColor));
                ds.setUnderlineText(false);
            }

            public void onClick(View widget) {
                if (clickInfoListener != null)
                    clickInfoListener.ClickPrivacyInfo();
            }
        }, 0, string3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArrgement.append(string3);
        tvArrgement.append(context.getString(R.string.dialog_know_privacy_policy));
        // Returning true consumes every long press, so no other long-click handling runs on this
        // TextView.
        tvArrgement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Without this movement method the ClickableSpans would be drawn but would never receive
        // taps.
        tvArrgement.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
