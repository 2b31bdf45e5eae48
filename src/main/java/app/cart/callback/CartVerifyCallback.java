/*
 * Handles a HomeResponse reply for the cart page. After a successful call, the body's
 * zoneAssistant.zoneId is parsed into the static app.imagepicker.AppUtils.selectedId, and the page
 * then refreshes its coupon state. Failures and other results change neither.
 */
package app.cart.callback;

import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.booking.model.HomeResponse;
import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CartVerifyCallback implements Callback<HomeResponse> {
    public final ViewCartPage page;

    public CartVerifyCallback(ViewCartPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        // Only a result of 200 from AppUtils.checkAndGetValue goes on.
        if (AppUtils.checkAndGetValue(call, "call", response, "response") == 200) {
            try {
                HomeResponse body = response.body();
                Intrinsics.checkNotNull(body);
                // A null body or zoneAssistant also throws inside the try, with the same silent
                // outcome.
                String id = body.zoneAssistant.zoneId;
                Intrinsics.checkNotNull(id);
                // A missing or non-numeric id throws, leaving selectedId unchanged and skipping
                // the coupon refresh. Once set, the static value stays for the rest of the
                // process.
                app.imagepicker.AppUtils.selectedId = Integer.parseInt(id);
                // Called only after selectedId is set, so the refresh sees the new id; for
                // example, a zoneId of "12" stores 12 before this runs.
                ViewCartPage.refreshCouponState(this.page);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFailure(Call<HomeResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
