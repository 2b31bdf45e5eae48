package app.payment.callback;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import app.ui.helpers.Helpers;
import app.model.status.OrderResponse;

import k.r.c.Intrinsics;

import o.Response;
import o.Call;
import o.Callback;

/**
 * Runs after an order request completes. CASH and WALLET call placeOrder again. CARD clears the
 * cart and then shows either the standard order-placed dialog or, when showDialog is set, a
 * full-screen dialog with dialogMessage and a track-order button. Other modes do nothing.
 */
public final class PlaceOrderDialogCallback implements Callback<OrderResponse> {
  public final PaymentInfoActivity activity;
  public final boolean showDialog;

  public final String dialogMessage;

  public PlaceOrderDialogCallback(PaymentInfoActivity activity, boolean showDialog,
                                  String dialogMessage) {
    this.activity = activity;
    this.showDialog = showDialog;
    this.dialogMessage = dialogMessage;
  }

  @Override
  public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
    Intrinsics.e(call, "call");
    Intrinsics.e(response, "response");
    if (Intrinsics.a(this.activity.paymentMode, "CASH") || Intrinsics.a(this.activity.paymentMode, "WALLET")) {
      String emptyMessage = "";
      this.activity.placeOrder(emptyMessage, true);
    } else if (Intrinsics.a(this.activity.paymentMode, "CARD")) {
      this.activity.clearCartData();
      this.activity.setProcessingVisible(true);
      if (!this.showDialog) {
        PaymentInfoActivity.showOrderPlacedDialog(this.activity);
      } else {
        PaymentInfoActivity currentActivity = this.activity;
        String message = this.dialogMessage;
        PaymentInfoActivity targetActivity = currentActivity;
        // Set before the dialog is built, so it holds whichever button path follows.
        targetActivity.isCheckoutFlag = true;
        Dialog placeOrderRequestDialog = Helpers.createConfiguredDialog(targetActivity, 1, false, R.layout.common_edit_dialog);
        TextView textTitle = (TextView) Helpers.setBackgroundAndFindView(placeOrderRequestDialog.getWindow(), 0, placeOrderRequestDialog, R.id.commonEditDialogTitleText, "placeOrderRequestDialog.…ommonEditDialogTitleText)");

        TextView textMessage = (TextView) placeOrderRequestDialog.findViewById(R.id.commonEditDialogMessageText);
        Intrinsics.d(textMessage,"placeOrderRequestDialog.…monEditDialogMessageText)");
        ImageView imageDialog = (ImageView) placeOrderRequestDialog.findViewById(R.id.commonEditDialogImage);
        Intrinsics.d(imageDialog, "placeOrderRequestDialog.…id.commonEditDialogImage)");
        Button btnNotNow = (Button) placeOrderRequestDialog.findViewById( R.id.commonEditDialogNotNowBtn);
        Intrinsics.d(btnNotNow, "placeOrderRequestDialog.…ommonEditDialogNotNowBtn)");
        Button btnSubmit = (Button) placeOrderRequestDialog.findViewById(R.id.commonEditDialogSubmitBtn);
        Intrinsics.d(btnSubmit, "placeOrderRequestDialog.…ommonEditDialogSubmitBtn)");
        imageDialog.setImageResource(R.drawable.placeorder);
        btnSubmit.setOnClickListener((view) -> {
          PaymentInfoActivity.onPlaceOrderDialogConfirm(placeOrderRequestDialog, targetActivity, view);
        });
        btnSubmit.setText(targetActivity.getString(R.string.trackOrder));
        // Only the track-order button stays visible.
        btnNotNow.setVisibility(View.GONE);
        Window dialogWindow = Helpers.showDialogWithViews(textTitle, View.GONE, textMessage, message, placeOrderRequestDialog);
        // -1 is MATCH_PARENT, so the dialog fills the window. Flag 2 is FLAG_DIM_BEHIND.
        dialogWindow.setLayout(-1, -1);
        dialogWindow.addFlags(2);
      }
    }

  }


  /**
   * A failed call changes no UI state. The loader and the processing state stay as they were.
   */
  @Override
  public void onFailure(Call<OrderResponse> call, Throwable t) {
    Intrinsics.e(call, "call");
    Intrinsics.e(t, "t");
  }
}
