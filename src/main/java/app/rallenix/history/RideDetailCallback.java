package app.rallenix.history;

import android.app.Activity;
import android.content.Intent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.GenericResponse;
import app.ride.model.BookingListResponse;

import k.r.c.h_2;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Handles the reply to a ride-detail request started from the history list; position is fixed when
 * the callback is created.
 */
public final class RideDetailCallback implements f_2<GenericResponse> {
    public final RalleNixHistoryFragment page;
    public final int position;

    public RideDetailCallback(RalleNixHistoryFragment page, int position) {
        this.page = page;
        this.position = position;
    }
    @Override
    public void b(d_2<GenericResponse> call, c0<GenericResponse> response) {
        h_2.e(call, "call");
        h_2.e(response, "response");
        AppUtils.AppUtils.hideLoading();
        // The detail page opens only when both checks equal 200 and the body is present; any other
        // reply shows the generic error toast.
        if (response.b() == 200&&response.b != null&& h_2.a(((GenericResponse) response.b).statusCode,200)) {
            Intent intent = new Intent(page.getActivity(), RalleNixRideDetailPage.class);
            // position must still index page.orders when the reply arrives, since the list is read
            // only now.
            BookingListResponse.Booking b=page.orders.get(position);
            h_2.c(b);
            // The detail page receives the booking's rideId under the bookingOrderID extra.
            intent.putExtra("bookingOrderID", b.rideId);
            intent.putExtra("bookingOrderPayment", false);
            Activity activity = page.getActivity();
            h_2.c(activity);
            activity.startActivity(intent);
        } else {
            String returnStr = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            h_2.d(returnStr, "getResources()\n         …nt_wrong_Try_again_later)");
            ToastHelper.ToastUtil.showMessage(page.getActivity(), returnStr);
        }
    }

    /**
     * On failure the loading indicator is hidden after the toast is shown, not before.
     */
    @Override
    public void c(d_2<GenericResponse> call, Throwable t) {
        h_2.e(call, "call");
        h_2.e(t, "t");
        String returnStr = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        h_2.d(returnStr, "getResources()\n         …nt_wrong_Try_again_later)");
        ToastHelper.ToastUtil.showMessage(page.getActivity(), returnStr);
        AppUtils.AppUtils.hideLoading();
    }
}
