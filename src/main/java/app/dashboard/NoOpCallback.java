package app.dashboard;

import app.model.response.OrderResponse;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * Discards both outcomes; only the non-null checks on the arguments run, so a null argument still
 * throws.
 */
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
