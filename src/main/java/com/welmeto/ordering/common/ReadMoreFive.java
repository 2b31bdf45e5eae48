/*
 * A read-more text view fixed at five kept lines, which registers ReadMoreFiveLayoutListener in
 * place of the base class's listener.
 */
package com.welmeto.ordering.common;

import android.content.Context;
import android.util.AttributeSet;

import app.cart.ReadMoreFiveLayoutListener;

/**
 * ReadMoreTextView that keeps five lines before its "show more" link.
 */
public final class ReadMoreFive extends ReadMoreTextView {

    public ReadMoreFive(Context context, AttributeSet attrs) {
        super(context, attrs, 5);
    }

    /**
     * The base constructor also calls this, before any code of this class has run, so it must not
     * rely on fields of this class.
     */
    @Override
    protected void watchLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ReadMoreFiveLayoutListener(this));
    }
}
