/*
 * Types text into the view one character at a time. animateText stores the text and resets the
 * index in fields shared with TypewriterBase, then schedules characterAdder on the handler after
 * delay.
 */
package com.welmeto.ordering.common;

import android.content.Context;
import android.util.AttributeSet;

import app.cart.TypewriterBase;
import app.cart.TypewriterTicker;

import kotlin.jvm.internal.Intrinsics;

/**
 * A text view that types its text one character at a time, one every character delay.
 */
public final class Typewriter extends TypewriterBase {
    private final TypewriterTicker characterAdder = new TypewriterTicker(this);

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
    }

    /** Clears the view and types text from its first character. */
    public final void animateText(CharSequence text) {
        this.text = text;
        this.index = 0;
        setText("");
        // Drops a tick still pending from an earlier call, so an old run does not continue on top
        // of the new one.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, delay);
    }

    /**
     * animateText reads delay when it schedules the first tick, so a new delay set before
     * animateText already applies to the first character.
     */
    public final void setCharacterDelay(long millis) {
        this.delay = millis;
    }
}
