/*
 * Global-layout callback tied to one ReadMoreFive view: after the view's first layout it
 * unregisters itself from the view's ViewTreeObserver, then hands the view to the static
 * ReadMoreFive.handleLayout and afterwards calls updateText.
 */
package app.cart;

import android.view.ViewTreeObserver;

import com.welmeto.ordering.common.ReadMoreFive;

import kotlin.jvm.internal.Intrinsics;

public final class ReadMoreFiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReadMoreFive readMoreFive;

    @Override
    public void onGlobalLayout()
    {
        ViewTreeObserver obs = readMoreFive.getViewTreeObserver();
        Intrinsics.checkNotNullExpressionValue(obs, "getViewTreeObserver()");
        // Runs only once, after the first layout pass
        obs.removeOnGlobalLayoutListener(this);

        ReadMoreFive.handleLayout(readMoreFive);
        readMoreFive.updateText();

    }

    public ReadMoreFiveLayoutListener(ReadMoreFive readMoreFive) {
        this.readMoreFive = readMoreFive;
    }

}
