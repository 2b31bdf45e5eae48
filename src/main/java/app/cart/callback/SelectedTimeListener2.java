/*
 * Copies every text result it receives into the Ref box given at construction, so the box's owner
 * can read the newest selected time.
 */
package app.cart.callback;

import app.listener.order.TextResultListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelectedTimeListener2 implements TextResultListener {
    public final Ref.ObjectRef<String> $selectedTime;

    public SelectedTimeListener2(Ref.ObjectRef<String> selectedTimeRef) {
        this.$selectedTime = selectedTimeRef;
    }

    @Override
    public void onTextResult(String selectedTime) {
        // Null input throws here and leaves the previous value in the box.
        Intrinsics.checkNotNullParameter(selectedTime, "selectedTime");
        this.$selectedTime.element = selectedTime;
    }
}
