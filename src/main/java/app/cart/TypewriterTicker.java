/*
 * Runnable that reveals a Typewriter's text one character per tick: each run shows the prefix of
 * length index, increments index, and reposts itself on the typewriter's handler after delay while
 * index is at most the text length. From index 0, "abc" shows "", "a", "ab", "abc", then stops.
 */
package app.cart;

import com.welmeto.ordering.common.Typewriter;

import kotlin.jvm.internal.Intrinsics;

public final class TypewriterTicker implements Runnable {
    public final Typewriter typewriter;

    @Override
    public void run()
    {
        Typewriter typewriter = this.typewriter;
        CharSequence subSequence = typewriter.text;
        Intrinsics.checkNotNull(subSequence);
        typewriter.setText(subSequence.subSequence(0, this.typewriter.index++));

        int index = this.typewriter.index;
        CharSequence text = this.typewriter.text;
        Intrinsics.checkNotNull(text);

        // Schedule the next character until the whole text is shown
        if (index <= text.length()) {
            typewriter = this.typewriter;
            typewriter.handler.postDelayed(this, typewriter.delay);
        }

    }

    public TypewriterTicker(Typewriter typewriter) {
        this.typewriter = typewriter;
    }

}
