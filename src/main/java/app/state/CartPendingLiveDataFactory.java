/*
 * Function0 singleton that creates the pending flag's MutableLiveData<Boolean>, empty until a
 * value is set.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Backs CartViewModel.pending$delegate, which has no getter and is reached only through that
 * public field.
 */
public final class CartPendingLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartPendingLiveDataFactory INSTANCE = new CartPendingLiveDataFactory();

    public CartPendingLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // A new instance per call, so two invocations never share one LiveData.
        return new MutableLiveData();
    }
}
