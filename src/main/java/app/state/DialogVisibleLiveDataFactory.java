/*
 * Kotlin Function0 singleton creating a value-less MutableLiveData<Boolean> for dialog visibility;
 * it reads no state, so INSTANCE can be shared.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogVisibleLiveDataFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final DialogVisibleLiveDataFactory INSTANCE = new DialogVisibleLiveDataFactory();

    public DialogVisibleLiveDataFactory() {
        // Lambda records arity 0, since invoke takes no parameters.
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Returns a new LiveData with no initial value; the DialogViewModel Lazy calls this once.
        return new MutableLiveData();
    }
}
