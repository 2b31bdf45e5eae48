/*
 * Retrofit callback that loads one order into a taxi rating dialog. Every reply first dismisses
 * the global progress indicator. A response then swaps the loading view for the rating layout. A
 * 200 reply with a status-200 body stores the first order, fills the dialog, and either locks the
 * rating widgets to show an existing driver rating or unlocks them for input. A bad 200 body or a
 * network failure finishes the hosting activity. Any exception in onResponse, including parse and
 * lookup errors, is swallowed by the catch.
 */
package app.rallenix.history;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.ride.model.OrderListResponse;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class RatingCallback implements Callback<OrderListResponse> {
    public final TaxiRatingDialog ratingDialog;

    public RatingCallback(TaxiRatingDialog taxiRatingDialog) {
        this.ratingDialog = taxiRatingDialog;
    }

    @Override
    public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Dismissed before any view work, so it happens even when a later step throws.
        AppUtils.INSTANCE.dismissProgress();
        try {
            // requireView throws if the dialog has no view; the catch below absorbs that.
            this.ratingDialog.requireView().findViewById(ViewIds.ratingDialogLoading).setVisibility(View.GONE);
            this.ratingDialog.requireView().findViewById(ViewIds.customize).setVisibility(View.VISIBLE);
            Context context = this.ratingDialog.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context.getResources().getString(R.string.Something_went_wrong_Try_again_later), "context!!.resources\n    \u2026nt_wrong_Try_again_later)");
            // Unless response.code() is 200, nothing beyond the loading swap happens.
            if (response.code() == 200) {
                OrderListResponse orderListResponse = response.body();
                // HTTP 200 alone is not enough: the body must exist and carry statusCode 200, or
                // the host activity is finished.
                if (!response.isSuccessful() || orderListResponse == null || orderListResponse.statusCode != 200 || response.body() == null) {
                    Activity activity = this.ratingDialog.getActivity();
                    Intrinsics.checkNotNull(activity);
                    activity.finish();
                    return;
                }
                // Only the first order is used; an empty orders list throws inside the try and is
                // swallowed, leaving the rating layout visible but unfilled.
                this.ratingDialog.bookingOrder = orderListResponse.orders.get(0);
                this.ratingDialog.populateViews();
                OrderListResponse.RatingItem ratingItem = null;
                OrderListResponse.OrderItem orderItem = this.ratingDialog.bookingOrder;
                Intrinsics.checkNotNull(orderItem);
                // The last rating whose type is "driver" wins; for ratings [driver 3, rider 5,
                // driver 4] the driver 4 entry is kept.
                Iterator<OrderListResponse.RatingItem> it = orderItem.ratings.iterator();
                while (it.hasNext()) {
                    OrderListResponse.RatingItem next = it.next();
                    if (next.type.equals("driver")) {
                        ratingItem = next;
                    }
                }
                // With a driver rating, the bar becomes read-only, the review field is disabled,
                // and the counter and submit row are hidden. A rating of "4.5" shows 4.5 stars,
                // and an empty string shows 0. Without a driver rating, the same widgets are
                // unlocked and shown for input.
                if (ratingItem != null) {
                    ((RatingBar) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.ratingBarTaxiRating)).setIsIndicator(true);
                    ((EditText) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.editTextReviewTaxi)).setEnabled(false);
                    ((TextView) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.reviewTexiBookingLength)).setVisibility(View.GONE);
                    ((RatingBar) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.ratingBarTaxiRating)).setRating(ratingItem.rating.length() > 0 ? Float.parseFloat(ratingItem.rating) : 0.0f);
                    ((EditText) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.editTextReviewTaxi)).setText(ratingItem.description);
                    ((LinearLayout) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.linearSubmit)).setVisibility(View.GONE);
                    return;
                }
                ((RatingBar) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.ratingBarTaxiRating)).setIsIndicator(false);
                ((EditText) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.editTextReviewTaxi)).setEnabled(true);
                ((TextView) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.reviewTexiBookingLength)).setVisibility(View.VISIBLE);
                ((LinearLayout) this.ratingDialog.requireView().findViewById(ViewIds.customize).findViewById(ViewIds.linearSubmit)).setVisibility(View.VISIBLE);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Dismisses progress, then finishes the host activity only when the dialog is still attached.
     */
    @Override
    public void onFailure(Call<OrderListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.dismissProgress();
        Activity activity = this.ratingDialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
