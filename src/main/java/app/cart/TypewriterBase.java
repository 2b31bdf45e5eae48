/*
 * Abstract text view that adds no behavior, only state for subclasses: a CharSequence, an int
 * index, a delay that starts at 500 and a Handler.
 */
package app.cart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * What TypewriterTicker advances: the whole text to type, how much of it is shown, and the pace.
 * The fields are protected, so the ticker beside them reads them, while callers elsewhere that
 * read a Typewriter's text get the text shown (getText).
 */
public abstract class TypewriterBase extends AppCompatTextView {
    protected CharSequence text;
    protected int index;
    protected long delay = 500L;
    /**
     * Tied to the main looper, so work posted through it runs on the UI thread, where this view
     * may be changed.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public TypewriterBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
