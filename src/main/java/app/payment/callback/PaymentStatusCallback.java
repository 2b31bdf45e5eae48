package app.payment.callback;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import app.payment.model.StatusResponse;
import app.ui.helpers.Helpers;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import java.net.HttpURLConnection;

import k.r.c.Intrinsics;

import o.Response;
import o.Call;
import o.Callback;

/**
 * Handles one payment-status poll. A body statusCode of 200 means the payment is settled. Any
 * other statusCode branches on paymentStatus: "PaymentPending" polls again, "PaymentFailure"
 * offers a repay, and anything else loads the order status with the server message.
 */
public final class PaymentStatusCallback implements Callback<StatusResponse> {
  public final PaymentInfoActivity activity;

  public PaymentStatusCallback(PaymentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
    int responseCode = Helpers.checkAndGetValue(call, "call", response, "response");
    // An HTTP code other than 200 ends polling with a generic error toast.
    if (responseCode == HttpURLConnection.HTTP_OK) {
      Intrinsics.c((StatusResponse) response.body);
      Integer statusCode = ((StatusResponse)response.body).statusCode;
      int successCode = 200;
      // A missing statusCode counts as not settled.
      if (statusCode == null || statusCode != successCode) {
        Intrinsics.c((StatusResponse)response.body);
        String paymentStatus = ((StatusResponse)response.body).paymentStatus;
        Intrinsics.c(paymentStatus);
        if (paymentStatus.equals("PaymentPending")) {
          PaymentInfoActivity targetActivity = this.activity;
          // Fewer than 10 attempts schedule another poll. At 10 or more the dialog closes and the
          // order status loads with the server message. retryAttempts is only read in this class.
          if (targetActivity.retryAttempts < 10) {
            // From attempt 6 to 9 the pending title and message replace the open payment dialog's
            // text. A null or hidden dialog is left alone.
            if (this.activity.retryAttempts >= 6) {
              AppUtils appUtils = AppUtils.appUtils;
              String titleText = Helpers.getPaymentInfoString(this.activity, R.string.juspay_payment_pending_title, "resources.getString(R.st…ay_payment_pending_title)");
              String messageText = this.activity.getResources().getString(R.string.juspay_payment_pending_message);
              Intrinsics.d(messageText, "resources.getString(R.st…_payment_pending_message)");
              Intrinsics.e(titleText, "titleText");
              Intrinsics.e(messageText, "messageText");
              Dialog paymentDialog = AppUtils.paymentDialog;
              if (paymentDialog != null) {
                // Errors while updating the dialog are swallowed, so the re-poll below is still
                // scheduled.
                try {
                  Intrinsics.c(paymentDialog);
                  if (paymentDialog.isShowing()) {
                    TextView textView = AppUtils.paymentDialogTitleText;
                    if (textView != null) {
                      textView.setText(titleText);
                    } else {
                      Intrinsics.m("paymentDialogTitleText");
                      throw null;
                    }

                    textView = AppUtils.paymentDialogMessageText;
                    if (textView != null) {
                      textView.setText(messageText);
                    } else {
                      Intrinsics.m("paymentDialogMessageText");
                      throw null;
                    }
                  }
                } catch (Exception ignored) {
                }
              }
            }

            // Posting on the main looper runs the next poll on the UI thread.
            targetActivity = this.activity;
            PaymentInfoActivity finalTargetActivity = targetActivity;
            // Check the payment status again after five seconds
            (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                    PaymentInfoActivity.pollPaymentStatus(finalTargetActivity);
            }, 5000L);
          } else {
            AppUtils appUtils = AppUtils.appUtils;
            appUtils.dismissPaymentDialog();
            PaymentInfoActivity statusActivity = this.activity;
            Intrinsics.c((StatusResponse)response.body);
            String message = ((StatusResponse)response.body).message;
            Intrinsics.c(message);
            PaymentInfoActivity.loadOrderStatus(statusActivity, true, message);
          }
        } else {
          Intrinsics.c((StatusResponse)response.body);
          String failureStatus = ((StatusResponse)response.body).paymentStatus;
          Intrinsics.c(failureStatus);
          if (failureStatus.equals("PaymentFailure")) {
            AppUtils.appUtils.dismissPaymentDialog();
            PaymentInfoActivity.setProcessingState(this.activity, false);
            PaymentInfoActivity failedActivity = this.activity;
            Intrinsics.c((StatusResponse)response.body);
            String failureMessage = ((StatusResponse)response.body).message;
            Intrinsics.c(failureMessage);
            PaymentInfoActivity.showRepayOrderDialog(failedActivity, failureMessage, true);
          } else {
            AppUtils appUtils = AppUtils.appUtils;
            appUtils.dismissPaymentDialog();
            PaymentInfoActivity targetActivity = this.activity;
            Intrinsics.c((StatusResponse)response.body);
            String message = ((StatusResponse)response.body).message;
            Intrinsics.c(message);
            PaymentInfoActivity.loadOrderStatus(targetActivity, true, message);
          }
        }
      } else {
        AppUtils appUtils = AppUtils.appUtils;
        appUtils.dismissPaymentDialog();
        Intrinsics.c((StatusResponse)response.body);
        String successStatus = ((StatusResponse)response.body).paymentStatus;
        Intrinsics.c(successStatus);
        // A settled response with any other paymentStatus only closes the dialog. No order status
        // loads.
        if (successStatus.equals("PaymentSuccess")) {
          PaymentInfoActivity.loadOrderStatus(this.activity, false, "");
        }
      }
    } else {
      // The processing state is cleared so the user can retry. The dialog is closed and no further
      // poll is scheduled.
      AppUtils appUtils = AppUtils.appUtils;
      appUtils.dismissPaymentDialog();
      PaymentInfoActivity.setProcessingState(this.activity, false);
      PaymentInfoActivity currentActivity = this.activity;
      String strCommon = Helpers.getPaymentInfoString(currentActivity, R.string.Something_went_wrong_Try_again_later, "resources\n              …nt_wrong_Try_again_later)");
      ToastHelper.Companion.showMessage(currentActivity,strCommon);
    }
  }

  /**
   * A network failure ends polling the same way as a non-200 HTTP code.
   */
  @Override
  public void onFailure(Call<StatusResponse> call, Throwable t) {
    Intrinsics.e(call, "call");
    Intrinsics.e(t, "t");
    PaymentInfoActivity.setProcessingState(this.activity, false);
    PaymentInfoActivity currentActivity = this.activity;
    String commonString = Helpers.getPaymentInfoString(currentActivity, R.string.Something_went_wrong_Try_again_later, "resources\n              …nt_wrong_Try_again_later)");
    ToastHelper.Companion.showMessage(currentActivity, commonString);
    AppUtils appUtils = AppUtils.appUtils;
    appUtils.dismissPaymentDialog();
  }
}
