/*
 * Zero-argument function object whose invoke builds a new empty MutableLiveData on every call; the
 * shared INSTANCE serves as a lazy initializer.
 */
package app.order.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataProvider extends Lambda implements Function0 {
    public static final LiveDataProvider INSTANCE = new LiveDataProvider();

    public LiveDataProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData();
    }
}
