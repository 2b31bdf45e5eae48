/*
 * Function0 singleton that creates the loading flag's MutableLiveData<Boolean> with no initial
 * value; each invoke returns a separate instance.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartLoadingLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartLoadingLiveDataFactory INSTANCE = new CartLoadingLiveDataFactory();

    public CartLoadingLiveDataFactory() {
        // Arity 0 for the Lambda base, since invoke takes no parameters.
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The value is null until set, so unboxing it to boolean before the first post would
        // throw.
        return new MutableLiveData();
    }
}
