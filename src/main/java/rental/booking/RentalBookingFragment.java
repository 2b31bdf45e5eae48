/*
 * Fragment that shows the signed-in user's rental bookings as a paged list. onResume calls
 * fetchBookings, which resets loadedCount, sets up the shared preferences on first use and loads
 * the stored user. It then either requests the first page with the loader or shows the empty
 * state. requestBookings asks for 10 orders from an offset and hands the reply to BookingCallback,
 * which fills bookingList through groupBookings and manages bookingAdapter. A local
 * "pushNotification" broadcast, registered in onResume and unregistered in onStop, reloads from
 * the first page, and onDestroy cancels the last request.
 */
package rental.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.RestApiService;
import app.ui.binding.FragmentRentalBookingBinding;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.rental.history.RentalHistoryAdapter;
import app.network.orders.OrdersByStatusResponse;
import app.imagepicker.AppPreferences;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class RentalBookingFragment extends Fragment {

    /**
     * Set in onCreateView; before that it is null, and the accessors below throw
     * UninitializedPropertyAccessException.
     */
    public FragmentRentalBookingBinding binding;
    /**
     * Created by BookingCallback on a successful first page; null after a fresh load starts until
     * that page arrives.
     */
    public RentalHistoryAdapter bookingAdapter;
    /**
     * Shared by reference with bookingAdapter; it may end in a null loading row while a later page
     * is pending.
     */
    public ArrayList<OrdersByStatusResponse.OngoingOrder> bookingList;
    public UserDetails user;
    public BroadcastReceiver pushReceiver;
    /**
     * Holds only the most recent request; each requestBookings call overwrites it, so onDestroy
     * cancels only that one.
     */
    public Call<OrdersByStatusResponse> bookingCall;
    /**
     * Sum of key counts from successful responses since the last fetchBookings; it is the offset
     * sent for the next page.
     */
    public int loadedCount;
    public Map<Integer, View> viewCache;

    public RentalBookingFragment() {
        viewCache = new LinkedHashMap<>();
        bookingList = new ArrayList<>();
    }

    /**
     * Flattens the response map into bookingList. Keys are sorted descending, and each key's
     * orders are added in list order. For example, keys "a", "c", "b" add c's orders, then b's,
     * then a's. An offset of 0 starts a new list; any other offset appends.
     */
    public static final void groupBookings(RentalBookingFragment program, HashMap<String, ArrayList<OrdersByStatusResponse.OngoingOrder>> orderList, int offset) {
        if (offset == 0) {
            program.bookingList = new ArrayList<>();
        }

        if (!orderList.isEmpty()) {
            ArrayList<String> keys = new ArrayList<>();
            keys.addAll(orderList.keySet());
            // compareKeys reverses natural string order, which gives the descending sort.
            CollectionsKt.sortWith(keys, (k,o)->compareKeys(k, o));

            int keyCount = keys.size();
            for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                ArrayList<OrdersByStatusResponse.OngoingOrder> list = orderList.get(keys.get(keyIndex));
                // Keys with a null or empty list add nothing.
                if (list != null && list.size() > 0) {
                    int l = list.size();
                    for (int j = 0; j < l; j++) {
                        OrdersByStatusResponse.OngoingOrder ongoingOrder = list.get(j);
                        Intrinsics.checkNotNull(ongoingOrder);
                        // Orders with status "PaymentFailure" are never added, so a page can add
                        // fewer rows than it returned.
                        if (ongoingOrder.orderStatus.equals("PaymentFailure")) {
                            continue;
                        }
                        program.bookingList.add(ongoingOrder);
                    }
                }
            }
        }
    }

    public final void fetchBookings() {
        // Resetting to 0 makes the next request a fresh first page that replaces the list.
        loadedCount = 0;
        Context context = getActivity();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context, "activity!!");
        Intrinsics.checkNotNullParameter(context, "context");
        // Static preferences are set up only on the first call, using a private file named after
        // the package; later calls reuse them.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPref =context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPref;
            Intrinsics.checkNotNull(sharedPref);
            SharedPreferences.Editor edit=sharedPref.edit();
            AppPreferences.editor = edit;
        }

        AppPreferences appPreferences = AppPreferences.INSTANCE;
        UserDetails userLogin = appPreferences.getUserLogin();
        user = userLogin;
        // With no stored user, no request is sent and the empty state is shown.
        if (userLogin != null) {
            requestBookings(true, loadedCount);
        } else {
            updateEmptyState();
        }
    }

    public final void requestBookings(boolean showLoader, int offset) {
        // A loader request hides both the list and the empty state until BookingCallback or
        // updateEmptyState shows one again.
        if (showLoader) {
            FragmentRentalBookingBinding progressBinding = binding;
            if (progressBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            progressBinding.progressBar.setVisibility(View.VISIBLE);
            FragmentRentalBookingBinding listBinding = binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            listBinding.recyclerView.setVisibility(View.GONE);
            FragmentRentalBookingBinding emptyBinding = binding;
            if (emptyBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            emptyBinding.emptyState.setVisibility(View.GONE);
        }

        RetrofitProvider companion = RetrofitProvider.instance;
        Retrofit retrofit = companion.getRetrofit(getActivity());
        Intrinsics.checkNotNull(retrofit);
        Object create = retrofit.create(RestApiService.class);
        Intrinsics.checkNotNullExpressionValue(create, "ApiHeaderClient.client(a…ApiInterface::class.java)");
        RestApiService restApiService = (RestApiService) create;
        String offsetText = String.valueOf(offset);
        UserDetails userDetails = user;
        Intrinsics.checkNotNull(userDetails);
        // The offset is sent as text, and the page size is the fixed string "10".
        Call<OrdersByStatusResponse> orders = restApiService.listRentalOrders(offsetText, "10", userDetails.userId, "40818");
        bookingCall = orders;
        Intrinsics.checkNotNull(orders);
        // The callback receives the same offset as its page, so offset 0 means a fresh list in
        // BookingCallback.
        orders.enqueue(new BookingCallback(showLoader, this, offset));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        FragmentRentalBookingBinding fragmentRentalBookingBinding = FragmentRentalBookingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(fragmentRentalBookingBinding, "inflate(layoutInflater)");
        this.binding = fragmentRentalBookingBinding;

        // Any broadcast with the "pushNotification" action triggers a full reload from the first
        // page.
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if (Intrinsics.areEqual(intent.getAction(), "pushNotification")) {
                    fetchBookings();
                }
            }
        };
        FragmentRentalBookingBinding fixedSizeBinding = binding;
        if (fixedSizeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        fixedSizeBinding.recyclerView.setHasFixedSize(true);

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        FragmentRentalBookingBinding layoutBinding = binding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        layoutBinding.recyclerView.setLayoutManager(layoutManager);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    // Sorts keys in descending order.
    public static int compareKeys(String left, String right) {

        String str = right;
        Intrinsics.checkNotNullExpressionValue(left, "left");
        // Compares right to left. For example, compareKeys("a", "b") returns "b".compareTo("a"),
        // which is positive, so "b" sorts first.
        return str.compareTo(left);
    }

    // Shows the list when there are bookings, otherwise the empty state.
    public final void updateEmptyState() {
        // If binding is null, the thrown UninitializedPropertyAccessException is caught below, so
        // the method then changes nothing.
        try {

            boolean hasBookings = false;
            // A list holding only the null loading row counts as non-empty and keeps the list
            // visible.
            if (bookingList != null && !bookingList.isEmpty()) {
                hasBookings = true;
            }
            if (!hasBookings) {

                FragmentRentalBookingBinding fragmentRentalBookingBinding = binding;
                if (fragmentRentalBookingBinding != null) {
                    fragmentRentalBookingBinding.recyclerView.setVisibility(View.GONE);
                    FragmentRentalBookingBinding emptyStateBinding = binding;
                    if (emptyStateBinding != null) {
                        emptyStateBinding.emptyState.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;

            }

            FragmentRentalBookingBinding listBinding = binding;
            if (listBinding != null) {
                listBinding.recyclerView.setVisibility(View.VISIBLE);
                FragmentRentalBookingBinding hiddenStateBinding = binding;
                if (hiddenStateBinding != null) {
                    hiddenStateBinding.emptyState.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling an enqueued Retrofit call delivers onFailure to BookingCallback, which
            // then hides the loader and updates the empty state.
            if (bookingCall != null) {
                Call<OrdersByStatusResponse> call = bookingCall;
                Intrinsics.checkNotNull(call);
                call.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    @Override

    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from the first page and replaces the list.
        fetchBookings();
        try {
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
            BroadcastReceiver broadcastReceiver = pushReceiver;
            Intrinsics.checkNotNull(broadcastReceiver);
            // Registered on every resume and removed in onStop, so broadcasts reload the list only
            // while the fragment is active.
            instance.registerReceiver(broadcastReceiver, new IntentFilter("pushNotification"));
        } catch (Exception ignored) {
        }
    }

    @Override

    public void onStop() {
        super.onStop();
        try {
            // The null check skips unregistering when onCreateView never created the receiver.
            if (pushReceiver != null) {
                FragmentActivity activity = getActivity();
                Intrinsics.checkNotNull(activity);
                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
                BroadcastReceiver broadcastReceiver = pushReceiver;
                Intrinsics.checkNotNull(broadcastReceiver);
                instance.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception ignored) {
        }
    }
}
