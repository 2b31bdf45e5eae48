/*
 * Retrofit callback for order responses that discards both outcomes: after checking that its
 * arguments are non-null, neither a response nor a failure leads to any further action.
 */
package app.menu.callback;

import app.model.response.OrderResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class EmptyCallback implements Callback<OrderResponse> {
    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }
}
