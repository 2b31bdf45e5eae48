package app.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogViewModel$visible$2 extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final DialogViewModel$visible$2 INSTANCE = new DialogViewModel$visible$2();

    public DialogViewModel$visible$2() {
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // Returns a new LiveData with no initial value; the DialogViewModel Lazy calls this once.
        return new MutableLiveData();
    }
}
