/*
 * Loads the current rental order for the status page and decides whether the page is filled,
 * replaced or closed. The first order in the reply becomes page.rentalModel. A non-cancelled order
 * fills the views, and a cancelled one opens CarRentalHistoryDetailPage before this page finishes.
 * Unsuccessful or non-200 replies and network failures close the page, while an empty order list
 * leaves it open.
 */
package app.rental.create;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryDetailPage;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryStatusPage;

import app.imagepicker.AppUtils;
import app.network.orders.ActiveOrdersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CarRentalStatusCallback implements Callback<ActiveOrdersResponse> {
    public final CarRentalHistoryStatusPage page;

    public CarRentalStatusCallback(CarRentalHistoryStatusPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<ActiveOrdersResponse> call, Response<ActiveOrdersResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        if (response.isSuccessful()) {
            if (response.body().statusCode == 200) {
                if (response.body().orders.isEmpty()) {
                    return;
                }
                page.rentalModel = response.body().orders.get(0);
                // Exact, case-sensitive match on Cancelled, so any other status is shown on this
                // page.
                if (!page.rentalModel.orderStatus.equals("Cancelled")) {
                    page.populateViews();
                    return;
                }
                Intent intent = new Intent(page.getApplicationContext(), CarRentalHistoryDetailPage.class);
                // The order travels as Gson JSON under the riderTaxiModel extra.
                intent.putExtra("riderTaxiModel", new Gson().toJson(page.rentalModel));
                page.startActivity(intent);
            }
        }
        page.finish();
    }

    @Override
    public void onFailure(Call<ActiveOrdersResponse> call, Throwable t) {
        t.printStackTrace();
        AppUtils.INSTANCE.hideLoader();
        page.finish();
    }
}
