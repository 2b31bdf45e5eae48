/*
 * Zero-argument Function0 singleton that supplies an empty MutableLiveData<Boolean> for the
 * show-prompt flag.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartShowPromptLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartShowPromptLiveDataFactory INSTANCE = new CartShowPromptLiveDataFactory();

    public CartShowPromptLiveDataFactory() {
        // Arity 0 is given to Lambda, matching Function0's parameterless invoke.
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Each call makes a new LiveData; call it only through the Lazy to keep one instance.
        return new MutableLiveData();
    }
}
