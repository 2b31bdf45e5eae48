/*
 * Stateless Kotlin Function0 whose invoke returns a fresh MutableLiveData<Boolean> with no value.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the ready LiveData, run once by CartViewModel's Lazy on first access.
 */
public final class CartReadyLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartReadyLiveDataFactory INSTANCE = new CartReadyLiveDataFactory();

    public CartReadyLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Raw type return: a covariant override of invoke, with the Boolean element type left
        // unchecked here.
        return new MutableLiveData();
    }
}
