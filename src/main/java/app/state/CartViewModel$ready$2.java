package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the ready LiveData, run once by CartViewModel's Lazy on first access.
 */
public final class CartViewModel$ready$2 extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartViewModel$ready$2 INSTANCE = new CartViewModel$ready$2();

    public CartViewModel$ready$2() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        return new MutableLiveData();
    }
}
