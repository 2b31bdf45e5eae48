/*
 * Turns payment SDK events into calls on the payment activity, dispatching on the JSON "event"
 * name. Only hide_loader and process_result act: the first clears the processing state and hides
 * the loader, and the second sends a payment result to onPaymentSuccess2 or to one of two error
 * dialogs. Any exception in onEvent, such as one from a missing field, is swallowed, so a
 * malformed event is dropped silently.
 */
package app.payment.callback;

import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import app.imagepicker.AppUtils;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JuspayEventAdapter extends HyperPaymentsCallbackAdapter {
  public final PaymentInfoActivity activity;

  @Override
  public void onEvent(JSONObject data, JuspayResponseHandler handler) {
    Intrinsics.checkNotNullParameter(data, "data");
    try {
      String eventName = data.getString("event");
      Intrinsics.checkNotNullExpressionValue(eventName, "data.getString(\"event\")");
      switch (eventName) {
        case "hide_loader":
          PaymentInfoActivity.setProcessingState(this.activity, false);
          AppUtils.INSTANCE.hideLoader();
          return;
        case "show_loader":
          return;
        case "initiate_result":
          // If payload is absent, the check below throws and the catch drops the event; otherwise
          // the value goes unused.
          Object payload = data.optJSONObject("payload");
          Intrinsics.checkNotNullExpressionValue(payload, "data.optJSONObject(\"payload\")");
          return;
        case "process_result":
          boolean error;
          error = data.optBoolean("error");
          // A missing payload throws here, so the event is dropped before any dialog appears.
          String status = data.optJSONObject("payload").optString("status");
          PaymentInfoActivity targetActivity;
          String eventJson;
          if (error) {
            String errorCode = data.optString("errorCode");
            String errorMessage = data.optString("errorMessage");
            // Still-pending statuses are handed on like a completed payment
            pendingStatus: {
              // Error results whose status is in the case list below skip both dialogs and reach
              // onPaymentSuccess2 with the whole event JSON, for example error true with status
              // "timeout".
              if (status != null) {
                switch (status) {
                  case "pending_vbv":
                  case "authorizing":
                  case "new":
                  case "api_failure":
                  case "timeout":
                    break pendingStatus;
                  default:
                    break;
                }
              }
              PaymentInfoActivity.setProcessingState(this.activity, false);
              // The statuses backpressed and user_aborted get the online payment error dialog; any
              // other error status gets the repay dialog, and each shows errorMessage.
              if (!Intrinsics.areEqual(status, "backpressed") && !Intrinsics.areEqual(status, "user_aborted")) {
                PaymentInfoActivity failedActivity = this.activity;
                Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
                PaymentInfoActivity.showRepayOrderDialog(failedActivity, errorMessage, false);
              } else {
                PaymentInfoActivity failedActivity = this.activity;
                Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
                PaymentInfoActivity.showOnlinePaymentErrorDialog(failedActivity, errorMessage, false);
              }
              // This unlabeled break leaves the outer event switch, so only statuses that broke
              // out of the labeled block reach the success call.
              break;
            }

            targetActivity = this.activity;
            eventJson = data.toString();
            Intrinsics.checkNotNullExpressionValue(eventJson, "data.toString()");
            PaymentInfoActivity.onPaymentSuccess2(targetActivity, eventJson);
            return;
          } else {
            // Without the error flag, only "charged" reaches the success handler; other statuses
            // make no activity call.
            if (Intrinsics.areEqual(status, "charged")) {
              targetActivity = this.activity;
              eventJson = data.toString();
              Intrinsics.checkNotNullExpressionValue(eventJson, "data.toString()");
             PaymentInfoActivity.onPaymentSuccess2(targetActivity, eventJson);
            } else {
              Intrinsics.areEqual(status, "cod_initiated");
            }
          }
          break;
      }
    } catch (Exception ignored) {
    }

  }

  public JuspayEventAdapter(PaymentInfoActivity activity) {
    this.activity = activity;
  }
}
