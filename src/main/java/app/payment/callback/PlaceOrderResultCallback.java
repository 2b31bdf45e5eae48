/*
 * Decides what the payment screen does next after the server replies to an order request sent from
 * PaymentInfoActivity. onResponse reads the PaymentResponse body again for each field instead of
 * keeping it. It acts on the activity through its processing-state setter, its dialogs, cart
 * clearing, a HyperServices payload or openRazorpayCheckout. The three fields set at construction
 * steer the statusCode 200 path: isRetry and the activity's retryCount pick the branch, and
 * orderId is read only when openRazorpayCheckout is called. onFailure and a non-200 result from
 * the first check only clear the processing state.
 */
package app.payment.callback;

import android.os.Handler;
import android.os.Looper;

import app.login.otp.UserDetails;
import app.payment.model.PaymentResponse;
import app.imagepicker.AppUtils;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import in.juspay.services.HyperServices;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Routes the order status reply by isRetry, by activity.retryCount and by several server flags.
 */
public final class PlaceOrderResultCallback implements Callback<PaymentResponse> {
    /**
     * Only stores its arguments and checks none of them. orderId is read only on the
     * openRazorpayCheckout path, so on a retry it can hold anything.
     */
    public PlaceOrderResultCallback(boolean isRetry, PaymentInfoActivity paymentInfoActivity, String orderId) {
        this.isRetry = isRetry;
        this.activity = paymentInfoActivity;
        this.orderId = orderId;
    }

    /**
     * Static so that the delayed Runnable only touches the activity passed in. It sets the
     * processing state back to true.
     */
    public static final void setLoadingAfterDelay(PaymentInfoActivity paymentInfoActivity) {
        // "this$0" is only the name reported when a null activity is passed. In that case the
        // check throws before the processing state is changed.
        Intrinsics.checkNotNullParameter(paymentInfoActivity, "this$0");
        PaymentInfoActivity.setProcessingState(paymentInfoActivity, true);
    }

    @Override 
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A failure only clears the processing state. No toast is shown and the loader is left as
        // it is.
        PaymentInfoActivity.setProcessingState(activity, false);
    }

    @Override 
    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        // A transport result other than 200 ends processing silently.
        if (app.ui.helpers.AppUtils.checkAndGetValue(call, "call", response, "response") != 200) {
            PaymentInfoActivity.setProcessingState(activity, false);
            return;
        }
        // A 200 result with an empty body throws at the next check, before any branch runs, and
        // the processing state stays as it was.
        PaymentResponse body = response.body();
        Intrinsics.checkNotNull(body);
        // This is the body's own statusCode, separate from the first check. It chooses between the
        // success hand-offs inside this block and the flag checks that follow it.
        if (body.statusCode == 200) {
            // On a retry, a 200 means the order is placed. The cart is cleared, the dialog is
            // shown, and 500 ms later the processing state is set to true again.
            if (isRetry) {
                activity.clearCartData();
                PaymentInfoActivity.showOrderPlacedDialog(activity);
                // Posting to the main looper runs setLoadingAfterDelay on the UI thread after the
                // dialog is already up. Until the Runnable runs, it keeps a reference to this
                // callback, and through it to the activity.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { 
                    @Override 
                    public final void run() {
                        setLoadingAfterDelay(activity);
                    }
                }, 500L);
                return;
            }
            // A retryCount of exactly 1 takes the Juspay SDK path. Any other count goes to
            // openRazorpayCheckout with orderId.
            if (activity.retryCount == 1) {
                PaymentInfoActivity paymentInfoActivity = activity;
                // Each read calls body() again. Retrofit's body() returns the same object every
                // time, so these reads all see one reply.
                PaymentResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                String result = body2.result;
                // On both success paths, result must be non-null or checkNotNull throws before
                // anything starts.
                Intrinsics.checkNotNull(result);
                paymentInfoActivity.setOrderMessage(result);
                // sdkPayload is turned into JSON text with Gson and then parsed again as an
                // org.json JSONObject, because process is given a JSONObject.
                Gson gson = new Gson();
                PaymentResponse body3 = response.body();
                Intrinsics.checkNotNull(body3);
                // When retryCount is 1, juspayResponse must be present. If it is missing,
                // checkNotNull throws after setOrderMessage has already run.
                PaymentResponse.PaymentData paymentData = body3.juspayResponse;
                Intrinsics.checkNotNull(paymentData);
                String json = gson.toJson(paymentData.sdkPayload);
                JSONObject payload;
                try {
                    payload = new JSONObject(json);
                } catch (JSONException e) {
                    // A payload that cannot be parsed escapes unchecked, and the processing state
                    // is not cleared.
                    throw rethrow(e);
                }
                // The loader is shown just before the hand-off, and nothing in this callback hides
                // it. The processing state is also left as it was.
                AppUtils.INSTANCE.showLoader(activity);
                // hyperServices is read from the activity at this moment, so it must already exist
                // when the reply arrives.
                HyperServices hyperServices = activity.hyperServices;
                Intrinsics.checkNotNull(hyperServices);
                hyperServices.process(payload);
                return;
            }
            PaymentInfoActivity paymentInfoActivity2 = activity;
            PaymentResponse body4 = response.body();
            Intrinsics.checkNotNull(body4);
            String orderResult = body4.result;
            Intrinsics.checkNotNull(orderResult);
            paymentInfoActivity2.setOrderMessage(orderResult);
            // The checkout gets the orderId given at construction, not any value from the reply.
            paymentInfoActivity2.openRazorpayCheckout(orderId);
            return;
        }
        // Both flags are read inside catch-all blocks. A failure while reading either one leaves
        // it false, and the later checks still run.
        boolean isDuplicateOrder = false;
        boolean isFreebieRemoved = false;
        try {
            PaymentResponse body5 = response.body();
            Intrinsics.checkNotNull(body5);
            // A removed freebie only counts when the cart holds items. A null or empty cartItems
            // ignores the flag.
            if (body5.freebieRemoved == 1) {
                Collection<?> list = activity.cartItems;
                if (!(list == null || list.isEmpty())) {
                    isFreebieRemoved = true;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            PaymentResponse body6 = response.body();
            Intrinsics.checkNotNull(body6);
            // Example: "1" and "12" set the flag, while "0" and " 1" do not.
            String duplicateOrder = body6.duplicateOrder;
            if (!(duplicateOrder == null || duplicateOrder.length() == 0)) {
                PaymentResponse body7 = response.body();
                Intrinsics.checkNotNull(body7);
                // isDuplicateOrder is set only when duplicateOrder is non-empty and StringsKt.startsWith(..., // "1", false) returns true.
                if (StringsKt.startsWith(body7.duplicateOrder, "1", false)) {
                    isDuplicateOrder = true;
                }
            }
        } catch (Exception ignored) {
        }
        PaymentResponse body8 = response.body();
        Intrinsics.checkNotNull(body8);
        // The order of the checks is the priority: blocked, then freebie removal, then duplicate
        // order, then status and plan. blocked defaults to -1, so only an explicit 1 blocks.
        if (body8.blocked == 1) {
            // The processing state is cleared first. A null message that then throws at the next
            // check still leaves it false.
            PaymentInfoActivity.setProcessingState(activity, false);
            PaymentResponse body9 = response.body();
            Intrinsics.checkNotNull(body9);
            String blockedMessage = body9.message;
            Intrinsics.checkNotNull(blockedMessage);
            AppUtils.INSTANCE.showAlert("", blockedMessage, "OK", activity, true);
        } else if (isFreebieRemoved) {
            // As in the blocked branch, the processing state is cleared before the dialog is
            // shown.
            PaymentInfoActivity.setProcessingState(activity, false);
            PaymentInfoActivity.showFreebieRemovedDialog(activity);
        } else if (isDuplicateOrder) {
            PaymentInfoActivity paymentInfoActivity3 = activity;
            PaymentResponse body10 = response.body();
            Intrinsics.checkNotNull(body10);
            // This branch leaves the processing state unchanged. String.valueOf accepts a null
            // message, unlike the checked paths.
            paymentInfoActivity3.showPlaceOrderErrorDialog(String.valueOf(body10.message));
        } else {
            PaymentResponse body11 = response.body();
            Intrinsics.checkNotNull(body11);
            // The min-order dialog is reached when status is 1 or invalidPlan is 0. invalidPlan
            // defaults to -1, so a reply without that key takes the inner branch.
            if (body11.status != 1) {
                PaymentResponse body12 = response.body();
                Intrinsics.checkNotNull(body12);
                // Example: status 0, invalidPlan 5 and verifyMobileNo 0 start online payment.
                // status 0 with invalidPlan 0 falls through to the min-order dialog. status 1 goes
                // there whatever the other fields hold.
                if (body12.invalidPlan != 0) {
                    PaymentResponse body13 = response.body();
                    Intrinsics.checkNotNull(body13);
                    // Only an explicit 0 starts online payment with the stored country code and
                    // number. The default of -1 goes to the error dialog. With a null cartTotals,
                    // processing just ends.
                    if (body13.verifyMobileNo == 0) {
                        PaymentInfoActivity.setProcessingState(activity, false);
                        if (activity.cartTotals != null) {
                            PaymentResponse body14 = response.body();
                            Intrinsics.checkNotNull(body14);
                            String verifyMessage = body14.message;
                            Intrinsics.checkNotNull(verifyMessage);
                            PaymentInfoActivity paymentInfoActivity4 = activity;
                            // cartTotals is a UserDetails. Its countryCode and mobileNumber must
                            // both be non-null, or checkNotNull throws after processing has
                            // already been cleared.
                            UserDetails userDetails = paymentInfoActivity4.cartTotals;
                            Intrinsics.checkNotNull(userDetails);
                            String countryCode = userDetails.countryCode;
                            Intrinsics.checkNotNull(countryCode);
                            UserDetails userDetails2 = activity.cartTotals;
                            Intrinsics.checkNotNull(userDetails2);
                            String mobileNumber = userDetails2.mobileNumber;
                            Intrinsics.checkNotNull(mobileNumber);
                            AppUtils.INSTANCE.startOnlinePayment(verifyMessage, paymentInfoActivity4, countryCode, mobileNumber);
                        }
                        return;
                    }
                    PaymentInfoActivity paymentInfoActivity5 = activity;
                    PaymentResponse body16 = response.body();
                    Intrinsics.checkNotNull(body16);
                    // The processing state is left as it was here, unlike on the verify path just
                    // above.
                    paymentInfoActivity5.showPlaceOrderErrorDialog(String.valueOf(body16.message));
                    return;
                }
            }
            // Every value of message that reaches this point must be non-null, or checkNotNull
            // throws.
            PaymentInfoActivity.setProcessingState(activity, false);
            PaymentInfoActivity paymentInfoActivity6 = activity;
            PaymentResponse body15 = response.body();
            Intrinsics.checkNotNull(body15);
            String minOrderMessage = body15.message;
            Intrinsics.checkNotNull(minOrderMessage);
            paymentInfoActivity6.showMinOrderDialog(minOrderMessage, "");
        }
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so the original exception object is thrown as it
        // is. The RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    /**
     * Every branch works on this activity. It is held for as long as the callback lives, and the
     * delayed Runnable keeps it too.
     */
    private final PaymentInfoActivity activity;
    /**
     * When true, a statusCode of 200 goes to the order-placed branch and skips both payment
     * hand-offs.
     */
    private final boolean isRetry;
    private final String orderId;
}
