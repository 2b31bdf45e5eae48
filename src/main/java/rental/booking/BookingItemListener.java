/*
 * Connects the bookings list's adapter callbacks to the fragment. onLoadMore appends a null
 * loading row, schedules a full adapter refresh, and requests the next page from loadedCount
 * without the full-screen loader. onItemClick opens one of two detail screens, passing the order
 * as JSON under a key that matches that screen.
 */
package rental.booking;

import android.content.Intent;

import app.rental.history.RentalHistoryAdapter;
import app.network.orders.OrdersByStatusResponse;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryDetailPage;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryStatusPage;

import kotlin.jvm.internal.Intrinsics;

public final class BookingItemListener implements RentalHistoryAdapter.HistoryListener {

    public final RentalBookingFragment fragment;

    public BookingItemListener(RentalBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // null entry acts as the loading row until the next page arrives
        fragment.bookingList.add(null);
        RentalBookingFragment rentalBookingFragment = fragment;
        // Posting runs the refresh after the current message, outside any RecyclerView layout or
        // scroll pass in progress.
        fragment.binding.recyclerView.post( ()->refreshAdapter(rentalBookingFragment));
        // Sent with showLoader false, so the list stays visible and BookingCallback appends to it.
        fragment.requestBookings(false, fragment.loadedCount);
    }

    public static final void refreshAdapter(RentalBookingFragment rentalBookingFragment) {
        Intrinsics.checkNotNullParameter(rentalBookingFragment, "this$0");
        RentalHistoryAdapter adapter = rentalBookingFragment.bookingAdapter;
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(int position, OrdersByStatusResponse.OngoingOrder item) {
        Intent intent;
        String str;
        Intrinsics.checkNotNull(item);
        // Only "Trip Cancelled" opens the detail page under "riderTaxiModel"; every other status
        // opens the status page under "rentalHistoryModel".
        if (!item.orderStatus.equals("Trip Cancelled")) {
            intent = new Intent(fragment.getActivity(), CarRentalHistoryStatusPage.class);
            str = "rentalHistoryModel";
        } else {
            intent = new Intent(fragment.getActivity(), CarRentalHistoryDetailPage.class);
            str = "riderTaxiModel";
        }
        // Gson serializes the whole order, so the receiving screen must read the extra under the
        // same key.
        String json = new Gson().toJson(item);
        intent.putExtra(str, json);
        fragment.startActivity(intent);
    }


}
