/*
 * Completes saving an address on the add-address screen. Whether the call replies or fails, it
 * clears the activity's pendingSaveCall and finishes with RESULT_OK on the activity's starting
 * intent. Only a delivered response, whatever its HTTP code or body, adds the string captured at
 * construction as the "addressData" extra. A failure returns the intent without it.
 */
package app.address.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.welmeto.ordering.ui.address.AddAddressActivity;

import app.address.model.ResultEnvelope;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public final class AddAddressResultCallback implements Callback<ResultEnvelope> {
    public final AddAddressActivity activity;
    /**
     * Passed back unchanged to the caller as the "addressData" extra.
     */
    public final String addressData;

    public AddAddressResultCallback(final AddAddressActivity activity, final String addressData) {
        this.activity = activity;
        this.addressData = addressData;
    }

    @Override
    public void onResponse(Call<ResultEnvelope> call, Response<ResultEnvelope> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Reset before finishing, in both callbacks, so the activity holds no reference to this
        // finished call.
        this.activity.pendingSaveCall = null;
        final Intent intent = this.activity.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent()");
        intent.putExtra("addressData", this.addressData);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    @Override
    public void onFailure(Call<ResultEnvelope> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.activity.pendingSaveCall = null;
        final Intent intent = this.activity.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent()");
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
