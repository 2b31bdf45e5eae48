package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.CartFlags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartViewModel$cartFlags$2 extends Lambda<MutableLiveData<CartFlags>> implements Function0<MutableLiveData<CartFlags>> {
    public static final CartViewModel$cartFlags$2 INSTANCE = new CartViewModel$cartFlags$2();

    public CartViewModel$cartFlags$2() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The LiveData value is null at first, not a CartFlags with all flags false.
        return new MutableLiveData();
    }
}
