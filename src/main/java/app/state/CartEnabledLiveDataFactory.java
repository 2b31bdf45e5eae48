/*
 * Function0 singleton whose invoke returns a fresh, value-less MutableLiveData<Boolean> for the
 * cart enabled flag.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Distinct from SwitchEnabledLiveDataFactory; each builds its own LiveData for its own view model.
 */
public final class CartEnabledLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartEnabledLiveDataFactory INSTANCE = new CartEnabledLiveDataFactory();

    public CartEnabledLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The raw MutableLiveData is a covariant override of invoke, so the Boolean element type
        // is not checked here.
        return new MutableLiveData();
    }
}
