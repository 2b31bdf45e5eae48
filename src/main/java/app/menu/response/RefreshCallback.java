/*
 * Chains an order placement after a status request. Any HTTP reply, success or error, calls
 * fragment.placeOrder with the stored orderKey and refreshFlag. A network failure does nothing, so
 * no order is placed and no message is shown.
 */
package app.menu.response;

import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefreshCallback implements Callback<StatusResponse> {
    public final RestaurantMenuFragment fragment;
    /**
     * Passed unchanged to placeOrder, together with refreshFlag.
     */
    public final String orderKey;
    public final boolean refreshFlag;

    public RefreshCallback(RestaurantMenuFragment fragment, String orderKey, boolean refreshFlag) {
        this.fragment = fragment;
        this.orderKey = orderKey;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        fragment.placeOrder(orderKey, refreshFlag);
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
