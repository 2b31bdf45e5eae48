package app.booking.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class EnabledLiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EnabledLiveDataFactory INSTANCE = new EnabledLiveDataFactory();

    public EnabledLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Builds a fresh MutableLiveData on every call; nothing is cached here.
        return new MutableLiveData<>();
    }
}
