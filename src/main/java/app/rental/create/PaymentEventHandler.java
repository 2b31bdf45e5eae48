/*
 * Receives payment SDK events as JSON objects and reacts according to the event name. The
 * hide_loader event hides the shared loader. A process result with no error and the status
 * "charged" asks the payment page for a delayed status check. An errored result whose status is in
 * a fixed set of failure or incomplete states makes the page show a retry message. Other events
 * and statuses return without any action, and exceptions thrown while reading the JSON are
 * swallowed.
 */
package app.rental.create;

import app.imagepicker.AppUtils;

import com.welmeto.ordering.ui.CarRental.Activity.CarRentalPaymentPage;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class PaymentEventHandler extends HyperPaymentsCallbackAdapter {
    public final CarRentalPaymentPage page;

    public PaymentEventHandler(CarRentalPaymentPage page) {
        this.page = page;
    }

    @Override
    public void onEvent(JSONObject data, JuspayResponseHandler handler) {
        Intrinsics.checkNotNullParameter(data, "data");

        String status;

        try {
            // getString throws if the "event" key is absent, which drops into the catch below and
            // ends handling silently.
            String event = data.getString("event");

            Intrinsics.checkNotNullExpressionValue(event, "data.getString(\"event\")");
            // The case labels are hash codes of the event names. Each case still compares with
            // equals, because different strings can share a hash, and a mismatch returns.
            switch (event.hashCode()) {
                case -174112336:
                    if (!event.equals("hide_loader")) {
                        return;
                    }
                    AppUtils.INSTANCE.hideLoader();
                    return;

                case 24468461:
                    if (!event.equals("process_result")) {
                        return;
                    }
                    // optBoolean yields false when "error" is missing, so an event without that
                    // flag takes the success branch.
                    boolean optBoolean = data.optBoolean("error");
                    // If the payload is absent, optJSONObject returns null and the chained call
                    // throws into the catch. optString gives an empty string for a missing status.
                    status = data.optJSONObject("payload").optString("status");
                    if (!optBoolean) {
                        if (Intrinsics.areEqual(status, "charged")) {
                            // Only "charged" triggers the follow-up check. For example, status
                            // "pending" with error false falls through and returns.
                            this.page.checkPaymentStatusDelayed();
                            return;
                        } else {
                            Intrinsics.areEqual(status, "cod_initiated");
                            return;
                        }
                    } else {
                        String errorCode = data.optString("errorCode");
                        String errorMessage = data.optString("errorMessage");
                        // Each matching failure status breaks out of the inner switch to reach the
                        // retry message. An unlisted status hits default and returns.
                        if (status != null) {
                            switch (status.hashCode()) {
                                case -1875974461:
                                    if (status.equals("authorization_failed")) {
                                        break;
                                    } else {
                                        return;
                                    }
                                case -592873500:
                                    if (status.equals("authentication_failed")) {
                                        break;
                                    } else {
                                        return;
                                    }
                                case 108960:
                                    if (status.equals("new")) {
                                        break;
                                    } else {
                                        return;
                                    }
                                case 330873691:
                                    if (status.equals("user_aborted")) {
                                        break;
                                    } else {
                                        return;
                                    }
                                case 722587238:
                                    if (status.equals("authorizing")) {
                                        break;
                                    } else {
                                        return;
                                    }
                                case 1039967579:
                                    // This case returns without a retry message whether or not the
                                    // string matches.
                                    status.equals("backpressed");
                                    return;

                                case 1113644194:
                                    if (status.equals("pending_vbv")) {
                                        break;
                                    } else {
                                        return;
                                    }
                                case 1722194021:
                                    if (status.equals("api_failure")) {
                                        break;
                                    } else {
                                        return;
                                    }
                                default:
                                    return;
                            }

                            // Reached only through a break from one of the seven listed statuses
                            // above.
                            this.page.showRetryMessage();
                            return;
                        } else {
                            return;
                        }
                    }

                case 334457749:
                    if (event.equals("show_loader")) {

                    }
                    return;

                case 1858061443:
                    // An initiate result only puts its payload through a non-null check, and a
                    // null payload throws into the catch.
                    if (!event.equals("initiate_result")) {
                        return;
                    }

                    Intrinsics.checkNotNullExpressionValue(data.optJSONObject("payload"), "data.optJSONObject(\"payload\")");
                    return;
                default:
                    return;
            }
        } catch (Exception ignored) {
        }
    }
}
