/*
 * Kotlin Function0 whose invoke builds an empty MutableLiveData meant to hold FreeDeliveryInfo, a
 * separate one per call.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.FreeDeliveryInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * One shared INSTANCE serves every CartViewModel, since invoke() uses no captured state.
 */
public final class CartFreeDeliveryLiveDataFactory extends Lambda<MutableLiveData<FreeDeliveryInfo>> implements Function0<MutableLiveData<FreeDeliveryInfo>> {
    public static final CartFreeDeliveryLiveDataFactory INSTANCE = new CartFreeDeliveryLiveDataFactory();

    public CartFreeDeliveryLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Raw return type: invoke still overrides Function0's, but nothing here restricts the
        // value to FreeDeliveryInfo.
        return new MutableLiveData();
    }
}
