/*
 * Kotlin zero-argument function object that builds a fresh, empty MutableLiveData for an
 * OpenCartRequest; the single INSTANCE can be handed to lazy initializers.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.OpenCartRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartActivityLiveDataFactory extends Lambda<MutableLiveData<OpenCartRequest>> implements Function0<MutableLiveData<OpenCartRequest>> {
    public static final CartActivityLiveDataFactory INSTANCE = new CartActivityLiveDataFactory();

    public CartActivityLiveDataFactory() {
        // Arity 0 tells Kotlin's Lambda base that invoke takes no arguments, matching Function0.
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Starts with no OpenCartRequest value, so observers see nothing until one is set.
        return new MutableLiveData();
    }
}
