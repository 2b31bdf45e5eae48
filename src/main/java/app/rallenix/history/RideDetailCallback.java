/*
 * Handles the reply to a network call made for one row of a RalleNixHistoryFragment's orders list.
 * On success it opens RalleNixRideDetailPage for that row's ride; on any other outcome it shows a
 * generic error toast. Both onResponse and onFailure hide the shared AppUtils loading indicator.
 * The position given at construction is used to index page.orders only when the reply arrives, so
 * that list must still hold the same row at that index.
 */
package app.rallenix.history;

import android.app.Activity;
import android.content.Intent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.DataResponse;
import app.ride.model.BookingListResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class RideDetailCallback implements Callback<DataResponse> {
    public final RalleNixHistoryFragment page;
    public final int position;

    public RideDetailCallback(RalleNixHistoryFragment page, int position) {
        this.page = page;
        this.position = position;
    }
    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideLoading();
        // All three conditions are needed: HTTP 200, a non-null body and a body statusCode equal
        // to 200. An HTTP 200 whose statusCode is anything else still ends in the error toast.
        if (response.code() == 200&&response.body() != null&& Intrinsics.areEqual(((DataResponse) response.body()).statusCode,200)) {
            Intent intent = new Intent(page.getActivity(), RalleNixRideDetailPage.class);
            BookingListResponse.Booking b=page.orders.get(position);
            // A null entry at this position throws here, before any intent extras are set or an
            // activity is started.
            Intrinsics.checkNotNull(b);
            intent.putExtra("bookingOrderID", b.rideId);
            // The ride id and this false payment flag are the only extras the detail page
            // receives.
            intent.putExtra("bookingOrderPayment", false);
            Activity activity = page.getActivity();
            // Throws if the fragment is no longer attached to an activity when the reply comes
            // back.
            Intrinsics.checkNotNull(activity);
            activity.startActivity(intent);
        } else {
            String returnStr = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            Intrinsics.checkNotNullExpressionValue(returnStr, "getResources()\n         …nt_wrong_Try_again_later)");
            ToastHelper.ToastUtil.showMessage(page.getActivity(), returnStr);
        }
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Unlike onResponse, this path shows the toast first and only then hides the loading
        // indicator.
        String returnStr = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(returnStr, "getResources()\n         …nt_wrong_Try_again_later)");
        ToastHelper.ToastUtil.showMessage(page.getActivity(), returnStr);
        AppUtils.INSTANCE.hideLoading();
    }
}
