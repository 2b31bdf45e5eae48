package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.ActivityInfo2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartActivityLiveDataFactory extends Lambda<MutableLiveData<ActivityInfo2>> implements Function0<MutableLiveData<ActivityInfo2>> {
    public static final CartActivityLiveDataFactory INSTANCE = new CartActivityLiveDataFactory();

    public CartActivityLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Starts with no ActivityInfo2 value, so observers see nothing until one is set.
        return new MutableLiveData();
    }
}
