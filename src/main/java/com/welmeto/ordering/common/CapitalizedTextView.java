/*
 * A text view that rewrites any text set on it so that the first letter and each letter after a
 * space are upper case and all the others are lower case. For example, "hello WORLD" becomes
 * "Hello world" and then "Hello World". Any exception during the rewrite is swallowed, and the
 * text as rewritten so far is shown.
 */
package com.welmeto.ordering.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CapitalizedTextView extends AppCompatTextView {

    public CapitalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
        // Unused view cache
        new LinkedHashMap<>();
    }

    @Override
    public void setText(CharSequence c, BufferType type) {
        // A null text throws here, before the try block can catch anything.
        Intrinsics.checkNotNullParameter(c, "c");
        try {
            // Empty text makes charAt(0) throw, so the text passes through unchanged. The case
            // changes use the default locale.
            String upperCase = String.valueOf(c.charAt(0)).toUpperCase();
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
            String lowerCase = c.subSequence(1, c.length()).toString().toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
            c = Intrinsics.stringPlus(upperCase, lowerCase);
            int length = c.length();
            int i = 0;
            // Capitalize the first letter after each space
            while (i < length) {
                int next = i + 1;
                // When position i holds a space, the text is rebuilt from the prefix up to and
                // including the space, the next character in upper case, and the rest in lower
                // case.
                if (StringsKt.contains(String.valueOf(c.charAt(i)), " ", false)) {
                    String valueOf = String.valueOf(c.subSequence(0, next));
                    // A trailing space makes charAt(next) throw, which ends the loop and keeps the
                    // rebuild done so far; for example, "ab " stays "Ab ".
                    String upperCase2 = String.valueOf(c.charAt(next)).toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase()");
                    String lowerCase2 = c.subSequence(i + 2, c.length()).toString().toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
                    c = valueOf + upperCase2 + lowerCase2;
                }
                i = next;
            }
        }
        catch (Exception unused) {
        }
        // Receives the rewritten text, or the partly rewritten text if an exception stopped the
        // loop.
        super.setText(c, type);
    }
}
