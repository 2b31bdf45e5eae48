/*
 * Shows the signed-in user's taxi ride history as a paged RecyclerView list and handles the
 * actions on each row: opening details, sending a place-order request, cancelling with a reason,
 * and paying through Razorpay Checkout. setUpOrderList resets the offset and calls loadPage, whose
 * OrderListCallback fills the shared orders list and adapter. OrderItemListener sends row events
 * back into the fragment. A payment sets paymentInProgress and selectedOrderId; a later change on
 * the activity's SwitchViewModel, while this fragment's menu is visible, triggers a delayed
 * fetchOrderStatus. A local "pushNotification" broadcast, registered in onResume and dropped in
 * onStop, reloads the list.
 */
package app.rallenix.history;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixMainPage;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.ride.list.TaxiRideHistoryAdapter;
import app.ride.model.BookingListResponse;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.order.model2.StatusResponse;
import app.payment.model.DataResponse;
import app.payment.model.PaymentStatusResponse;
import app.payment.model.TransactionStatusResponse;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.state.SwitchViewModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RalleNixHistoryFragment extends Fragment {

    /**
     * Ignores the emitted value and acts only when this page is visible and doPayment has started
     * a payment. Clearing paymentInProgress first means each payment gets one status check, even
     * if the LiveData emits again. After the 5000 ms delay, fetchOrderStatus runs on the main
     * thread while the loader is still shown.
     */
    public Observer<Boolean> paymentObserver = enabled -> {
        if (this.menuVisible && this.paymentInProgress) {
            this.paymentInProgress = false;
            AppUtils.INSTANCE.showLoader(getActivity());
            new Handler().postDelayed(() -> fetchOrderStatus(), 5000L);
        }
    };
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public UserDetails user;
    /**
     * Rows in display order, shared with the adapter. A trailing null is the loading row that
     * onLoadMore appends and the next response removes.
     */
    public ArrayList<BookingListResponse.Booking> orders = new ArrayList<>();
    public Call<BookingListResponse> orderListCall;
    public TaxiRideHistoryAdapter adapter;

    public View rootView;
    /**
     * Number of bookings the server has returned so far, counted before addOrders filters out
     * failed payments. loadPage sends it as the page argument, so it works as an offset.
     */
    public int loadedCount;
    public boolean paymentInProgress;
    /**
     * Ride id of the last row whose payment button was pressed; fetchOrderStatus queries this id.
     */
    public String selectedOrderId = "";

    public Call<PaymentStatusResponse> paymentCall;
    public Call<DataResponse> placeRequestCall;
    public Call<StatusResponse> cancelRequestCall;

    /**
     * Set from setMenuVisibility and used to gate paymentObserver.
     */
    public boolean menuVisible;
    public BroadcastReceiver pushReceiver;
    public SwitchViewModel razorPayViewModel;

    public final View getRootView() {
        return rootView;
    }

    public final void setUpOrderList() {
        Context activity = getActivity();
        // Fills AppPreferences when it has not been set yet, using the private SharedPreferences
        // file named after the package. getUserLogin below reads from it.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        user = AppPreferences.instance.getUserLogin();
        ((RecyclerView) rootView.findViewById(ViewIds.carRideOrderListRecylerView)).setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((RecyclerView) rootView.findViewById(ViewIds.carRideOrderListRecylerView)).setLayoutManager(mLayoutManager);
        // Resetting the offset makes the next request start from the first result. With no
        // logged-in user nothing is requested and the empty layout is shown.
        loadedCount = 0;
        if (null != user)
            loadPage(true, 0);
        else {
            updateEmptyState();
        }

        // The view model is scoped to the activity, so it and its observer outlive this fragment's
        // view. onResume and onDestroy remove paymentObserver, and this call adds it back each
        // time the list is set up.
        razorPayViewModel = new ViewModelProvider(getActivity()).get(SwitchViewModel.class);
        getRazorPayViewModel().getEnabled().observe(getActivity(), paymentObserver);
    }

    /**
     * Requests one batch of bookings starting at pageNo, which is 0 for a fresh list and
     * loadedCount for later batches. With showLoading, the full-screen loader replaces both the
     * list and the empty layout until the callback hides it. user must be non-null here.
     */
    public final void loadPage(boolean showLoading, int pageNo) {
        if (showLoading) {
            rootView.findViewById(ViewIds.carRideOrderLoadingLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.carRideOrderListRecylerView).setVisibility(View.GONE);
            rootView.findViewById(ViewIds.carRideOrderNoDataLayout).setVisibility(View.GONE);
        }
        RestApiService restService = RetrofitProvider.instance.getApiClient(getActivity()).create(RestApiService.class);
        // The literal arguments after the user id are sent unchanged on every request.
        orderListCall = restService.getTaxiBookingList(
                String.valueOf(pageNo),
                "10",
                user.userId,
                "1",
                "1",
                "40818"
        );
        orderListCall.enqueue(new OrderListCallback(showLoading, this, pageNo));
    }


    /**
     * Handles the booking-list response for one request; pageNo tells whether it starts a new list
     * (0) or adds to the current one.
     */
    public static final class OrderListCallback implements Callback<BookingListResponse> {
        public final boolean showLoading;
        public final RalleNixHistoryFragment fragment;
        public final int pageNo;

        public OrderListCallback(boolean showLoading, RalleNixHistoryFragment fragment, int pageNo) {
            this.showLoading = showLoading;
            this.fragment = fragment;
            this.pageNo = pageNo;
        }

        @Override
        public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
            if (showLoading) {
                fragment.rootView.findViewById(ViewIds.carRideOrderLoadingLayout).setVisibility(View.GONE);
            }
            try {
                // Page 0 drops the old adapter and list, so old rows never mix with new ones. For
                // later pages, the null loading row from onLoadMore is removed first; on an empty
                // list get(-1) throws and the catch leaves everything unchanged.
                if (pageNo == 0) {
                    fragment.adapter = null;
                    fragment.orders = new ArrayList<>();
                } else if (fragment.orders.get(fragment.orders.size() - 1) == null) {
                    fragment.orders.remove(fragment.orders.size() - 1);
                    fragment.adapter.notifyItemRemoved(fragment.orders.size());
                }
            } catch (Exception e) {

            }
            try {
                // Both the HTTP code and the body's code must be 200. A null body throws
                // here, and the catch then skips updateEmptyState for this response.
                if (response.code() == 200 && response.body().code == 200) {
                    BookingListResponse bookingListResponse = response.body();
                    // An empty data list leaves orders and the adapter as they were, so only
                    // updateEmptyState runs.
                    if (!bookingListResponse.data.isEmpty()) {
                        // The raw count is added before filtering. For example, a first batch of
                        // 10 with 2 failed payments shows 8 rows but sets loadedCount to 10, so
                        // the next request starts at 10.
                        fragment.loadedCount += bookingListResponse.data.size();
                        fragment.addOrders(bookingListResponse.data, pageNo);
                        if (pageNo == 0) {
                            // A new adapter is built only for the first batch. Later batches go
                            // into the same orders list the adapter already holds, so a notify is
                            // enough.
                            fragment.adapter = new TaxiRideHistoryAdapter(fragment.getActivity(), fragment.orders, (RecyclerView) fragment.rootView.findViewById(ViewIds.carRideOrderListRecylerView), new OrderItemListener(fragment));
                            ((RecyclerView) fragment.rootView.findViewById(ViewIds.carRideOrderListRecylerView)).setAdapter(fragment.adapter);
                        } else {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        // Clearing isLoading lets the adapter call onLoadMore again.
                        fragment.adapter.isLoading = false;
                    }
                }


                fragment.updateEmptyState();
            } catch (Exception e) {

            }

        }

        @Override
        public void onFailure(Call<BookingListResponse> call, Throwable t) {
            fragment.rootView.findViewById(ViewIds.carRideOrderLoadingLayout).setVisibility(View.GONE);
            // A failed later page drops its loading row and lets the adapter ask again.
            if (pageNo != 0 && fragment.adapter != null) {
                if (!fragment.orders.isEmpty() && fragment.orders.get(fragment.orders.size() - 1) == null) {
                    fragment.orders.remove(fragment.orders.size() - 1);
                    fragment.adapter.notifyItemRemoved(fragment.orders.size());
                }
                fragment.adapter.isLoading = false;
            }
            fragment.updateEmptyState();
        }

        /**
         * Passes row events from TaxiRideHistoryAdapter to the fragment; each position is an index
         * into fragment.orders.
         */
        public static final class OrderItemListener implements TaxiRideHistoryAdapter.OnRideActionListener {
            public final RalleNixHistoryFragment fragment;

            public OrderItemListener(RalleNixHistoryFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onItemClick(int position, BookingListResponse.Booking booking) {
                Intent orderDetailsIntent = null;

                // Cancelled, completed and payment-pending rides open the detail page. Other rides
                // open the main page only when AppUtils.isRalleNixBooking accepts them; otherwise
                // they also open the detail page.
                if (booking.orderStatus.equals("Trip Cancelled") || booking.orderStatus.equals("Trip Completed") || booking.orderStatus.equals("Payment Pending")) {
                    orderDetailsIntent = new Intent(fragment.getActivity(), RalleNixRideDetailPage.class);
                    orderDetailsIntent.putExtra("bookingOrderID", booking.rideId);
                    fragment.getActivity().startActivity(orderDetailsIntent);
                } else if (AppUtils.INSTANCE.isRalleNixBooking(booking)) {
                    orderDetailsIntent = new Intent(fragment.getActivity(), RalleNixMainPage.class);
                    orderDetailsIntent.putExtra("isCarTaxingBooking", true);
                    orderDetailsIntent.putExtra("taxiBookingId", booking.rideId);
                    orderDetailsIntent.putExtra("isCarPaymentPage", false);
                    fragment.startActivity(orderDetailsIntent);
                } else {
                    orderDetailsIntent = new Intent(fragment.getActivity(), RalleNixRideDetailPage.class);
                    orderDetailsIntent.putExtra("bookingOrderID", booking.rideId);
                    fragment.getActivity().startActivity(orderDetailsIntent);
                }
            }

            @Override
            public void onRideButtonOneClick(int position) {
                // Button one sends the place-order request with request type "1". The row position is
                // passed to the callback.
                fragment.requestPlaceOrder(fragment.orders.get(position).rideId, "1", position);
            }

            /**
             * Asks for a cancellation reason in a full-screen dialog that only its buttons can
             * close, then sends cancelOrderWithReason. The ride id is read when the dialog opens,
             * so the request targets that row even if the list reloads in the meantime.
             */
            @Override
            public void onRideButtonTwoClick(int position) {
                String orderId = fragment.orders.get(position).rideId;
                Dialog onlineOrderCancelDialog = new Dialog(fragment.getActivity());
                onlineOrderCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                onlineOrderCancelDialog.setCancelable(false);
                onlineOrderCancelDialog.setContentView(R.layout.order_cancel_dialog);
                onlineOrderCancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                EditText commonEditDialogReason = onlineOrderCancelDialog.findViewById(R.id.commonEditDialogReason);

                Button commonEditDialogNotNowBtn = onlineOrderCancelDialog.findViewById(R.id.commonEditDialogNotNowBtn);
                Button commonEditDialogSubmitBtn = onlineOrderCancelDialog.findViewById(R.id.commonEditDialogSubmitBtn);
                commonEditDialogNotNowBtn.setOnClickListener(v -> onlineOrderCancelDialog.dismiss());
                commonEditDialogSubmitBtn.setOnClickListener(v -> {
                    // Any non-empty text passes, including text that is only spaces. An empty
                    // field keeps the dialog open and shows a validation toast.
                    if (commonEditDialogReason.getText().toString().length() > 0) {
                        onlineOrderCancelDialog.dismiss();
                        String cancelOnlineOrderReason = commonEditDialogReason.getText().toString();
                        AppUtils.INSTANCE.showLoader(fragment.getActivity());
                        RestApiService restService = RetrofitProvider.instance.getApiClient(fragment.getActivity()).create(RestApiService.class);
                        fragment.cancelRequestCall = restService.cancelOrderWithReason(orderId, cancelOnlineOrderReason);
                        fragment.cancelRequestCall.enqueue(new CancelOrderCallback(fragment));

                    } else {
                        ToastHelper.instance.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.enter_reason_validation_msg));
                    }
                });
                onlineOrderCancelDialog.show();
                Window window = onlineOrderCancelDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            /**
             * selectedOrderId is stored before the user check so fetchOrderStatus can later query
             * this ride. Only the first preCheckOnlineStatus entry is read: an isPassRazorPay of 1
             * opens Checkout at once, while null or any other value first asks the server for the
             * Razorpay payment status through checkRazorPayStatus.
             */
            @Override
            public void onPaymentClick(int position) {
                fragment.selectedOrderId = fragment.orders.get(position).rideId;
                if (fragment.user != null) {
                    Integer onlineStatus = fragment.orders.get(position).preCheckOnlineStatus.get(0).isPassRazorPay;
                    if (onlineStatus != null && onlineStatus == 1) {
                        fragment.doPayment(fragment.orders.get(position).totalAmount, fragment.orders.get(position).razorPayOrderId, fragment.orders.get(position).rideId);
                    } else {
                        checkRazorPayStatus(fragment.orders.get(position).rideId, fragment.user.userId, fragment.orders.get(position).razorPayOrderId);
                    }
                }

            }

            /**
             * Appends the null loading row and posts the notify so it runs on a later turn of the
             * main loop. The request passes loadedCount as its page argument and does not show the
             * full-screen loader.
             */
            @Override
            public void onLoadMore() {
                fragment.orders.add(null);
                ((RecyclerView) fragment.rootView.findViewById(ViewIds.carRideOrderListRecylerView)).post(() ->
                        fragment.adapter.notifyDataSetChanged()
                );
                fragment.loadPage(false, fragment.loadedCount);
            }

            /**
             * Shows the loader and sends the ride, user and Razorpay order ids. The call is kept
             * in fragment.paymentCall so onDestroy can cancel it, and StatusCallback receives the
             * result.
             */
            private void checkRazorPayStatus(String orderId, String userId, String razorPayId) {
                AppUtils.INSTANCE.showLoader(fragment.getActivity());
                RestApiService restService = RetrofitProvider.instance.getApiClient(fragment.getActivity()).create(RestApiService.class);
                fragment.paymentCall = restService.checkRazorpayPaymentStatus(userId, razorPayId, orderId);
                fragment.paymentCall.enqueue(new StatusCallback(fragment));

            }
        }
    }


    /**
     * Shows the list when it has at least one row, counting a loading row, and the no-data layout
     * otherwise. Exceptions, such as one from a missing rootView, are swallowed.
     */
    public final void updateEmptyState() {
        try {
            if (null == orders || orders.isEmpty()) {
                rootView.findViewById(ViewIds.carRideOrderListRecylerView).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.carRideOrderNoDataLayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ViewIds.carRideOrderListRecylerView).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.carRideOrderNoDataLayout).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The push receiver is only built here. onResume registers it, and onStop and onDestroy
        // unregister it, so reloads happen only while the fragment is started.
        rootView = inflater.inflate(R.layout.car_taxi_history_fragment, container, false);

        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if ("pushNotification".equals(intent.getAction())) {
                    setUpOrderList();
                }
            }
        };
        return getRootView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume razorPayViewModel is still null, and the catch absorbs the
        // exception. Later resumes remove the observer before setUpOrderList adds it again, which
        // leaves a single registration.
        try {
            getRazorPayViewModel();
            getRazorPayViewModel().getEnabled().removeObserver(paymentObserver);
        } catch (Exception e) {

        }
        // Each resume reloads the list from offset 0.
        setUpOrderList();
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));

        } catch (Exception e) {

        }
    }


    /**
     * Asks the server for the status of selectedOrderId after a payment. HTTP 200 with statusCode
     * 200 and a status of "Placed", or one containing "Payment Success", reloads the list and
     * shows the success dialog. Any other 200 reply shows the body's message as a toast, and a
     * non-200 reply or a failure shows a generic error. The loader is hidden in every case.
     */
    private void fetchOrderStatus() {
        RestApiService restService = RetrofitProvider.instance.getApiClient(getActivity())
                .create(RestApiService.class);
        orderStatusCall = restService.getOrderStatus(
                selectedOrderId);
        orderStatusCall.enqueue(new Callback<TransactionStatusResponse>() {
            @Override
            public void onResponse(Call<TransactionStatusResponse> call, Response<TransactionStatusResponse> response) {
                AppUtils.INSTANCE.hideLoader();
                String message;

                if (response.code() == 200) {
                    Integer status = response.body().statusCode;
                    if (status != null && status == 200) {
                        if (response.body().status.equals("Placed")) {
                            setUpOrderList();
                            showPaymentSuccessDialog();
                            return;
                        }
                        if (response.body().status.contains("Payment Success")) {
                            setUpOrderList();
                            showPaymentSuccessDialog();
                            return;
                        }
                    }
                    // Reached for a 200 reply whose statusCode is not 200, or whose status matches
                    // neither success text.
                    message = response.body().message;
                } else {
                    message = getResources().getString(R.string.Something_went_wrong_Try_again_later);
                }

                ToastHelper.instance.showToast(getActivity(), message);

            }


            @Override
            public void onFailure(Call<TransactionStatusResponse> call, Throwable t) {
                String message = getResources().getString(R.string.Something_went_wrong_Try_again_later);
                ToastHelper.instance.showToast(getActivity(), message);
                AppUtils.INSTANCE.hideLoader();
            }
        });
    }

    public Call<TransactionStatusResponse> orderStatusCall;

    /**
     * Reuses the common edit dialog layout with its title and second button hidden. The remaining
     * button, labelled to track the booking, only dismisses the dialog.
     */
    void showPaymentSuccessDialog() {
        Dialog placeOrderRequestDialog = new Dialog(getActivity());
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        placeOrderRequestDialog.setCancelable(false);
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog);
        placeOrderRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView commonEditDialogTitleText = placeOrderRequestDialog.findViewById(R.id.commonEditDialogTitleText);
        TextView commonEditDialogMessageText = placeOrderRequestDialog.findViewById(R.id.commonEditDialogMessageText);
        ImageView commonEditDialogImage = placeOrderRequestDialog.findViewById(R.id.commonEditDialogImage);
        Button commonEditDialogNotNowBtn = placeOrderRequestDialog.findViewById(R.id.commonEditDialogNotNowBtn);
        Button commonEditDialogSubmitBtn = placeOrderRequestDialog.findViewById(R.id.commonEditDialogSubmitBtn);
        commonEditDialogImage.setImageResource(R.drawable.placeorder);
        commonEditDialogSubmitBtn.setOnClickListener(v ->
                placeOrderRequestDialog.dismiss()
        );
        commonEditDialogSubmitBtn.setText(getString(R.string.trackBooking));
        commonEditDialogNotNowBtn.setVisibility(View.GONE);
        commonEditDialogTitleText.setVisibility(View.GONE);
        commonEditDialogMessageText.setText("Payment successful.\n Thank you for booking your ride with us. Your ride will be confirmed shortly.");
        placeOrderRequestDialog.show();
        Window window = placeOrderRequestDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * All the cancels, the receiver unregister and the observer removal share one try, so an
     * exception in one step skips every step after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != orderListCall) {
                orderListCall.cancel();
            }

            if (null != paymentCall) {
                paymentCall.cancel();
            }
            if (placeRequestCall != null) {
                placeRequestCall.cancel();
            }

            if (null != pushReceiver) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
            }

            if (null != orderStatusCall) {
                orderStatusCall.cancel();
            }
            getRazorPayViewModel().getEnabled().removeObserver(paymentObserver);
        } catch (Exception ex) {

        }
    }


    /**
     * Pairs with the registration in onResume, so broadcasts that arrive while the fragment is
     * stopped do not reload the list.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (null != pushReceiver) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
            }

        } catch (Exception e) {

        }



    }

    /**
     * Page 0 starts a new list; otherwise rows are appended after the existing ones. Bookings
     * whose orderStatus is "PaymentFailure" or "Payment Failed" are dropped, so the list can hold
     * fewer rows than the batch.
     */
    private void addOrders(ArrayList<BookingListResponse.Booking> newOrders, int pageNo) {
        if (pageNo == 0) {
            orders = new ArrayList<>();
        }
        if (newOrders != null && !newOrders.isEmpty()) {
            for (int i = 0; i <= newOrders.size() - 1; i++) {
                if (!newOrders.get(i).orderStatus.equals("PaymentFailure") && !newOrders.get(i).orderStatus.equals("Payment Failed")) {
                    orders.add(newOrders.get(i));
                }
            }
        }
    }

    public final SwitchViewModel getRazorPayViewModel() {
        return razorPayViewModel;
    }

    /**
     * Shows the loader and keeps the call in placeRequestCall so onDestroy can cancel it.
     * RideDetailCallback receives the response along with the row position.
     */
    private void requestPlaceOrder(String orderId, String requestType, int position) {
        AppUtils.INSTANCE.showLoader(getActivity());
        RestApiService restService = RetrofitProvider.instance.getApiClient(getActivity()).create(RestApiService.class);
        placeRequestCall = restService.getRequestPlaceOrderList(orderId, requestType);
        placeRequestCall.enqueue(new RideDetailCallback(this, position));

    }

    /**
     * Records visibility for paymentObserver, so a payment result is only checked while this page
     * is visible.
     */
    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        menuVisible = isVisible;

    }


    /**
     * Opens Razorpay Checkout for one ride. amount is a decimal rupee string, orderId is the
     * Razorpay order id, and rideId goes into notes. paymentInProgress is set before Checkout
     * opens, which lets paymentObserver start the status check once the activity's SwitchViewModel
     * changes.
     */
    private void doPayment(String amount, String orderId, String rideId) {
        String amountToPay = amount;

        Context activity = getActivity();
        paymentInProgress = true;
        // user must be non-null, which onPaymentClick checks. Only userName falls back to an empty
        // string; email and phone go into prefill as they are.
        String phoneNumber = user.mobileNumber;
        String userName = "";
        if (user.userName != null) {
            userName = user.userName;
        }
        String email = user.userEmail;
        try {
            // The amount string is in rupees and is sent in paise, rounded to int. For example,
            // "149.50" becomes 14950. A non-numeric amount throws NumberFormatException, and the
            // catch below reports it as a toast.
            int amountinPaise = (int) Math.round(Double.parseDouble(amountToPay) * 100);
            Checkout co = new Checkout();
            co.setImage(R.drawable.ic_splash_main_logo);
            JSONObject options = new JSONObject();
            options.put("order_id", orderId);
            options.put("name", userName);
            options.put("description", "Order_" + System.currentTimeMillis());
            options.put("currency", "INR");
            options.put("amount", amountinPaise); // pass amount in currency subunits
            // Same lazy setup as in setUpOrderList. payment_capture is read from these preferences
            // and defaults to false.
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                AppPreferences.editor = sharedPreferences.edit();
            }
            options.put("payment_capture", AppPreferences.preferences.getBoolean("REZERPAY_PAYMENT_CAPTURE", false));

            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", phoneNumber);

            options.put("prefill", prefill);

            JSONObject object = new JSONObject();
            // The ride id goes into notes, while the top-level order_id carries the Razorpay order
            // id.
            object.put("order_id", rideId);
            options.put("notes", object);

            co.open(getActivity(), options);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }



}
