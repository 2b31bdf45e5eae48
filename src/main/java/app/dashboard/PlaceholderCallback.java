package app.dashboard;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * Ignores both outcomes for calls whose reply is unused; only the non-null checks on the arguments
 * run.
 */
public final class PlaceholderCallback implements Callback<Object> {
    @Override // o.Callback
    public void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override // o.Callback
    public void onFailure(Call<Object> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
