/*
 * ViewModel exposing one lazily built Boolean LiveData.
 */
package app.booking.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

public final class BookingViewModel extends ViewModel {

    // LiveData created lazily on first access
    public final Lazy lazyEnabled = kotlin.LazyKt.lazy(EnabledLiveDataFactory.INSTANCE);

    public final MutableLiveData<Boolean> getEnabled() {
        // Kotlin lazy synchronizes by default, so the factory runs once and every call returns the
        // same instance.
        return (MutableLiveData) lazyEnabled.getValue();
    }
}
