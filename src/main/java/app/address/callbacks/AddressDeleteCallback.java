/*
 * Handles the reply to deleting an address on the address list page. On HTTP 200 with a body code
 * of 200 it shows an "Address Deleted" toast. With any other body code it shows a toast about an
 * ongoing order. Every delivered response then reloads the page through page.initialize(). A
 * failed call does nothing.
 */
package app.address.callbacks;

import android.widget.Toast;

import com.welmeto.ordering.ui.address.AddressList_Page;

import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;
import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddressDeleteCallback implements Callback<StatusResponse> {
    public final AddressList_Page page;

    public AddressDeleteCallback(final AddressList_Page page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (AppUtils.checkAndGetValue(call, "call", response, "response") == 200) {
            StatusResponse b = response.body();
            // With an HTTP 200, the body must be present; checkNotNull throws otherwise.
            Intrinsics.checkNotNull(b);
            if (b.code == 200) {
                Toast.makeText(this.page.getApplicationContext(), "Address Deleted", Toast.LENGTH_SHORT).show();
            }
            else {
                ToastHelper.instance.showMessage(this.page, "This address can't be deleted now, as there is an ongoing order releated to this address.");
            }
        }
        // This runs after either toast and also for non-200 HTTP codes, so the list reloads on
        // every delivered response.
        this.page.initialize();
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
