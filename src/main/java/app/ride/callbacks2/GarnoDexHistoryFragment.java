/*
 * Shows the signed-in user's ride bookings as a paged list and lets rows be cancelled,
 * re-requested or paid for. initialize resets the offset and calls loadRides, and
 * RideHistoryLoadCallback merges each page into rideList through populateRideList and builds or
 * refreshes rideAdapter. RideHistoryItemListener turns row taps into dialogs, requests and
 * Razorpay checkout. A local "pushNotification" broadcast, registered in onResume and unregistered
 * in onStop, reruns initialize. After checkout opens, awaitingPayment is set; on the next value
 * from the shared SwitchViewModel while the page is visible, paymentObserver waits five seconds
 * and calls fetchOrderStatus, which refreshes the list and shows a success dialog when the order
 * went through.
 */
package app.ride.callbacks2;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.network.auth.RetrofitProvider;
import app.login.otp.UserDetails;
import app.order.model2.StatusResponse;
import app.payment.model.DataResponse;
import app.payment.model.PaymentStatusResponse;
import app.payment.model.TransactionStatusResponse;
import app.garnodex.adapter.GarnoDexHistoryAdapter;
import app.ride.model3.RideHistoryResponse;
import app.ride.model3.RideHistoryResponse.RideOrder;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.state.SwitchViewModel;


import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The two helper classes in this package read and write the list state directly through these
 * public fields.
 */
public final class GarnoDexHistoryFragment extends Fragment {

    public View rootView;
    public GarnoDexHistoryAdapter rideAdapter;
    /**
     * Each outstanding request is kept in a field so onDestroy can cancel it, and a new request
     * replaces the reference to the previous one.
     */
    public Call<RideHistoryResponse> rideCall;
    public UserDetails userProfile;
    /**
     * Start offset sent with the next page request. initialize resets it to 0, and
     * RideHistoryLoadCallback raises it by the number of groups in each non-empty reply.
     */
    public int rideOffset;
    public Call<DataResponse> placeRequestCall;
    public Call<StatusResponse> cancelReasonCall;
    public Call<PaymentStatusResponse> paymentOrderCall;
    public BroadcastReceiver refreshReceiver;
    public SwitchViewModel razorPayViewModel;
    public Call<TransactionStatusResponse> orderStatusCall;
    /**
     * menuVisible mirrors setMenuVisibility, and awaitingPayment is set when Razorpay checkout is
     * opened; paymentObserver acts only while both are true.
     */
    public boolean menuVisible;
    public boolean awaitingPayment;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Rows shown by rideAdapter. During a load-more it ends with a null placeholder, which the
     * load callback removes again.
     */
    public ArrayList<RideOrder> rideList = new ArrayList<>();
    /**
     * Order id of the last row whose payment button was tapped; fetchOrderStatus queries this id.
     */
    public String selectedOrderId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        rootView = app.ui.helpers.AppUtils.inflateView(inflater, "inflater", R.layout.ride_taxi_history_fragment, container,
                false, "inflater.inflate(R.layou\u2026agment, container, false)", "<set-?>");

        // Created once per view. Because onResume registers it and onStop unregisters it, a push
        // refresh reloads the first page only between those two calls.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("pushNotification".equals(intent.getAction())) {
                    initialize();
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
        // Reloads from offset 0 on every resume, so returning from a detail screen shows fresh
        // data.
        initialize();
        try {
            getRazorPayViewModel();
            getRazorPayViewModel().getEnabled().removeObserver(paymentObserver);
        } catch (Exception e) {
        }
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                    new IntentFilter("pushNotification"));
        } catch (Exception e) {
        }
    }

    /**
     * Handler for the cancel dialog's Not Now button; the clicked view is ignored.
     */
    public static void dismissCancelDialog(Dialog onlineOrderCancelDialog, View view) {
        onlineOrderCancelDialog.dismiss();
    }

    /**
     * Reuses the common edit dialog layout as a plain notice. The title and Not Now button are
     * hidden, and the submit button, labelled with the track-booking string, only dismisses the
     * dialog.
     */
    public void showPaymentSuccessDialog() {
        FragmentActivity activity = getActivity();
        Dialog placeOrderRequestDialog = new Dialog(activity);
        TextView titleText = (TextView) app.ui.helpers.AppUtils.setupWindowAndFindView(0,
                app.ui.helpers.AppUtils.setupDialogWindow(placeOrderRequestDialog, Window.FEATURE_NO_TITLE, false,
                        R.layout.common_edit_dialog),
                placeOrderRequestDialog, R.id.commonEditDialogTitleText,
                "placeOrderRequestDialog.\u2026ommonEditDialogTitleText)");
        TextView messageText = placeOrderRequestDialog.findViewById(R.id.commonEditDialogMessageText);
        ImageView image = placeOrderRequestDialog.findViewById(R.id.commonEditDialogImage);
        Button dialogNotNowButton = placeOrderRequestDialog.findViewById(R.id.commonEditDialogNotNowBtn);
        Button dialogSubmitButton = placeOrderRequestDialog.findViewById(R.id.commonEditDialogSubmitBtn);

        image.setImageResource(R.drawable.bike_taxi_dashboard);
        dialogSubmitButton.setOnClickListener(view -> placeOrderRequestDialog.dismiss());
        dialogSubmitButton.setText(getString(R.string.trackBooking));
        dialogNotNowButton.setVisibility(View.GONE);
        Window window = app.ui.helpers.AppUtils.showDialogWithViews(titleText, View.GONE, messageText,
                "Payment successful.\n Thank you for booking your ride with us. Your ride will be confirmed shortly.",
                placeOrderRequestDialog);
        // Stretches the dialog window to full screen and dims the activity behind it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Submits a cancellation for orderId with the typed reason, and ActionCallback handles the
     * reply. A blank field keeps the dialog open and shows a validation toast. Only the length is
     * checked, so text made only of spaces still counts as a reason.
     */
    public void submitCancelReason(EditText commonEditDialogReason, Dialog onlineOrderCancelDialog, String orderId,
            View view) {
        if (commonEditDialogReason.getText().toString().length() > 0) {
            onlineOrderCancelDialog.dismiss();
            String reason = commonEditDialogReason.getText().toString();
            // Progress is shown before the request is sent, and hiding it is left to the callback.
            AppUtils.INSTANCE.showProgress(getActivity());
            Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getActivity());
            RestApiService apiInterface = retrofit.create(RestApiService.class);
            cancelReasonCall = apiInterface.cancelOrderFromList(orderId, reason);
            cancelReasonCall.enqueue(new ActionCallback(this));
        } else {
            Activity activity = getActivity();
            ToastHelper.INSTANCE.showToast(getActivity(),
                    activity.getResources().getString(R.string.enter_reason_validation_msg));
        }
    }

    /**
     * Asks the server for the status of selectedOrderId once a payment attempt has finished.
     */
    private void fetchOrderStatus() {
        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getActivity());
        RestApiService apiInterface = retrofit.create(RestApiService.class);
        orderStatusCall = apiInterface.getBikeOrderStatus(selectedOrderId);
        orderStatusCall.enqueue(new Callback<TransactionStatusResponse>() {
            @Override
            public void onResponse(Call<TransactionStatusResponse> call, Response<TransactionStatusResponse> response) {
                // Progress shown by paymentObserver is hidden on every reply, whatever its
                // content.
                AppUtils.INSTANCE.hideProgress();
                String message;
                if (response.code() == 200) {
                    TransactionStatusResponse body = response.body();
                    Integer statusCode = body.statusCode;
                    // Success needs HTTP 200, a body statusCode of 200, and a status that is
                    // exactly Placed or contains Payment Success. A status of Pending, for
                    // example, falls through and the server's message is shown as a toast.
                    if (statusCode != null && statusCode == 200) {
                        if (body.status.equals("Placed")) {
                            initialize();
                            showPaymentSuccessDialog();
                            return;
                        }
                        if (body.status.contains("Payment Success")) {
                            initialize();
                            showPaymentSuccessDialog();
                            return;
                        }
                    }
                    message = body.message;
                } else {
                    message = getResources().getString(R.string.Something_went_wrong_Try_again_later);
                }
                ToastHelper.INSTANCE.showToast(getActivity(), message);
            }

            @Override
            public void onFailure(Call<TransactionStatusResponse> call, Throwable t) {
                // getResources needs an attached fragment, so a detached page only drops the
                // progress indicator.
                if (!isAdded()) {
                    AppUtils.INSTANCE.hideProgress();
                    return;
                }
                String message = getResources().getString(R.string.Something_went_wrong_Try_again_later);
                ToastHelper.INSTANCE.showToast(getActivity(), message);
                AppUtils.INSTANCE.hideProgress();
            }
        });
    }

    /**
     * Requests one page starting at pageOffset, sent as a string together with "10". With flag
     * true, the full loading layout replaces the list and empty view, as on a first load;
     * load-more passes false and relies on the null placeholder row instead. userProfile must
     * already be set.
     */
    public void loadRides(boolean flag, int pageOffset) {
        if (flag) {
            getRootView().findViewById(ViewIds.rideOrderLoadingLayout).setVisibility(View.VISIBLE);
            getRootView().findViewById(ViewIds.rideOrderListRecylerView).setVisibility(View.GONE);
            getRootView().findViewById(ViewIds.rideOrderNoDataLayout).setVisibility(View.GONE);
        }
        String sessionToken = AppUtils.INSTANCE.getSessionToken(getActivity());
        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getActivity());
        RestApiService apiInterface = retrofit.create(RestApiService.class);
        rideCall = apiInterface.getBikeOrderList(String.valueOf(pageOffset), "10", sessionToken, userProfile.userId,
                "40818", "1");
        // The callback keeps flag and pageOffset so it knows whether to hide the loading layout
        // and whether to replace or extend rideList.
        rideCall.enqueue(new RideHistoryLoadCallback(flag, this, pageOffset));
    }

    /**
     * Flattens the grouped response into rideList. Group keys are ordered by reverse string
     * comparison, so keys 3, 10 and 2 come out as 3, 2, 10. Rides inside a group keep the server's
     * order, empty or missing groups add nothing, and rides with status PaymentFailure are left
     * out.
     */
    public void populateRideList(HashMap<String, ArrayList<RideOrder>> map, int pageOffset) {
        // Offset 0 starts a fresh list, while later pages append to the existing one.
        if (pageOffset == 0) {
            rideList = new ArrayList<>();
        }
        if (!map.isEmpty()) {
            ArrayList<String> keys = new ArrayList<>();
            keys.addAll(map.keySet());
            // Newest group first
            Collections.sort(keys, (left, right) -> right.compareTo(left));
            for (int j = 0; j < keys.size(); j++) {
                ArrayList<RideOrder> rideModelArrayList = map.get(keys.get(j));
                if (rideModelArrayList != null && rideModelArrayList.size() > 0) {
                    for (int i = 0; i < rideModelArrayList.size(); i++) {

                        RideOrder ride = rideModelArrayList.get(i);

                        if (!ride.orderStatus.equals("PaymentFailure")) {
                            rideList.add(ride);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the page offset and loads the first page, or shows the empty state when no login is
     * stored. It also subscribes paymentObserver to the activity-scoped SwitchViewModel with the
     * activity as owner. Repeated calls pass the same observer and owner, which LiveData accepts
     * without adding a second subscription.
     */
    public void initialize() {
        Context activity = getActivity();
        // Sets up the shared preferences holder on first use so that getUserLogin can read the
        // stored user.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        userProfile = AppPreferences.INSTANCE.getUserLogin();
        rideOffset = 0;
        ((RecyclerView) getRootView().findViewById(ViewIds.rideOrderListRecylerView)).setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) getRootView().findViewById(ViewIds.rideOrderListRecylerView)).setLayoutManager(llm);

        if (userProfile != null) {
            loadRides(true, rideOffset);
        } else {
            updateEmptyState();
        }
        // Scoped to the activity, so every fragment of the same activity gets this same instance
        // and LiveData.
        razorPayViewModel = new ViewModelProvider(getActivity()).get(SwitchViewModel.class);
        LiveData<Boolean> enabled = getRazorPayViewModel().getEnabled();
        enabled.observe(getActivity(), paymentObserver);
    }

    /**
     * Shows the list when rideList has any entry, including a lone null placeholder, and otherwise
     * the no-data layout. Failures while finding views are ignored.
     */
    public void updateEmptyState() {
        try {
            if (rideList != null && !rideList.isEmpty()) {
                ((RecyclerView) getRootView().findViewById(ViewIds.rideOrderListRecylerView))
                        .setVisibility(View.VISIBLE);
                getRootView().findViewById(ViewIds.rideOrderNoDataLayout).setVisibility(View.GONE);
            } else {
                ((RecyclerView) getRootView().findViewById(ViewIds.rideOrderListRecylerView))
                        .setVisibility(View.GONE);
                ((LinearLayout) getRootView().findViewById(ViewIds.rideOrderNoDataLayout))
                        .setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Detaches the payment observer and cancels each request that was started. Retrofit reports a
     * cancelled call to its callback's onFailure.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getRazorPayViewModel().getEnabled().removeObserver(paymentObserver);
            if (rideCall != null) {
                rideCall.cancel();
            }
            if (placeRequestCall != null) {
                placeRequestCall.cancel();
            }
            if (cancelReasonCall != null) {
                cancelReasonCall.cancel();
            }
            if (paymentOrderCall != null) {
                paymentOrderCall.cancel();
            }
            if (orderStatusCall != null) {
                orderStatusCall.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Undoes the receiver registration made in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (refreshReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException until initialize has created the view
     * model; getRootView does the same before onCreateView has run.
     */
    public SwitchViewModel getRazorPayViewModel() {
        if (razorPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("razorPayViewModel");
        }
        return razorPayViewModel;
    }

    public View getRootView() {
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootview");
        }
        return rootView;
    }

    /**
     * Records the visibility so that paymentObserver ignores changes while this page is hidden.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
    }

    // Checks the order status a few seconds after a Razorpay payment when this page is visible
    public Observer<Boolean> paymentObserver = status -> {
        // The emitted value is not read, so any emission counts. awaitingPayment is cleared first
        // so that one checkout triggers only one status check.
        if (menuVisible && awaitingPayment) {
            awaitingPayment = false;
            AppUtils.INSTANCE.showProgress(getActivity());
            // Waits 5000 ms before querying the order status; the progress indicator stays up
            // until the response arrives, or is hidden if the page has left by then.
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    fetchOrderStatus();
                } else {
                    AppUtils.INSTANCE.hideProgress();
                }
            }, 5000L);
        }
    };
}
