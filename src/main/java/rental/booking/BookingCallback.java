/*
 * Handles the result of one page request for the rental bookings list and writes it into the
 * fragment's bookingList, bookingAdapter and visibility state. page is the offset the request was
 * sent with. Page 0 replaces the list and creates a new adapter. Any other page first removes the
 * trailing null loading row that BookingItemListener.onLoadMore added, then appends to the same
 * list. loadedCount grows by the number of keys in each response and becomes the offset of the
 * next request. Both paths finish with updateEmptyState.
 */
package rental.booking;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.binding.FragmentRentalBookingBinding;
import app.rental.history.RentalHistoryAdapter;
import app.network.orders.OrdersByStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BookingCallback implements Callback<OrdersByStatusResponse> {
    /**
     * Mirrors the showLoader argument of requestBookings; on success only such requests hide the
     * progress bar here.
     */
    public final boolean showLoader;
    public final RentalBookingFragment fragment;
    public final int page;

    @Override
    public void onResponse(Call<OrdersByStatusResponse> call, Response<OrdersByStatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (showLoader) {
            FragmentRentalBookingBinding binding = fragment.binding;
            // A null binding makes the Kotlin helper throw UninitializedPropertyAccessException,
            // so the throw null after it is never reached.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.progressBar.setVisibility(View.GONE);
        }
        // On an empty list, get(size - 1) throws IndexOutOfBoundsException, and the catch swallows
        // it so that the response is still processed.
        try {
            if (page == 0) {
                // For a fresh load the old adapter is dropped; a new one is made below, once the
                // new list exists.
                fragment.bookingAdapter = null;
                fragment.bookingList = new ArrayList<>();
            } else if (fragment.bookingList.get(fragment.bookingList.size() - 1) == null) {
                // drop the loading placeholder added for the next page
                fragment.bookingList.remove(fragment.bookingList.size() - 1);
                RentalHistoryAdapter adapter = fragment.bookingAdapter;
                Intrinsics.checkNotNull(adapter);
                // After the remove, the new size equals the removed index. For example, 11 entries
                // with null at index 10 become 10, and position 10 is reported as removed.
                adapter.notifyItemRemoved(fragment.bookingList.size());
            }
        } catch (Exception ignored) {

        }
        try {
            // Both the HTTP code and the body's own statusCode must be 200; otherwise the list
            // keeps only what the placeholder removal left, and the empty-state check still runs.
            if (response.code() == 200) {
                OrdersByStatusResponse body = response.body();
                Intrinsics.checkNotNull(body);
                if (body.statusCode == 200) {
                    OrdersByStatusResponse ordersBody = response.body();
                    Intrinsics.checkNotNull(ordersBody);
                    Map<String, ArrayList<OrdersByStatusResponse.OngoingOrder>> map = ordersBody.orders;
                    Intrinsics.checkNotNull(map);
                    // An empty map changes no data and does not clear the adapter's loading flag
                    // here.
                    if (!map.isEmpty()) {
                        OrdersByStatusResponse groupedBody = response.body();
                        Intrinsics.checkNotNull(groupedBody);
                        HashMap<String, ArrayList<OrdersByStatusResponse.OngoingOrder>> hashMap = groupedBody.orders;
                        Intrinsics.checkNotNull(hashMap);
                        // Counts map keys, not orders. For example, a response with 3 keys holding
                        // 10 orders in all adds 3.
                        fragment.loadedCount += hashMap.size();
                        // For page 0, groupBookings swaps in a new bookingList, so the adapter
                        // must be built after this call to hold the new instance.
                        RentalBookingFragment.groupBookings(fragment, hashMap, page);
                        RentalHistoryAdapter rentalHistoryAdapter;
                        if (page == 0) {
                            FragmentActivity activity = fragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            // The adapter gets the list instance that later pages append to, which
                            // is why those pages only need notifyDataSetChanged.
                            rentalHistoryAdapter = new RentalHistoryAdapter(activity, fragment.bookingList, fragment.binding.recyclerView, new BookingItemListener(fragment));
                            fragment.bookingAdapter = rentalHistoryAdapter;
                            fragment.binding.recyclerView.setAdapter(fragment.bookingAdapter);
                        } else {
                            rentalHistoryAdapter = fragment.bookingAdapter;
                            Intrinsics.checkNotNull(rentalHistoryAdapter);
                            rentalHistoryAdapter.notifyDataSetChanged();
                        }
                        rentalHistoryAdapter = fragment.bookingAdapter;
                        Intrinsics.checkNotNull(rentalHistoryAdapter);
                        // Reached only for a non-empty successful page, after the adapter has been
                        // created or refreshed.
                        rentalHistoryAdapter.loading = false;
                    }
                }
            }
            // Runs for every response that gets this far, including non-200 codes, so the empty
            // state reflects whatever the list now holds.
            fragment.updateEmptyState();
        } catch (Exception ignored) {

        }


    }

    @Override
    public void onFailure(Call<OrdersByStatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        FragmentRentalBookingBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.progressBar.setVisibility(View.GONE);
        try {
            // drop the loading placeholder added for the next page and allow another attempt
            if (page != 0) {
                if (fragment.bookingList.get(fragment.bookingList.size() - 1) == null) {
                    fragment.bookingList.remove(fragment.bookingList.size() - 1);
                    RentalHistoryAdapter adapter = fragment.bookingAdapter;
                    Intrinsics.checkNotNull(adapter);
                    adapter.notifyItemRemoved(fragment.bookingList.size());
                }
                // The loading flag is cleared even when the last entry was not the null
                // placeholder; a first-page failure leaves the adapter untouched.
                RentalHistoryAdapter pagedAdapter = fragment.bookingAdapter;
                Intrinsics.checkNotNull(pagedAdapter);
                pagedAdapter.loading = false;
            }
        } catch (Exception ignored) {

        }
        // Outside the try, so it runs even if the placeholder cleanup throws.
        fragment.updateEmptyState();

    }

    public BookingCallback(boolean showLoader, RentalBookingFragment fragment, int page) {
        this.showLoader = showLoader;
        this.fragment = fragment;
        this.page = page;
    }
}
