/*
 * Handles the server's reply to deleting an address. A body code of 200 shows a short "Address
 * Deleted" toast; any other body code shows a toast explaining that the address is tied to an
 * ongoing order. The address list is reloaded after every response, but nothing happens on a
 * transport failure.
 */
package app.delivery.details;

import android.widget.Toast;

import app.model.status.StatusResponse;
import app.imagepicker.ToastHelper;

import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeleteAddressCallback implements Callback<StatusResponse> {
    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.code() == 200) {
            StatusResponse object = (StatusResponse) response.body();
            // On HTTP 200 the body must be present; otherwise checkNotNull throws before the
            // reload below.
            Intrinsics.checkNotNull(object);
            if (object.code == 200) {
                Toast.makeText(this.deliveryDetails.getApplicationContext(), "Address Deleted", Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.INSTANCE.showToast(this.deliveryDetails, "This address can't be deleted now, as there is an ongoing order releated to this address.");
            }
        }
        // The reload runs whatever the codes were, so the list shows the server's current state
        // even after a refused delete.
        this.deliveryDetails.loadAddresses();
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    public DeleteAddressCallback(DeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    public final DeliveryDetails deliveryDetails;
}
