/*
 * Handles the server's reply to a payment status query and decides whether to poll again, show the
 * order status or report failure. While the activity's retryAttempts stays below 10, a pending
 * payment is polled again five seconds later through pollOrderStatus. From 6 attempts on, the
 * shared payment dialog's texts switch to a pending notice. Success, failure, exhausted retries
 * and transport errors each dismiss that dialog before handing off. This class only reads
 * retryAttempts and never changes it.
 */
package app.payment.callback;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import app.payment.model.StatusResponse;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import java.net.HttpURLConnection;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PaymentStatusCallback implements Callback<StatusResponse> {
  public final PaymentInfoActivity activity;

  public PaymentStatusCallback(PaymentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
    // The helper yields the HTTP status code that separates server replies from errors.
    int responseCode = app.ui.helpers.AppUtils.checkAndGetValue(call, "call", response, "response");
    if (responseCode == HttpURLConnection.HTTP_OK) {
      // A null body makes Intrinsics.checkNotNull throw a NullPointerException, which onResponse
      // does not catch.
      Intrinsics.checkNotNull((StatusResponse) response.body());
      Integer statusCode = ((StatusResponse)response.body()).statusCode;
      int successCode = 200;
      // A body statusCode of 200 means a settled payment; null or any other value sends the reply
      // through the paymentStatus checks below.
      if (statusCode == null || statusCode != successCode) {
        Intrinsics.checkNotNull((StatusResponse)response.body());
        String paymentStatus = ((StatusResponse)response.body()).paymentStatus;
        Intrinsics.checkNotNull(paymentStatus);
        if (paymentStatus.equals("PaymentPending")) {
          PaymentInfoActivity targetActivity = this.activity;
          // Attempt counts 0 to 5 poll silently, 6 to 9 also rewrite the dialog text, and 10 or
          // more stop polling and load the order status with the server message.
          if (targetActivity.retryAttempts < 10) {
            if (this.activity.retryAttempts >= 6) {
              AppUtils appUtils = AppUtils.INSTANCE;
              String titleText = app.ui.helpers.AppUtils.getPaymentInfoString(this.activity, R.string.juspay_payment_pending_title, "resources.getString(R.st…ay_payment_pending_title)");
              String messageText = this.activity.getResources().getString(R.string.juspay_payment_pending_message);
              Intrinsics.checkNotNullExpressionValue(messageText, "resources.getString(R.st…_payment_pending_message)");
              Intrinsics.checkNotNullParameter(titleText, "titleText");
              Intrinsics.checkNotNullParameter(messageText, "messageText");
              Dialog paymentDialog = AppUtils.paymentDialog;
              // The pending text is applied only to a dialog that exists and is showing; a missing
              // title or message view throws, and the catch skips the rest of the update.
              if (paymentDialog != null) {
                try {
                  Intrinsics.checkNotNull(paymentDialog);
                  if (paymentDialog.isShowing()) {
                    TextView textView = AppUtils.paymentDialogTitleText;
                    if (textView != null) {
                      textView.setText(titleText);
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("paymentDialogTitleText");
                      throw null;
                    }

                    textView = AppUtils.paymentDialogMessageText;
                    if (textView != null) {
                      textView.setText(messageText);
                    } else {
                      Intrinsics.throwUninitializedPropertyAccessException("paymentDialogMessageText");
                      throw null;
                    }
                  }
                } catch (Exception ignored) {
                }
              }
            }

            targetActivity = this.activity;
            PaymentInfoActivity finalTargetActivity = targetActivity;
            // Check the payment status again after five seconds
            (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                    PaymentInfoActivity.pollOrderStatus(finalTargetActivity);
            }, 5000L);
          } else {
            AppUtils appUtils = AppUtils.INSTANCE;
            appUtils.dismissPaymentDialog();
            PaymentInfoActivity statusActivity = this.activity;
            Intrinsics.checkNotNull((StatusResponse)response.body());
            String message = ((StatusResponse)response.body()).message;
            Intrinsics.checkNotNull(message);
            PaymentInfoActivity.loadOrderStatus(statusActivity, true, message);
          }
        } else {
          Intrinsics.checkNotNull((StatusResponse)response.body());
          String failureStatus = ((StatusResponse)response.body()).paymentStatus;
          Intrinsics.checkNotNull(failureStatus);
          // "PaymentFailure" clears the processing state and offers a repay dialog; any other
          // non-pending status is treated as final and shown through loadOrderStatus with the
          // error flag true.
          if (failureStatus.equals("PaymentFailure")) {
            AppUtils.INSTANCE.dismissPaymentDialog();
            PaymentInfoActivity.setProcessingState(this.activity, false);
            PaymentInfoActivity failedActivity = this.activity;
            Intrinsics.checkNotNull((StatusResponse)response.body());
            String failureMessage = ((StatusResponse)response.body()).message;
            Intrinsics.checkNotNull(failureMessage);
            PaymentInfoActivity.showRepayOrderDialog(failedActivity, failureMessage, true);
          } else {
            AppUtils appUtils = AppUtils.INSTANCE;
            appUtils.dismissPaymentDialog();
            PaymentInfoActivity targetActivity = this.activity;
            Intrinsics.checkNotNull((StatusResponse)response.body());
            String message = ((StatusResponse)response.body()).message;
            Intrinsics.checkNotNull(message);
            PaymentInfoActivity.loadOrderStatus(targetActivity, true, message);
          }
        }
      } else {
        AppUtils appUtils = AppUtils.INSTANCE;
        appUtils.dismissPaymentDialog();
        Intrinsics.checkNotNull((StatusResponse)response.body());
        String successStatus = ((StatusResponse)response.body()).paymentStatus;
        Intrinsics.checkNotNull(successStatus);
        // A settled reply with any paymentStatus other than "PaymentSuccess" only dismisses the
        // dialog and shows nothing else.
        if (successStatus.equals("PaymentSuccess")) {
          PaymentInfoActivity.loadOrderStatus(this.activity, false, "");
        }
      }
    } else {
      // A non-200 HTTP code clears the processing state and shows the generic retry toast.
      AppUtils appUtils = AppUtils.INSTANCE;
      appUtils.dismissPaymentDialog();
      PaymentInfoActivity.setProcessingState(this.activity, false);
      PaymentInfoActivity currentActivity = this.activity;
      String strCommon = app.ui.helpers.AppUtils.getPaymentInfoString(currentActivity, R.string.Something_went_wrong_Try_again_later, "resources\n              …nt_wrong_Try_again_later)");
      ToastHelper.Companion.showMessage(currentActivity,strCommon);
    }
  }

  @Override
  public void onFailure(Call<StatusResponse> call, Throwable t) {
    // A transport failure takes the same steps as a non-200 HTTP reply, with the dialog dismissed
    // last.
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    PaymentInfoActivity.setProcessingState(this.activity, false);
    PaymentInfoActivity currentActivity = this.activity;
    String commonString = app.ui.helpers.AppUtils.getPaymentInfoString(currentActivity, R.string.Something_went_wrong_Try_again_later, "resources\n              …nt_wrong_Try_again_later)");
    ToastHelper.Companion.showMessage(currentActivity, commonString);
    AppUtils appUtils = AppUtils.INSTANCE;
    appUtils.dismissPaymentDialog();
  }
}
