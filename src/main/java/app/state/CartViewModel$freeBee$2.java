package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.FreeBeeInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartViewModel$freeBee$2 extends Lambda<MutableLiveData<FreeBeeInfo>> implements Function0<MutableLiveData<FreeBeeInfo>> {
    public static final CartViewModel$freeBee$2 INSTANCE = new CartViewModel$freeBee$2();

    public CartViewModel$freeBee$2() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Makes a new LiveData on every call; CartViewModel's Lazy invokes this once per view
        // model instance.
        return new MutableLiveData();
    }
}
