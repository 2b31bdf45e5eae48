package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartViewModel$showPrompt$2 extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final CartViewModel$showPrompt$2 INSTANCE = new CartViewModel$showPrompt$2();

    public CartViewModel$showPrompt$2() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Each call makes a new LiveData; call it only through the Lazy to keep one instance.
        return new MutableLiveData();
    }
}
