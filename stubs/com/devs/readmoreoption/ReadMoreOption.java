// Stand-in for ReadMoreOption (com.devs.readmoreoption, JitPack only): cuts a TextView's text after a
// number of lines or characters and adds a "more" label that expands it, and a "less" label that
// cuts it again.
package com.devs.readmoreoption;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ReadMoreOption {
    public static final int TYPE_LINE = 1;
    public static final int TYPE_CHARACTER = 2;

    private final int textLength;
    private final int textLengthType;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;

    private ReadMoreOption(Builder builder) {
        textLength = builder.textLength;
        textLengthType = builder.textLengthType;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
    }

    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        if (textLengthType == TYPE_CHARACTER) {
            if (text.length() <= textLength) {
                textView.setText(text);
                return;
            }
            showLess(textView, text, textLength);
            return;
        }
        textView.setText(text);
        // Where the kept lines end is known once the text has been laid out.
        textView.post(() -> {
            if (textView.getLayout() == null || textView.getLineCount() <= textLength) {
                return;
            }
            int end = textView.getLayout().getLineEnd(textLength - 1) - (moreLabel.length() + 4);
            showLess(textView, text, Math.max(0, end));
        });
    }

    private void showLess(final TextView textView, final CharSequence text, final int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, end).append("... ");
        appendLabel(builder, moreLabel, moreLabelColor, () -> showMore(textView, text, end));
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showMore(final TextView textView, final CharSequence text, final int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(' ');
        appendLabel(builder, lessLabel, lessLabelColor, () -> showLess(textView, text, end));
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLabel(SpannableStringBuilder builder, String label, final int color, final Runnable onClick) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(labelUnderLine);
                ds.setColor(color);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private final Context context;
        private int textLength = 100;
        private int textLengthType = TYPE_CHARACTER;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = 0xff0000ff;
        private int lessLabelColor = 0xff0000ff;
        private boolean labelUnderLine;
        private boolean expandAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textLength(int length, int textLengthType) {
            this.textLength = length;
            this.textLengthType = textLengthType;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder moreLabelColor(int moreLabelColor) {
            this.moreLabelColor = moreLabelColor;
            return this;
        }

        public Builder lessLabelColor(int lessLabelColor) {
            this.lessLabelColor = lessLabelColor;
            return this;
        }

        public Builder labelUnderLine(boolean labelUnderLine) {
            this.labelUnderLine = labelUnderLine;
            return this;
        }

        public Builder expandAnimation(boolean expandAnimation) {
            // expandAnimation is only stored and never read, so the text here always expands and
            // collapses at once; the ReadMoreOption library animates that change when the flag is
            // set.
            this.expandAnimation = expandAnimation;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
