/*
 * Function0 singleton returning a fresh MutableLiveData<String> for the cart message, one per
 * invoke call.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartMessageLiveDataFactory extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
    /**
     * One shared instance is enough, since invoke captures and reads no state.
     */
    public static final CartMessageLiveDataFactory INSTANCE = new CartMessageLiveDataFactory();

    public CartMessageLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The message starts as null, which is distinct from an empty string.
        return new MutableLiveData();
    }
}
