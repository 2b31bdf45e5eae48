/*
 * Zero-argument Kotlin function that produces an empty MutableLiveData for FreeBeeInfo, exposed
 * through the stateless INSTANCE.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.FreeBeeInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartFreeBeeLiveDataFactory extends Lambda<MutableLiveData<FreeBeeInfo>> implements Function0<MutableLiveData<FreeBeeInfo>> {
    public static final CartFreeBeeLiveDataFactory INSTANCE = new CartFreeBeeLiveDataFactory();

    public CartFreeBeeLiveDataFactory() {
        // Passes arity 0 to Lambda, matching Function0's parameterless invoke.
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Makes a new LiveData on every call; CartViewModel's Lazy invokes this once per view
        // model instance.
        return new MutableLiveData();
    }
}
