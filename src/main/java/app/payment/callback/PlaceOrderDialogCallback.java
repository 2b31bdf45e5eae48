/*
 * Finishes order placement once the server acknowledges a request, choosing the next step from the
 * activity's paymentMode without reading the response. Cash and wallet orders go back to
 * placeOrder with an empty message. Card orders clear the cart, set the processing state, and show
 * either the standard order-placed dialog or, when showDialog is set, a full-screen dialog with
 * dialogMessage and a track-order button. Any other payment mode leads to no action.
 */
package app.payment.callback;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import app.imagepicker.ToastHelper;
import app.ui.helpers.AppUtils;
import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PlaceOrderDialogCallback implements Callback<StatusResponse> {
  public final PaymentInfoActivity activity;
  /**
   * This flag chooses between the standard order-placed dialog and the custom message dialog for
   * card payments.
   */
  public final boolean showDialog;

  /**
   * This text is shown in the custom card dialog and is ignored when showDialog is false.
   */
  public final String dialogMessage;

  public PlaceOrderDialogCallback(PaymentInfoActivity activity, boolean showDialog,
                                  String dialogMessage) {
    this.activity = activity;
    this.showDialog = showDialog;
    this.dialogMessage = dialogMessage;
  }

  @Override
  public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    if (Intrinsics.areEqual(this.activity.paymentMode, "CASH") || Intrinsics.areEqual(this.activity.paymentMode, "WALLET")) {
      String emptyMessage = "";
      this.activity.placeOrder(emptyMessage, true);
    } else if (Intrinsics.areEqual(this.activity.paymentMode, "CARD")) {
      this.activity.clearCartData();
      this.activity.setProcessingState(true);
      if (!this.showDialog) {
        PaymentInfoActivity.showOrderPlacedDialog(this.activity);
      } else {
        PaymentInfoActivity currentActivity = this.activity;
        String message = this.dialogMessage;
        PaymentInfoActivity targetActivity = currentActivity;
        targetActivity.isCheckoutFlag = true;
        // The dialog reuses the common edit layout; its image is swapped for the order-placed
        // artwork and its submit button is relabelled.
        Dialog placeOrderRequestDialog = AppUtils.createConfiguredDialog(targetActivity, 1, false, R.layout.common_edit_dialog);
        TextView textTitle = (TextView) AppUtils.setBackgroundAndFindView(placeOrderRequestDialog.getWindow(), 0, placeOrderRequestDialog, R.id.commonEditDialogTitleText, "placeOrderRequestDialog.…ommonEditDialogTitleText)");

        TextView textMessage = placeOrderRequestDialog.findViewById(R.id.commonEditDialogMessageText);
        Intrinsics.checkNotNullExpressionValue(textMessage,"placeOrderRequestDialog.…monEditDialogMessageText)");
        ImageView imageDialog = placeOrderRequestDialog.findViewById(R.id.commonEditDialogImage);
        Intrinsics.checkNotNullExpressionValue(imageDialog, "placeOrderRequestDialog.…id.commonEditDialogImage)");
        Button btnNotNow = placeOrderRequestDialog.findViewById( R.id.commonEditDialogNotNowBtn);
        Intrinsics.checkNotNullExpressionValue(btnNotNow, "placeOrderRequestDialog.…ommonEditDialogNotNowBtn)");
        Button btnSubmit = placeOrderRequestDialog.findViewById(R.id.commonEditDialogSubmitBtn);
        Intrinsics.checkNotNullExpressionValue(btnSubmit, "placeOrderRequestDialog.…ommonEditDialogSubmitBtn)");
        imageDialog.setImageResource(R.drawable.placeorder);
        // Submit hands the dialog, the activity and the clicked view to onPlaceOrderDialogConfirm,
        // which decides what happens next.
        btnSubmit.setOnClickListener((view) -> {
          PaymentInfoActivity.onPlaceOrderDialogConfirm(placeOrderRequestDialog, targetActivity, view);
        });
        btnSubmit.setText(targetActivity.getString(R.string.trackOrder));
        // The not-now button is hidden, so the dialog offers a single action.
        btnNotNow.setVisibility(View.GONE);
        // The title view is passed View.GONE and the message view gets dialogMessage; the returned
        // window is then stretched to full screen with the background dimmed.
        Window dialogWindow = AppUtils.showDialogWithViews(textTitle, View.GONE, textMessage, message, placeOrderRequestDialog);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      }
    }

  }


  /**
   * A failed call clears the processing state and tells the user to try again.
   */
  @Override
  public void onFailure(Call<StatusResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    PaymentInfoActivity.setProcessingState(this.activity, false);
    ToastHelper.Companion.showMessage(this.activity, AppUtils.getPaymentInfoString(this.activity, R.string.Something_went_wrong_Try_again_later, "resources\n              …nt_wrong_Try_again_later)"));
  }
}
