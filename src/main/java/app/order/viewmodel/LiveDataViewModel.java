/*
 * View model that exposes one MutableLiveData of OrderCounts. A Kotlin lazy creates it on the
 * first getLiveData call and returns that same object on later calls.
 */
package app.order.viewmodel;

import app.order.model2.OrderCounts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class LiveDataViewModel extends ViewModel {
    public final Lazy<MutableLiveData<OrderCounts>> lazyLiveData =
        LazyKt.lazy(LiveDataProvider.INSTANCE);

    public final MutableLiveData<OrderCounts> getLiveData() {
        return lazyLiveData.getValue();
    }
}
