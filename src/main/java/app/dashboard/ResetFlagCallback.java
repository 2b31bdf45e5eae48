/*
 * Clears the shared AppUtils.areaUpdatePending flag once the shipping-area update succeeds, so
 * LocationResponseCallback stops sending the id again. A failed call leaves the flag set, so the
 * next address reply retries the update.
 */
package app.dashboard;

import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ResetFlagCallback implements Callback<Object> {

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The pending area update is cleared once the server accepted it
        if (app.ui.helpers.AppUtils.checkAndGetValue(call, "call", response, "response") == 200 && response.isSuccessful()) {
            AppUtils appUtils = AppUtils.INSTANCE;
            AppUtils.areaUpdatePending = false;
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
    }
}
