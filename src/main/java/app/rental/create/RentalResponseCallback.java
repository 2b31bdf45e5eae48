/*
 * Handles the response of the request that loads vendor data for rental creation. The response
 * must have HTTP 200, a body whose own status code is 200, and at least one vendor. In that case
 * the first vendor's id, vehicles, GST percentage and customer document paths are copied onto the
 * page. The page then rebuilds its vehicle list and document views whatever the outcome. A network
 * failure shows a retry toast, hides the loader and closes the page.
 */
package app.rental.create;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.CarRental.Activity.CreateRentalPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.network.orders.RestaurantListResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RentalResponseCallback implements Callback<RestaurantListResponse> {
    public final CreateRentalPage page;

    public RentalResponseCallback(CreateRentalPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<RestaurantListResponse> call, Response<RestaurantListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The loader is hidden first so that it clears even when the body is rejected.
        AppUtils.INSTANCE.hideLoader();

        if (response.code() == 200) {
            RestaurantListResponse body = response.body();
            boolean d2 = response.isSuccessful();
            if (d2 && body != null && body.statusCode == 200) {
                Object body2 = response.body();
                Intrinsics.checkNotNull(body2);

                if (!((RestaurantListResponse) body2).restaurants.isEmpty()) {
                    // Only the first vendor in the list is used, and any others are ignored.
                    this.page.restaurantId = ((RestaurantListResponse) response.body()).restaurants.get(0).restaurantId;
                    this.page.vehicles = ((RestaurantListResponse) response.body()).restaurants.get(0).rentalVehicles;

                    // An empty GST string keeps the page's current percentage instead of reaching
                    // parseFloat, which would throw on it. For example, "18" becomes 18.0f.
                    if (((RestaurantListResponse) response.body()).restaurants.get(0).gstPercentage.length() > 0)
                        this.page.gstPercentage = Float.parseFloat(((RestaurantListResponse) response.body()).restaurants.get(0).gstPercentage);
                    this.page.aadharFilePath = ((RestaurantListResponse) response.body()).restaurants.get(0).customerDocuments.aadhar;
                    this.page.licenceFilePath = ((RestaurantListResponse) response.body()).restaurants.get(0).customerDocuments.license;
                }
            }
        }

        // These calls run even when nothing was copied, so the page draws from whatever values it
        // already held.
        this.page.setupVehicleList();
        this.page.updateLicenceUi();
        this.page.updateAadharUi();
    }

    @Override
    public void onFailure(Call<RestaurantListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        ToastHelper.ToastUtil.showToast(this.page, this.page.getResources().getString(R.string.please_try_again));
        AppUtils.INSTANCE.hideLoader();
        this.page.finish();
    }
}
