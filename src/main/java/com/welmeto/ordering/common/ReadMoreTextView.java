/*
 * fullText always holds the text as it was given, while the view shows whatever updateText builds
 * from it. lineEndIndex links the two and stays -1 until handleLayout finds more lines than
 * trimLines. setText resets readMore and lineEndIndex, so each new text starts collapsed but is
 * shown whole until the next layout measures it. The link spans call back into updateText, which
 * rebuilds the shown text from the same fullText each time.
 */
package com.welmeto.ordering.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.welmeto.ordering.R;

import app.cart.ReadMoreTextViewLayoutListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * A text view that shows the first lines of its text followed by a "show more" link; the link
 * expands the whole text, which then ends in a "show less" link. Where the cut falls is found
 * once the full text has been laid out (handleLayout), then the shown text is rebuilt
 * (updateText).
 */
public class ReadMoreTextView extends AppCompatTextView {
    /**
     * Means no cut point is known or needed. displayableText then returns the text whole.
     */
    private static final int INVALID_END_INDEX = -1;
    /**
     * Its length is part of the characters reserved in front of the more link.
     */
    private static final String ELLIPSIS = "... ";

    /**
     * The number of lines kept before the link. A value of 0 or less turns cutting off, because
     * handleLayout then never sets a cut point.
     */
    private final int trimLines;
    /**
     * False while the TextView constructor runs, because final fields are only assigned after
     * super returns. setText uses it to tell the layout's initial text apart from later calls.
     */
    private final boolean constructed;
    /**
     * fullText and bufferType have no initializers, so the values stored by the setText call made
     * during super survive. Adding an initializer here would wipe them.
     */
    private CharSequence fullText;
    private BufferType bufferType;
    private boolean readMore = true;
    private int lineEndIndex = INVALID_END_INDEX;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 2);
    }

    protected ReadMoreTextView(Context context, AttributeSet attrs, int trimLines) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
        this.trimLines = trimLines;
        this.constructed = true;
        // Text set from the layout during super() is measured once the view is laid out.
        if (fullText != null && fullText.length() > 0) {
            watchLayout();
        }
    }

    /** Runs handleLayout and updateText after the next layout pass. */
    protected void watchLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ReadMoreTextViewLayoutListener(this));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        // TextView's constructor sets the layout's text before this class is set up: shown whole.
        if (!constructed) {
            super.setText(text, type);
            return;
        }
        readMore = true;
        lineEndIndex = INVALID_END_INDEX;
        // The listener is added and then updateText shows the full text, because lineEndIndex was
        // just reset. The next layout therefore measures the whole text.
        watchLayout();
        updateText();
    }

    /** Finds where the last kept line ends in the full text laid out. */
    public static void handleLayout(ReadMoreTextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Layout layout = view.getLayout();
        // With no layout yet the view has not been measured, so the cut point is left unchanged.
        if (layout == null || view.trimLines <= 0) {
            return;
        }
        if (layout.getLineCount() > view.trimLines) {
            // With trimLines 2 and lines ending at offsets 40, 82 and 120, the count 3 exceeds 2
            // and lineEndIndex becomes getLineEnd(1), which is 82.
            view.lineEndIndex = layout.getLineEnd(view.trimLines - 1);
        } else {
            view.lineEndIndex = INVALID_END_INDEX;
        }
    }

    /** Shows the text cut or whole, with the matching link. */
    public void updateText() {
        super.setText(displayableText(), bufferType == null ? BufferType.NORMAL : bufferType);
        // Without LinkMovementMethod the ClickableSpan would not receive taps. The transparent
        // highlight stops the tapped link from being tinted.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private CharSequence displayableText() {
        CharSequence text = fullText == null ? "" : fullText;
        // A text no longer than the cut point fits in the kept lines, so no link is added.
        if (lineEndIndex == INVALID_END_INDEX || text.length() <= lineEndIndex) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (readMore) {
            String label = getContext().getString(R.string.show_more);
            // With lineEndIndex 82 and a 9-character label, end is 82 - (4 + 9 + 1) = 68, so the
            // shown text is 68 + 4 + 9 = 81 characters, one fewer than the kept lines held.
            // Math.max keeps end at 0 when the cut point is shorter than the suffix.
            int end = Math.max(0, lineEndIndex - (ELLIPSIS.length() + label.length() + 1));
            builder.append(text, 0, end).append(ELLIPSIS);
            appendLink(builder, label);
        } else {
            // The full text is shown. lineEndIndex is kept, so tapping the less link cuts at the
            // same place again.
            builder.append(text).append(' ');
            appendLink(builder, getContext().getString(R.string.show_less));
        }
        return builder;
    }

    private void appendLink(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        // A new span is created on every rebuild. It reads readMore from this view, so the same
        // code serves both links.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                readMore = !readMore;
                updateText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getCurrentTextColor());
                ds.setFakeBoldText(true);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
