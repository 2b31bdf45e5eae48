/*
 * Zero-argument Kotlin function producing an empty MutableLiveData to carry OrderDetails, shared
 * through INSTANCE, with each call returning a separate LiveData.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.OrderDetails;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartOrderInfoLiveDataFactory extends Lambda<MutableLiveData<OrderDetails>> implements Function0<MutableLiveData<OrderDetails>> {
    public static final CartOrderInfoLiveDataFactory INSTANCE = new CartOrderInfoLiveDataFactory();

    public CartOrderInfoLiveDataFactory() {
        // Arity 0 for Lambda, matching invoke's empty parameter list.
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // No OrderDetails is set at creation; callers must set one before reading its fields.
        return new MutableLiveData();
    }
}
