/*
 * Handles the reply to an address request made from CarRentalPaymentPage. Both callbacks hide the
 * loader first. Only an accepted reply changes the page, by storing the new address id on it as
 * text.
 */
package app.rental.create;

import com.welmeto.ordering.ui.CarRental.Activity.CarRentalPaymentPage;

import app.imagepicker.AppUtils;
import app.model.address2.AddressModel;
import app.model.address2.AddressResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Copies the returned addressId into page.addressId.
 */
public final class CarRentalAddressCallback implements Callback<AddressResponse> {
    public final CarRentalPaymentPage page;

    public CarRentalAddressCallback(CarRentalPaymentPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<AddressResponse> call, Response<AddressResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        if (response.code() == 200) {
            AddressResponse body = response.body();
            // A non-200 status, a missing body or another body code leaves addressId as it was. A
            // failure only hides the loader.
            if (body != null && body.code == 200) {
                AddressModel result = body.result;
                // result is not null-checked, so a body with code 200 but no result throws here.
                // String.valueOf stores the text form of addressId, whatever its type.
                page.addressId = String.valueOf(result.addressId);
            }
        }
    }

    @Override
    public void onFailure(Call<AddressResponse> call, Throwable t) {
        AppUtils.INSTANCE.hideLoader();
    }
}
