package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Backs CartViewModel.pending$delegate, which has no getter and is reached only through that
 * public field.
 */
public final class CartViewModel$pending$2 extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartViewModel$pending$2 INSTANCE = new CartViewModel$pending$2();

    public CartViewModel$pending$2() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        return new MutableLiveData();
    }
}
