package app.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * View model holding a single lazily created Boolean LiveData.
 */
public final class DialogViewModel extends ViewModel {
    /**
     * Created on the first getVisible() call and then reused; it stays empty until set, so
     * visibility starts unknown, not false.
     */
    public final Lazy visible$delegate = LazyKt.lazy(DialogVisibleLiveDataFactory.INSTANCE);

    public final MutableLiveData<Boolean> getVisible() {
        return (MutableLiveData)this.visible$delegate.getValue();
    }
}
