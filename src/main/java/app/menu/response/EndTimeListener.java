/*
 * Writes the text reported through TextResultListener into a shared ObjectRef, so the code holding
 * that ref reads the latest selection. Each call overwrites the previous value.
 */
package app.menu.response;

import app.listener.order.TextResultListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class EndTimeListener implements TextResultListener {
    public final Ref.ObjectRef<String> selectedTimeRef;

    public EndTimeListener(Ref.ObjectRef<String> selectedTimeRef) {
        this.selectedTimeRef = selectedTimeRef;
    }

    @Override
    public void onTextResult(String selectedTime) {
        Intrinsics.checkNotNullParameter(selectedTime, "selectedTime");
        selectedTimeRef.element = selectedTime;
    }
}
