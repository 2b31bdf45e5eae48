package app.cart.callback;

import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.booking.model.HomeResponse;
import app.booking.model.ZoneAssistant;
import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On HTTP 200 it stores the zone id globally, then runs the stop-order amount check with the ids
 * given at construction. Any other code, and any failure, only hides the loader and shows no
 * message.
 */
public final class CartSubmitCallback implements Callback<HomeResponse> {
    public final ViewCartPage cartPage;
    public final String cartId;
    public final String storeId;
    public final String userId;
    public final String sessionToken;

    public CartSubmitCallback(ViewCartPage viewCartPage, String cartId, String storeId, String userId, String sessionToken) {
        this.cartPage = viewCartPage;
        this.cartId = cartId;
        this.storeId = storeId;
        this.userId = userId;
        this.sessionToken = sessionToken;
    }


    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        AppUtils.INSTANCE.hideLoader();

        if (response.code() == 200) {
            AppUtils appUtils = AppUtils.INSTANCE;
            HomeResponse homeResponse = response.body();
            Intrinsics.checkNotNull(homeResponse);
            ZoneAssistant zoneAssistant = homeResponse.zoneAssistant;
            Intrinsics.checkNotNull(zoneAssistant);
            String zoneId = zoneAssistant.zoneId;
            Intrinsics.checkNotNull(zoneId);
            // The zone id arrives as text. Non-numeric text makes parseInt throw, and then
            // checkStopOrderAmount is not reached.
            AppUtils.selectedId = Integer.parseInt(zoneId);
            this.cartPage.checkStopOrderAmount(this.cartId, this.storeId, this.userId, this.sessionToken);
        }
    }

    @Override
    public void onFailure(Call<HomeResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        AppUtils.INSTANCE.hideLoader();
    }
}
