/*
 * Receives replies to order requests and drops both outcomes: each method only checks that its
 * arguments are non-null, so neither a reply nor a failure changes any state.
 */
package app.dashboard;

import app.model.response.OrderResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NoOpCallback implements Callback<OrderResponse> {
    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
