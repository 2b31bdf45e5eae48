package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartViewModel$message$2 extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
    public static final CartViewModel$message$2 INSTANCE = new CartViewModel$message$2();

    public CartViewModel$message$2() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The message starts as null, which is distinct from an empty string.
        return new MutableLiveData();
    }
}
