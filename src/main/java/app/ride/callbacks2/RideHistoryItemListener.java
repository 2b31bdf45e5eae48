/*
 * Handles taps coming from the ride history adapter and acts directly on GarnoDexHistoryFragment's
 * public state. Positions index into fragment.rideList, so each handler reads its order from that
 * list at tap time. Load-more appends a placeholder and fetches the next page, and the two row
 * buttons start a cancel dialog or a ride request. The payment button either asks the server for
 * the payment status or opens Razorpay checkout and marks the fragment as awaiting payment. A row
 * tap opens a detail screen.
 */
package app.ride.callbacks2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.network.auth.RetrofitProvider;
import app.order.model.PaymentRetryStatus;
import app.garnodex.adapter.GarnoDexHistoryAdapter;
import app.ride.model3.RideHistoryResponse.RideOrder;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;


import org.json.JSONObject;

import retrofit2.Retrofit;

import java.util.List;

public final class RideHistoryItemListener implements GarnoDexHistoryAdapter.GarnoDexHistoryListener {
    public final GarnoDexHistoryFragment fragment;

    public RideHistoryItemListener(GarnoDexHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The change notice is posted to run after the current RecyclerView pass, because RecyclerView
     * rejects data change notifications made while it is scrolling or laying out.
     */
    @Override
    public void onLoadMore() {
        // A null item shows the loading view at the end of the list
        fragment.rideList.add(null);
        ((RecyclerView) fragment.getRootView().findViewById(ViewIds.rideOrderListRecylerView))
                .post(() -> fragment.rideAdapter.notifyDataSetChanged());
        // Passes false so the full-screen loading layout stays hidden; rideOffset holds the value
        // advanced by the previous page's callback.
        fragment.loadRides(false, fragment.rideOffset);
    }

    @Override
    public void onButtonTwoClick(int position) {
        String orderId = fragment.rideList.get(position).orderId;
        FragmentActivity activity = fragment.getActivity();
        Dialog onlineOrderCancelDialog = new Dialog(activity);
        EditText commonEditDialogReason = (EditText) app.ui.helpers.AppUtils.setupWindowAndFindView(0,
                app.ui.helpers.AppUtils.setupDialogWindow(onlineOrderCancelDialog, Window.FEATURE_NO_TITLE, false,
                        R.layout.order_cancel_dialog),
                onlineOrderCancelDialog, R.id.commonEditDialogReason,
                "onlineOrderCancelDialog.\u2026d.commonEditDialogReason)");
        Button dialogNotNowButton = onlineOrderCancelDialog.findViewById(R.id.commonEditDialogNotNowBtn);
        Button dialogSubmitButton = onlineOrderCancelDialog.findViewById(R.id.commonEditDialogSubmitBtn);
        dialogNotNowButton.setOnClickListener(
                view -> GarnoDexHistoryFragment.dismissCancelDialog(onlineOrderCancelDialog, view));
        dialogSubmitButton.setOnClickListener(
                view -> fragment.submitCancelReason(commonEditDialogReason, onlineOrderCancelDialog, orderId, view));
        onlineOrderCancelDialog.show();
        Window window = onlineOrderCancelDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onButtonOneClick(int position) {
        String orderId = fragment.rideList.get(position).orderId;
        AppUtils.INSTANCE.showProgress(fragment.getActivity());
        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(fragment.getActivity());
        RestApiService apiInterface = retrofit.create(RestApiService.class);
        fragment.placeRequestCall = apiInterface.sendRideRequest(orderId, "1");
        fragment.placeRequestCall.enqueue(new RideDetailsCallback(fragment, position));
    }

    @Override
    public void onCheckPaymentClick(int position) {
        fragment.selectedOrderId = fragment.rideList.get(position).orderId;
        if (fragment.userProfile != null) {
            List<PaymentRetryStatus> paymentRetryStatuses = fragment.rideList.get(position).preCheckStatuses;
            Integer isPassRazorPay = paymentRetryStatuses.get(0).isPassRazorPay;
            if (isPassRazorPay == null || isPassRazorPay != 1) {
                String orderId = fragment.rideList.get(position).orderId;
                String userId = fragment.userProfile.userId;
                String razorPayId = fragment.rideList.get(position).razorPayOrderId;
                AppUtils.INSTANCE.showProgress(fragment.getActivity());
                Retrofit retrofit = RetrofitProvider.instance.getRetrofit(fragment.getActivity());
                RestApiService apiInterface = retrofit.create(RestApiService.class);
                fragment.paymentOrderCall = apiInterface.getPaymentStatus(userId, razorPayId, orderId);
                fragment.paymentOrderCall.enqueue(new AuthorizationCallback(fragment));
            } else {
                String transactionId = fragment.rideList.get(position).razorPayOrderId;
                String amountToPay = fragment.rideList.get(position).totalAmount;
                String orderId = fragment.rideList.get(position).orderId;
                // Makes the next paymentObserver emission that arrives while the page is visible
                // trigger a status check.
                fragment.awaitingPayment = true;

                String phone = fragment.userProfile.mobileNumber;
                String fullName;
                if (fragment.userProfile.userName != null) {
                    fullName = fragment.userProfile.userName;
                } else {
                    fullName = "";
                }
                String email = fragment.userProfile.userEmail;
                // Everything from parsing the amount to opening checkout sits in one try, and a
                // failure shows a toast with the exception message. For a totalAmount of 149.50
                // the amount becomes round(149.5 × 100) = 14950, while a non-numeric amount throws
                // NumberFormatException and ends here.
                try {
                    // Razorpay expects the amount in paise
                    int amount = Math.round(Float.parseFloat(amountToPay) * 100);
                    Checkout checkout = new Checkout();
                    checkout.setImage(R.drawable.ic_splash_main_logo);

                    JSONObject json = new JSONObject();
                    json.put("order_id", transactionId);
                    json.put("name", fullName);
                    // The description carries the current time in milliseconds, so each attempt
                    // gets a different text.
                    json.put("description", "Order_" + System.currentTimeMillis());
                    json.put("currency", "INR");
                    json.put("amount", amount);

                    Context activity = fragment.getActivity();
                    // Same lazy set-up of the shared preferences as in initialize, so the capture
                    // flag can be read even if initialize has not run.
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = activity
                                .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    SharedPreferences preferences = AppPreferences.preferences;
                    // Capture mode comes from a stored flag and defaults to false when the flag is
                    // absent.
                    json.put("payment_capture", preferences.getBoolean("REZERPAY_PAYMENT_CAPTURE", false));

                    // Prefill puts the user's email and phone into the checkout form. The notes
                    // carry this app's order id next to the Razorpay order id.
                    JSONObject preFill = new JSONObject();
                    preFill.put("email", email);
                    preFill.put("contact", phone);
                    json.put("prefill", preFill);

                    JSONObject notes = new JSONObject();
                    notes.put("order_id", orderId);
                    json.put("notes", notes);

                    checkout.open(fragment.getActivity(), json);
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), "Error in payment: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, RideOrder rideModel) {
        Intent intent;
        if (!rideModel.orderStatus.equals("Trip Cancelled")) {
            intent = new Intent(fragment.getActivity(), GarnoDexBookingStatusPage.class);
            intent.putExtra("riderTaxiModel", new Gson().toJson(rideModel));
        } else {
            intent = new Intent(fragment.getActivity(), GarnoDexBookingOrderDetails.class);
            intent.putExtra("riderTaxiModel", new Gson().toJson(rideModel));
        }
        fragment.startActivity(intent);
    }
}
