/*
 * Handles the pickup-check reply on the buddy summary page and routes it to submit, a stop dialog,
 * an address-change dialog or an error dialog. A reply with HTTP 200 and body code 200 goes
 * straight to submitOrderFromDialog. Any other body code dismisses the loader and picks a dialog
 * from stopStatus and the pickupOnly flag given at construction. Non-200 HTTP replies and network
 * failures both dismiss the loader and show the generic error text.
 */
package app.buddy.shop;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Summary_Page;

import app.restaurant.schedule.pickup.PickupResponse;
import app.imagepicker.AppUtils;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SummaryCallback implements Callback<PickupResponse> {
    public final Welmeto_Buddy_Summary_Page page;
    /**
     * Set once at construction; when the body code is not 200, it selects the no-pickup text over
     * the server message.
     */
    public final boolean pickupOnly;

    @Override
    public void onResponse(Call<PickupResponse> call, Response<PickupResponse> response) {
        String string;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The generic text is fetched up front but used only when the HTTP status is not 200.
        String string2 = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(string2, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        if (response.code() == 200) {
            PickupResponse pickupResponse = response.body();
            Intrinsics.checkNotNull(pickupResponse);
            Integer num = pickupResponse.code;
            // A null code counts as failure, the same as any value other than 200.
            if (num == null || num.intValue() != 200) {
                AppUtils.INSTANCE.hideLoader();
                PickupResponse pickupResponse2 = response.body();
                Intrinsics.checkNotNull(pickupResponse2);
                // A stopStatus passing the StringsKt.startsWith check against "zoneManualBusyStop" shows the stop
                // image dialog; message and stopOrderImagePath must then be non-null.
                if (StringsKt.startsWith(pickupResponse2.stopStatus, "zoneManualBusyStop", false)) {
                    PickupResponse pickupResponse3 = response.body();
                    Intrinsics.checkNotNull(pickupResponse3);
                    String message = pickupResponse3.message;
                    Intrinsics.checkNotNull(message);
                    Welmeto_Buddy_Summary_Page summaryPage = page;
                    PickupResponse pickupResponse4 = response.body();
                    Intrinsics.checkNotNull(pickupResponse4);
                    String imagePath = pickupResponse4.stopOrderImagePath;
                    Intrinsics.checkNotNull(imagePath);
                    Welmeto_Buddy_Summary_Page.showMinOrderDialog(summaryPage, message, imagePath);
                    return;
                } else if (this.pickupOnly) {
                    string = page.getResources().getString(R.string.opps_no_pickup);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.opps_no_pickup)");
                } else {
                    PickupResponse pickupResponse3 = response.body();
                    Intrinsics.checkNotNull(pickupResponse3);
                    String message = pickupResponse3.message;
                    Intrinsics.checkNotNull(message);
                    string = message;
                }
                // The no-pickup and server-message cases share this dialog, which also receives
                // pickupOnly.
                Welmeto_Buddy_Summary_Page.showAddressChangeDialog(page, string, pickupOnly);
                return;
            }
            // Success path; the loader is not dismissed here.
            Welmeto_Buddy_Summary_Page.submitOrderFromDialog(page);
            return;
        }
        AppUtils.INSTANCE.hideLoader();
        Welmeto_Buddy_Summary_Page.showErrorDialog(page, string2);
    }

    public SummaryCallback(Welmeto_Buddy_Summary_Page summaryPage, boolean pickupOnly) {
        this.page = summaryPage;
        this.pickupOnly = pickupOnly;
    }

    @Override
    public void onFailure(Call<PickupResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideLoader();
        Welmeto_Buddy_Summary_Page summaryPage = page;
        String string = summaryPage.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(string, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        Welmeto_Buddy_Summary_Page.showErrorDialog(summaryPage, string);
    }
}
