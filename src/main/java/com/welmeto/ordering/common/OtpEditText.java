/*
 * An OTP input field that draws its own underlined boxes instead of the usual edit text look. The
 * constructor fixes four boxes, scales the spacing, stroke and text margin by screen density, and
 * prepares a separate paint for the underlines. onDraw lays out one underline per box from left to
 * right and draws the matching typed character centered above it. Clicks always move the cursor to
 * the end before reaching any listener set through setOnClickListener.
 */
package com.welmeto.ordering.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.welmeto.ordering.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class OtpEditText extends AppCompatEditText {

    /**
     * The gap between boxes in pixels once scaled. A negative value makes each gap as wide as a
     * box.
     */
    public float spacing;
    public Paint linePaint;
    public float strokeWidth;
    public View.OnClickListener clickListener;
    /**
     * Kept as a float for the drawing arithmetic, and set equal to maxLength at the end of the
     * constructor.
     */
    public float boxCount;
    /**
     * Only sets the number of boxes; nothing here limits how many characters can be typed.
     */
    public final int maxLength;
    public float textBottomMargin;

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Unused view cache
        new LinkedHashMap<>();

        spacing = 8f;
        boxCount = 4f;
        textBottomMargin = 8f;
        maxLength = 4;
        strokeWidth = 2f;

        // For example, density 2 turns the 8 spacing into 16 pixels and the 2 stroke width into 4.
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth *= density;
        // Copies the text paint, so the stroke width and color set here do not affect how the text
        // is drawn.
        linePaint = new Paint(getPaint());
        Paint paint = linePaint;
        Intrinsics.checkNotNull(paint);
        paint.setStrokeWidth(strokeWidth);
        Paint paint2 = linePaint;
        Intrinsics.checkNotNull(paint2);
        paint2.setColor(ContextCompat.getColor(context, R.color.black));

        // Removes the background so only the underlines drawn in onDraw show.
        setBackgroundResource(0);
        // Registered through super because the overridden setOnClickListener only stores the
        // listener. Without this, clicks would not move the cursor.
        super.setOnClickListener(view -> handleClick(this, view));
        spacing *= density;
        textBottomMargin = density * textBottomMargin;
        boxCount = (float) maxLength;
    }

    // Keeps the cursor at the end, then forwards the click
    public static final void handleClick(OtpEditText otpEditText, View view) {
        Intrinsics.checkNotNullParameter(otpEditText, "this$0");
        Editable text = otpEditText.getText();
        Intrinsics.checkNotNull(text);
        // Puts the cursor after the last character so that further input continues in order.
        otpEditText.setSelection(text.length());
        if (otpEditText.clickListener != null) {
            Intrinsics.checkNotNull(otpEditText.clickListener);
            otpEditText.clickListener.onClick(view);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float lineWidth;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int width = (getWidth() - getPaddingRight()) - getPaddingLeft();
        float space = this.spacing;
        float availableWidth = (float) width;
        if (space < 0.0f) {
            // With a negative spacing, boxes and gaps share the width equally: a width of 400
            // gives 400 / 7, or about 57.1 per box.
            lineWidth = availableWidth / (this.boxCount * 2 - 1);
        } else {
            float count = this.boxCount;
            // For example, a width of 400, spacing of 16 and 4 boxes give (400 - 48) / 4 = 88 per
            // box.
            lineWidth = (availableWidth - (space * (count - 1.0f))) / count;
        }
        int paddingLeft = getPaddingLeft();
        // Underlines sit on the bottom padding edge, and text sits textBottomMargin above them.
        int height = getHeight() - getPaddingBottom();
        Editable text = getText();
        Intrinsics.checkNotNull(text);
        int length = text.length();
        float[] charWidths = new float[length];
        getPaint().getTextWidths(getText(), 0, length, charWidths);
        // Draw an underline per box and the matching character above it
        for (int index = 0; ((float) index) < this.boxCount; index++) {
            float startX = (float) paddingLeft;
            float y = (float) height;
            Paint paint = this.linePaint;
            Intrinsics.checkNotNull(paint);
            canvas.drawLine(startX, y, startX + lineWidth, y, paint);
            Editable text2 = getText();
            Intrinsics.checkNotNull(text2);
            // Only boxes that have a typed character get text; with empty text, charWidths is
            // never read.
            if (text2.length() > index) {
                Editable editable = text;
                float divisor = 2.0f;
                // Centers the character in its box using the first character's width for every
                // box.
                canvas.drawText(editable, index, index + 1, (startX + (lineWidth / divisor)) - (charWidths[0] / divisor), y - this.textBottomMargin, getPaint());
            }
            float gap = this.spacing;
            // Advances to the next box, truncated to an int: 88 + 16 = 104 pixels per step in the
            // example above.
            paddingLeft += (int) (gap < 0.0f ? 2 * lineWidth : gap + lineWidth);
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        Intrinsics.checkNotNullParameter(actionModeCallback, "actionModeCallback");
        // Always throws, so no custom selection action mode can be installed on this field.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only stores the listener; handleClick calls it after moving the cursor.
        this.clickListener = l;
    }
}
