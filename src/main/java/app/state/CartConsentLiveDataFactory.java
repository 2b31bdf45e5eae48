/*
 * Stateless Function0 that supplies a new MutableLiveData<Boolean> for the consent flag each time
 * invoke is called.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartConsentLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    /**
     * Shared singleton; reusing it is harmless because invoke reads no fields.
     */
    public static final CartConsentLiveDataFactory INSTANCE = new CartConsentLiveDataFactory();

    public CartConsentLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The consent LiveData starts empty, so getValue() returns null, not false, before the
        // first set.
        return new MutableLiveData();
    }
}
