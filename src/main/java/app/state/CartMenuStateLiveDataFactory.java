/*
 * Stateless Kotlin function object supplying a new, empty MutableLiveData for a MenuState on each
 * invoke.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import app.state.model.MenuState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CartMenuStateLiveDataFactory extends Lambda<MutableLiveData<MenuState>> implements Function0<MutableLiveData<MenuState>> {
    public static final CartMenuStateLiveDataFactory INSTANCE = new CartMenuStateLiveDataFactory();

    public CartMenuStateLiveDataFactory() {
        // Arity 0 matches Function0; any other value would misreport the parameter count through
        // Lambda's getArity.
        super(0);
    }

    @Override
    public MutableLiveData invoke() {
        // The LiveData value is null at first, not a MenuState with all flags false.
        return new MutableLiveData();
    }
}
