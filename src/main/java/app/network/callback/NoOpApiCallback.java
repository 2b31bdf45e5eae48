package app.network.callback;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * Ignores both the response and the failure; nothing from either is read or reported.
 */
public final class NoOpApiCallback implements Callback<Object> {
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");
    }
}
