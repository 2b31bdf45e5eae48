package app.order.viewmodel;

import app.order.model2.OrderCounts;

import d.p.MutableLiveData;
import d.p.ViewModel;

import k.Lazy;

import lib.util.kotlin.compat.LazyCompat;

/**
 * Holds a MutableLiveData of OrderCounts that is made lazily. getLiveData returns whatever
 * lazyLiveData holds.
 */
public final class LiveDataViewModel extends ViewModel {
    public final Lazy<MutableLiveData<OrderCounts>> lazyLiveData =
        LazyCompat.lazy(LiveDataProvider.INSTANCE);

    public final MutableLiveData<OrderCounts> getLiveData() {
        return lazyLiveData.getValue();
    }
}
