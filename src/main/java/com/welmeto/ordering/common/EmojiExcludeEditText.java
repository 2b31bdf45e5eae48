/*
 * An edit text that refuses input containing certain character types by keeping its own
 * InputFilter in the filter list. The constructor creates the filter and routes the current
 * filters through the overridden setFilters, which appends the filter to any non-empty list that
 * lacks it. The filter rejects a whole inserted chunk when any character in it matches.
 */
package com.welmeto.ordering.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiExcludeEditText extends AppCompatEditText {

    /**
     * The filter that setFilters keeps in the list. Its identity is compared, so only this
     * instance counts as present.
     */
    public EmojiFilter emojiFilter;

    public EmojiExcludeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
        // Unused view cache
        new LinkedHashMap<>();
        if (emojiFilter == null) {
            emojiFilter = new EmojiFilter();
        }
        // An empty filter list gets just the emoji filter. A non-empty list goes through
        // setFilters, which appends the filter, so the view starts with it either way.
        InputFilter[] current = getFilters();
        setFilters(current.length == 0 ? new InputFilter[]{emojiFilter} : current);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        InputFilter[] inputFilterArr = filters;
        int length = filters.length;
        boolean found = false;
        int i = 0;
        // Scans the array by reference equality for this view's own filter instance.
        while (true) {
            if (i >= length) {
                break;
            }
            InputFilter inputFilter = inputFilterArr[i];
            i++;
            if (inputFilter == emojiFilter) {
                found = true;
                break;
            }
        }

        // Append the emoji filter to a non-empty list that lacks it
        if (filters.length != 0 && !found && emojiFilter != null) {
            // Copies into a longer array so the caller's array is not changed.
            inputFilterArr = Arrays.copyOf(filters, filters.length + 1);
            Intrinsics.checkNotNullExpressionValue(inputFilterArr, "copyOf(filters, filters.size + 1)");
            // Only reached once the constructor has created emojiFilter.
            Intrinsics.checkNotNull(emojiFilter);
            inputFilterArr[inputFilterArr.length - 1] = emojiFilter;
        }
        super.setFilters(inputFilterArr);
    }

    /**
     * An inner class, so each filter belongs to the edit text that created it.
     */
    public final class EmojiFilter implements InputFilter {

        public EmojiFilter() {
            Intrinsics.checkNotNullParameter(EmojiExcludeEditText.this, "this$0");
        }

        /**
         * Checks each UTF-16 unit from start to end. The first match returns an empty string,
         * which drops the whole inserted range, not just that character. Returning null keeps the
         * input unchanged.
         */
        @Override
        public CharSequence filter(CharSequence source,
                                   int start,
                                   int end,
                                   Spanned spanned,
                                   int dstart,
                                   int dend) {
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(spanned, "dest");
            while (start < end) {
                int type = Character.getType(source.charAt(start));
                // Reject surrogates and other symbols
                if (type == 19 || type == 28) {
                    return "";
                }
                start++;
            }
            return null;
        }
    }
}
