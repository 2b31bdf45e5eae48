package app.cart.callback;

import app.listener.order.TextResultListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Stores each selected time in the shared Ref, replacing the one before.
 */
public final class SelectedTimeListener2 implements TextResultListener {
    public final Ref.ObjectRef<String> $selectedTime;

    public SelectedTimeListener2(Ref.ObjectRef<String> objectRef) {
        this.$selectedTime = objectRef;
    }

    @Override
    public void onTextResult(String str) {
        Intrinsics.checkNotNullParameter(str, "selectedTime");
        this.$selectedTime.element = str;
    }
}
