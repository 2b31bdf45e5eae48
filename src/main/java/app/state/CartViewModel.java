/*
 * Holds the cart screen's observable state as MutableLiveData values, each built from a factory
 * singleton by Kotlin lazy on first access. Each getter unwraps its delegate and casts the result,
 * so a factory that produces anything other than MutableLiveData fails with ClassCastException on
 * the first get. Lazy's default synchronized mode means the first access from any thread creates a
 * single shared instance. The delegates are public fields, so callers can also reach a value
 * directly, which is the only way to read pending.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.state.model.OpenCartRequest;
import app.state.model.MenuState;
import app.state.model.FreeBeeInfo;
import app.state.model.FreeDeliveryInfo;
import app.state.model.OrderDetails;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * View model for the cart, each LiveData created lazily.
 */
public final class CartViewModel extends ViewModel {
    /**
     * Free-bee flag and message, read through getFreeBee.
     */
    public final Lazy freeBee$delegate = LazyKt.lazy(CartFreeBeeLiveDataFactory.INSTANCE);

    public final Lazy freeDelivery$delegate = LazyKt.lazy(CartFreeDeliveryLiveDataFactory.INSTANCE);

    public final Lazy activity$delegate = LazyKt.lazy(CartActivityLiveDataFactory.INSTANCE);

    public final Lazy orderInfo$delegate = LazyKt.lazy(CartOrderInfoLiveDataFactory.INSTANCE);

    public final Lazy menuState$delegate = LazyKt.lazy(CartMenuStateLiveDataFactory.INSTANCE);

    public final Lazy loading$delegate = LazyKt.lazy(CartLoadingLiveDataFactory.INSTANCE);

    public final Lazy ready$delegate = LazyKt.lazy(CartReadyLiveDataFactory.INSTANCE);

    public final Lazy message$delegate = LazyKt.lazy(CartMessageLiveDataFactory.INSTANCE);

    public final Lazy showPrompt$delegate = LazyKt.lazy(CartShowPromptLiveDataFactory.INSTANCE);

    public final Lazy consent$delegate = LazyKt.lazy(CartConsentLiveDataFactory.INSTANCE);

    public final Lazy enabled$delegate = LazyKt.lazy(CartEnabledLiveDataFactory.INSTANCE);

    // Has no getter of its own.
    public final Lazy pending$delegate = LazyKt.lazy(CartPendingLiveDataFactory.INSTANCE);

    /**
     * Runs the factory on the first call only; later calls return the same LiveData, so observers
     * registered earlier keep receiving values.
     */
    public final MutableLiveData<FreeBeeInfo> getFreeBee() {
        return (MutableLiveData)this.freeBee$delegate.getValue();
    }

    public final MutableLiveData<FreeDeliveryInfo> getFreeDelivery() {
        return (MutableLiveData)this.freeDelivery$delegate.getValue();
    }

    public final MutableLiveData<OpenCartRequest> getActivity() {
        return (MutableLiveData)this.activity$delegate.getValue();
    }

    public final MutableLiveData<OrderDetails> getOrderInfo() {
        return (MutableLiveData)this.orderInfo$delegate.getValue();
    }

    public final MutableLiveData<MenuState> getMenuState() {
        return (MutableLiveData)this.menuState$delegate.getValue();
    }

    /**
     * The Boolean LiveData values start with whatever the factories produce, which may be no value
     * until something is posted.
     */
    public final MutableLiveData<Boolean> getLoading() {
        return (MutableLiveData)this.loading$delegate.getValue();
    }

    public final MutableLiveData<Boolean> getReady() {
        return (MutableLiveData)this.ready$delegate.getValue();
    }

    public final MutableLiveData<String> getMessage() {
        return (MutableLiveData)this.message$delegate.getValue();
    }

    public final MutableLiveData<Boolean> getShowPrompt() {
        return (MutableLiveData)this.showPrompt$delegate.getValue();
    }

    public final MutableLiveData<Boolean> getConsent() {
        return (MutableLiveData)this.consent$delegate.getValue();
    }

    public final MutableLiveData<Boolean> getEnabled() {
        return (MutableLiveData)this.enabled$delegate.getValue();
    }
}
