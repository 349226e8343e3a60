/*
 * Builds a consent line in a TextView: a fixed lead-in sentence followed by a tappable
 * user-agreement link, a separator and a tappable privacy-policy link. The caller supplies the
 * TextView, the link colour, the underline choice, the separator text and a listener. All styling
 * and text are applied only when useAgrement runs, so the constructor alone changes nothing on
 * screen.
 */
package com.veltatra.uiframe;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the target TextView and the styling choices until useAgrement writes the spans into it.
 */
public class AgrementPrivacyView {

    private Context context;

    private TextView tvArrgement;

    /**
     * May be null; each link's click handler checks it before calling, so a null listener makes
     * taps do nothing.
     */
    private ClickInfoListener clickInfoListener;

    private boolean hasUnderline;//是否有下划线
    private String betweenStr;//中间的分隔符

    public AgrementPrivacyView(Context context, TextView tvArrgement, ClickInfoListener clickInfoListener, boolean hasUnderline, String betweenStr) {
        this.context = context;
        this.tvArrgement = tvArrgement;
        this.hasUnderline = hasUnderline;
        this.betweenStr = betweenStr;
        this.clickInfoListener = clickInfoListener;
    }

    /**
     * The color argument is a colour resource id, resolved through the context resources each time
     * a span is drawn, not a packed ARGB value. Calling this again rebuilds the text from scratch,
     * because setText replaces whatever was appended before.
     */
    public void useAgrement(final int color) {
        tvArrgement.setText(context.getString(com.veltatra.commonlib.R.string.login_consent));
        //用户协议
        SpannableString spannableString1 = new SpannableString(context.getString(com.veltatra.commonlib.R.string.user_service));
        // The span covers the whole agreement string, from 0 to its length, so the entire phrase
        // is one tap target.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickInfoListener != null)
                    clickInfoListener.ClickAgreeInfo();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call applies the default link colour and underline first; the two lines
                // after it then override both with the caller's colour and underline flag.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(color));
                ds.setUnderlineText(hasUnderline);
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvArrgement.append(spannableString1);

        //分隔文案
        SpannableString spannableString2 = new SpannableString(betweenStr);
        // The separator also gets a ClickableSpan, with an empty onClick, so that it is drawn in
        // the same colour and underline style as the two links on either side.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(color));
                ds.setUnderlineText(hasUnderline);
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArrgement.append(spannableString2);

        //隐私政策
        SpannableString spannableString3 = new SpannableString(context.getString(com.veltatra.commonlib.R.string.privacy_policy));
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickInfoListener != null)
                    clickInfoListener.ClickPrivacyInfo();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(color));
                ds.setUnderlineText(hasUnderline);
            }
        }, 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArrgement.append(spannableString3);


        // Returning true consumes every long press, so the TextView's own long-press handling
        // never runs on this text.
        tvArrgement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Without a LinkMovementMethod, a TextView does not route taps to ClickableSpans, and none
        // of the onClick methods above would fire.
        tvArrgement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives taps on the two links: ClickAgreeInfo for the user agreement and ClickPrivacyInfo
     * for the privacy policy.
     */
    public interface ClickInfoListener {
        void ClickAgreeInfo();

        void ClickPrivacyInfo();
    }
}
