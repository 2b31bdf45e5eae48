package app.order.viewmodel;

import d.p.MutableLiveData;

import k.r.b.Function0;
import k.r.c.Lambda;

public final class LiveDataProvider extends Lambda implements Function0 {
    public static final LiveDataProvider INSTANCE = new LiveDataProvider();

    public LiveDataProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each call makes a new MutableLiveData with no value. Observers receive nothing until a
        // value is set or posted.
        return new MutableLiveData();
    }
}
