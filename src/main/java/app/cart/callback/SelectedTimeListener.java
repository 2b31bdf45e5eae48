/*
 * Stores each text result it receives into a shared Ref box, so the code that created the box can
 * read the latest selected time.
 */
package app.cart.callback;

import app.listener.order.TextResultListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelectedTimeListener implements TextResultListener {
    public final Ref.ObjectRef<String> selectedTime;

    public SelectedTimeListener(Ref.ObjectRef<String> selectedTime) {
        this.selectedTime = selectedTime;
    }

    @Override
    public void onTextResult(String selectedTime) {
        // A null text throws before the box is written.
        Intrinsics.checkNotNullParameter(selectedTime, "selectedTime");
        this.selectedTime.element = selectedTime;
    }
}
