/*
 * Checks whether the preferred shop is open at the scheduled time before the summary page
 * continues its order. Only a reply with HTTP 200, body code 200 and a result status other than
 * "1" stops the flow with a closed-shop dialog. Every other outcome, including non-200 replies and
 * network failures, goes on to resolveAddressAndOrder. Both callbacks dismiss the loader first.
 */
package app.buddy.shop;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Summary_Page;

import app.restaurant.schedule.slots.OrderSlotResponse;
import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SummaryStatusCallback implements Callback<OrderSlotResponse> {
    public final Welmeto_Buddy_Summary_Page page;

    public SummaryStatusCallback(Welmeto_Buddy_Summary_Page summaryPage) {
        this.page = summaryPage;
    }

    @Override
    public void onResponse(Call<OrderSlotResponse> call, Response<OrderSlotResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideLoader();
        Intrinsics.checkNotNullExpressionValue(this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later),
                "getResources()\n         \u2026nt_wrong_Try_again_later)");
        if (response.code() == 200) {
            OrderSlotResponse result = response.body();
            Intrinsics.checkNotNull(result);
            if (result.code == 200) {
                OrderSlotResponse result2 = response.body();
                Intrinsics.checkNotNull(result2);
                OrderSlotResponse.OrderStatus slotResult = result2.result;
                // Once both codes are 200, result and its status must be non-null or the checks
                // fail.
                Intrinsics.checkNotNull(slotResult);
                String str = slotResult.status;
                Intrinsics.checkNotNull(str);
                if (!str.equals("1")) {
                    // Example: a shop named Corner Store gives "Closed  Oops ! Corner Store is
                    // closed at your scheduled time."
                    StringBuilder builder = new StringBuilder("Closed  Oops ! ");
                    builder.append(this.page.getPreferredShopName());
                    builder.append(" is closed at your scheduled time.");
                    String message = builder.toString();
                    Welmeto_Buddy_Summary_Page.showErrorDialog(this.page, message);
                    return;
                }
            }
        }
        this.page.resolveAddressAndOrder();
    }

    @Override
    public void onFailure(Call<OrderSlotResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideLoader();
        // A failed request does not block the order; it proceeds as if the shop were open.
        this.page.resolveAddressAndOrder();
    }
}
