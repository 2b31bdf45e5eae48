package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.CartFlags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartFlagsLiveDataFactory extends Lambda<MutableLiveData<CartFlags>> implements Function0<MutableLiveData<CartFlags>> {
    public static final CartFlagsLiveDataFactory INSTANCE = new CartFlagsLiveDataFactory();

    public CartFlagsLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The LiveData value is null at first, not a CartFlags with all flags false.
        return new MutableLiveData();
    }
}
