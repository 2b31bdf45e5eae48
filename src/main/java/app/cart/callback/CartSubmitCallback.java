/*
 * Connects a HomeResponse request back to ViewCartPage. It carries four texts from where the
 * request is made to the page's stop-order amount check, which runs once the zone id is known.
 */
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
 * On HTTP 200 it stores the zone id globally, then runs the stop-order amount check with the texts
 * given at construction. Any other code, and any failure, only hides the loader and shows no
 * message.
 */
public final class CartSubmitCallback implements Callback<HomeResponse> {
    /**
     * The four strings are kept unchanged and later passed in the same order to
     * checkStopOrderAmount.
     */
    public final ViewCartPage cartPage;
    public final String dialogMessage;
    public final String stopOrderImage;
    public final String stopOrderStatus;
    public final String lowOrderMessage;

    public CartSubmitCallback(ViewCartPage viewCartPage, String dialogMessage, String stopOrderImage, String stopOrderStatus, String lowOrderMessage) {
        this.cartPage = viewCartPage;
        this.dialogMessage = dialogMessage;
        this.stopOrderImage = stopOrderImage;
        this.stopOrderStatus = stopOrderStatus;
        this.lowOrderMessage = lowOrderMessage;
    }


    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // The loader is hidden before the status is checked, so it goes away for every status
        // code.
        AppUtils.INSTANCE.hideLoader();

        // Only exactly 200 is handled. Other success codes such as 204 fall through without any
        // further action.
        if (response.code() == 200) {
            AppUtils appUtils = AppUtils.INSTANCE;
            HomeResponse homeResponse = response.body();
            // The body, zoneAssistant and zoneId are each checked non-null, and parseInt needs a
            // plain decimal string: "12" yields 12, but "12a" throws NumberFormatException. If any
            // of these steps fails, checkStopOrderAmount is not reached.
            Intrinsics.checkNotNull(homeResponse);
            ZoneAssistant zoneAssistant = homeResponse.zoneAssistant;
            Intrinsics.checkNotNull(zoneAssistant);
            String zoneId = zoneAssistant.zoneId;
            Intrinsics.checkNotNull(zoneId);
            // The zone id is set before the page call, so anything that reads AppUtils.selectedId
            // during checkStopOrderAmount already sees the new value.
            AppUtils.selectedId = Integer.parseInt(zoneId);
            this.cartPage.checkStopOrderAmount(this.dialogMessage, this.stopOrderImage, this.stopOrderStatus, this.lowOrderMessage);
        }
    }

    @Override
    public void onFailure(Call<HomeResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        AppUtils.INSTANCE.hideLoader();
    }
}
