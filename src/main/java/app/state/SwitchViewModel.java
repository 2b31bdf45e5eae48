package app.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * View model holding a single lazily created Boolean LiveData.
 */
public final class SwitchViewModel extends ViewModel {
    /**
     * Built on first getEnabled() call; later calls get the same LiveData, empty until set.
     */
    public final Lazy enabled$delegate = LazyKt.lazy(SwitchEnabledLiveDataFactory.INSTANCE);

    public final MutableLiveData<Boolean> getEnabled() {
        return (MutableLiveData)this.enabled$delegate.getValue();
    }
}
