/*
 * Reacts to Juspay payment SDK events for the order status screen, choosing by the event name in
 * each message. A hide request hides the app loader. A successful charge clears the in-progress
 * flag and, after a delay, asks the screen to check the order status with the server. Listed error
 * statuses show an error toast, and other events and statuses are ignored.
 */
package app.order.callbacks;

import android.os.Handler;

import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import org.json.JSONObject;

public final class PaymentEventHandler extends HyperPaymentsCallbackAdapter {
    public final OrderStatus_Activity activity;

    public PaymentEventHandler(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEvent(JSONObject data, JuspayResponseHandler handler) {
        // Any exception while reading the message is caught and dropped, so an unreadable event
        // has no effect. For example, getString throws when the "event" key is absent.
        try {
            String event = data.getString("event");
            switch (event) {
                case "initiate_result": {
                    JSONObject payload = data.optJSONObject("payload");
                    break;
                }
                case "show_loader": {
                    break;
                }
                case "hide_loader": {
                    // Hide Loader
                    AppUtils.INSTANCE.hideLoader();
                    break;
                }
                case "process_result": {
                    // Process Result
                    boolean isError = data.optBoolean("error");
                    JSONObject payload = data.optJSONObject("payload");
                    String status = payload.optString("status");
                    if (!isError) {
                        switch (status) {
                            case "charged":
                                // The flag is cleared at once, but the status check is posted to
                                // run 5000 ms later, and the loader stays up during the wait. The
                                // Handler uses the looper of the thread this callback runs on.
                                activity.paymentInProgress = false;
                                AppUtils.INSTANCE.showLoader(activity);
                                new Handler().postDelayed(() ->
                                        activity.checkJusPayOrderStatus(), 5000);
                                break;
                            case "cod_initiated":
                                // For COD orders
                                break;
                        }
                    } else {
                        String errorMessage = data.optString("errorMessage");
                        String errorCode = data.optString("errorCode");
                        if (status != null) {
                            // The statuses from "user_aborted" through "authorization_failed" fall
                            // through to one error toast. "backpressed" and any unlisted status
                            // show nothing.
                            switch (status) {
                                case "user_aborted":
                                case "api_failure":

                                case "authorizing":
                                case "pending_vbv":

                                case "new":
                                case "authentication_failed":
                                case "authorization_failed":
                                    activity.showErrorToast();
                                    break;
                                case "backpressed":
                                    break;
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception ignore) {
        }
    }
}
