/*
 * Kotlin Function0 supplying a MutableLiveData<Boolean> for a switch's enabled state to whatever
 * lazy initializer receives it.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The initializer holds no state, so the single INSTANCE is shared; each invoke() returns a new
 * LiveData with no value.
 */
public final class SwitchEnabledLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final SwitchEnabledLiveDataFactory INSTANCE = new SwitchEnabledLiveDataFactory();

    public SwitchEnabledLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The raw MutableLiveData return overrides invoke covariantly; the Boolean type is not
        // enforced here.
        return new MutableLiveData();
    }
}
