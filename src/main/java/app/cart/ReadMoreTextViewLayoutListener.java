/*
 * Global-layout callback tied to one ReadMoreTextView: once the view has been laid out it
 * unregisters itself from the view's ViewTreeObserver, then passes the view to the static
 * ReadMoreTextView.handleLayout and only after that calls its updateText.
 */
package app.cart;

import android.view.ViewTreeObserver;

import com.welmeto.ordering.common.ReadMoreTextView;

import kotlin.jvm.internal.Intrinsics;

public final class ReadMoreTextViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReadMoreTextView readMoreTextView;

    @Override
    public void onGlobalLayout()
    {
        ViewTreeObserver obs = readMoreTextView.getViewTreeObserver();
        Intrinsics.checkNotNullExpressionValue(obs, "getViewTreeObserver()");
        // Runs only once, after the first layout pass
        obs.removeOnGlobalLayoutListener(this);

        ReadMoreTextView.handleLayout(readMoreTextView);
        readMoreTextView.updateText();

    }

    public ReadMoreTextViewLayoutListener(ReadMoreTextView readMoreTextView) {
        this.readMoreTextView = readMoreTextView;
    }

}
