/*
 * Checks the server's verdict on whether an order can be placed for the scheduled slot. It then
 * places the order through checkItemsAndPlaceOrder, asks the user to accept a surcharge, or
 * explains why the order was refused. The activity's surChargeAmount is shared across calls: a
 * busy-zone reply with a surcharge stores the amount and shows the surcharge dialog, and a later
 * busy-zone reply while the amount is non-zero goes ahead with the order. The loader is hidden as
 * soon as any reply arrives, and every refusal path clears the processing state before its dialog.
 */
package app.payment.callback;

import android.text.TextUtils;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import app.booking.model.Restaurant;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.restaurant.schedule.slots.OrderSlotResponse;
import app.imagepicker.AppUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PlaceOrderCallback implements Callback<OrderSlotResponse> {
  public final PaymentInfoActivity activity;

  /**
   * These cart items are passed on unchanged to checkItemsAndPlaceOrder when the order may go
   * ahead.
   */
  public final ArrayList<RestaurantMenuItem> items;

  public PlaceOrderCallback(PaymentInfoActivity activity, ArrayList<RestaurantMenuItem> items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public void onResponse(Call<OrderSlotResponse> call, Response<OrderSlotResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    AppUtils.INSTANCE.hideLoader();
    PaymentInfoActivity currentActivity = this.activity;
    // This generic error text is used as the dialog message unless a branch below replaces it.
    String strCommon = app.ui.helpers.AppUtils.getPaymentInfoString(currentActivity, R.string.Something_went_wrong_Try_again_later, "resources\n              …nt_wrong_Try_again_later)");
    if (response.code() == HttpURLConnection.HTTP_OK) {
      Intrinsics.checkNotNull((OrderSlotResponse)response.body());
      // A body code of 200 reports the slot status in result; any other code carries the stop
      // reasons read further down.
      if (((OrderSlotResponse)response.body()).code == 200) {
        Intrinsics.checkNotNull((OrderSlotResponse)response.body());
        OrderSlotResponse.OrderStatus orderStatus = ((OrderSlotResponse)response.body()).result;
        Intrinsics.checkNotNull(orderStatus);
        String openStatus = orderStatus.status;
        Intrinsics.checkNotNull(openStatus);
        if (openStatus.equals("1")) {
          // When status is "1" and a surcharge is already recorded, the amount is reset to 0 and
          // the surcharge dialog is shown with the generic text and no extra message, instead of
          // placing the order.
          if (this.activity.surChargeAmount > (float)0) {
            this.activity.surChargeAmount = (float)0;
            this.activity.setProcessingState(false);
            PaymentInfoActivity targetActivity = this.activity;
            PaymentInfoActivity.showSurchargeDialog(targetActivity, strCommon, false, "");
          } else {
            this.activity.checkItemsAndPlaceOrder(this.items);
          }
          return;
        } else {
          PaymentInfoActivity.setProcessingState(this.activity, false);
          Restaurant restaurant = this.activity.cartRestaurant;
          Intrinsics.checkNotNull(restaurant);
          // This text then reaches the dialog at the end of the HTTP 200 branch, together with
          // stopOrderImagePath.
          strCommon = "Closed  Oops ! " + restaurant.name + " is closed at your scheduled time.";
        }
      } else {
        boolean freebieFlag = false;

        try {
          Intrinsics.checkNotNull((OrderSlotResponse)response.body());
          // Ends true only when freebieStatus is 1 and cartItemList is non-empty. Any exception
          // leaves it false.
          freebieFlag = ((OrderSlotResponse)response.body()).isFreebieRemoved == 1;
          // The emptiness test sets the flag for a missing or empty cart and the negation flips
          // it, so a cart of two items leaves it true.
          if (freebieFlag) {
            Collection cartItems = this.activity.cartItemList;
            freebieFlag = false;
            if (cartItems == null || cartItems.isEmpty()) {
              freebieFlag = true;
            }

            freebieFlag = !freebieFlag;
          }
        } catch (Exception ignored) {
          freebieFlag = false;
        }

        String title;
        Intrinsics.checkNotNull((OrderSlotResponse)response.body());
        // These five stop reasons are matched by prefix, and all of them show the server message
        // with stopOrderImagePath unless the surcharge case below applies.
        if (StringsKt.startsWith(((OrderSlotResponse)response.body()).stopStatus, "zoneAutoDriverStop", false) || StringsKt.startsWith(((OrderSlotResponse)response.body()).stopStatus, "restaurantClosed", false) || StringsKt.startsWith(((OrderSlotResponse)response.body()).stopStatus, "areaManualBusyStop", false) || StringsKt.startsWith(((OrderSlotResponse)response.body()).stopStatus, "zoneAutoRestaurantMaxOrderReach", false) || StringsKt.startsWith(((OrderSlotResponse)response.body()).stopStatus, "zoneManualBusyStop", false)) {
          Intrinsics.checkNotNull((OrderSlotResponse)response.body());
          strCommon = ((OrderSlotResponse)response.body()).message;
          Intrinsics.checkNotNull(strCommon);
          Intrinsics.checkNotNull((OrderSlotResponse)response.body());
          String surchargeText = ((OrderSlotResponse)response.body()).surcharge;
          // A null or empty surcharge counts as 0; any other text must parse as a float, so "15.5"
          // gives 15.5, or parseFloat throws out of onResponse.
          float surCharge = ((surchargeText != null) ? surchargeText.length() : 0) == 0 ? 0.0F :  Float.parseFloat(((OrderSlotResponse)response.body()).surcharge);
          Intrinsics.checkNotNull((OrderSlotResponse)response.body());
          if (StringsKt.startsWith(((OrderSlotResponse)response.body()).stopStatus, "zoneManualBusyStop", false) && surCharge > 0.0F) {
            Intrinsics.checkNotNull((OrderSlotResponse)response.body());
            // A busy-zone stop with a positive surcharge is handled here only when
            // isForcedOrderAccept is "1". The first such reply, with surChargeAmount 0, stores the
            // amount and shows surchargeMsg as both title and message. A later one with the amount
            // already set places the order.
            if (((OrderSlotResponse)response.body()).isForcedOrderAccept.equals("1")) {
              if (this.activity.surChargeAmount == (float)0) {
                this.activity.setProcessingState(false);
                PaymentInfoActivity targetActivity = this.activity;
                targetActivity.surChargeAmount = surCharge;
                title = ((OrderSlotResponse)response.body()).surchargeMsg;
                String surchargeMessage = ((OrderSlotResponse)response.body()).surchargeMsg;
                PaymentInfoActivity.showSurchargeDialog(targetActivity, title, true, surchargeMessage);
              } else {
                this.activity.checkItemsAndPlaceOrder(this.items);
              }
              return;
            }
          }
          PaymentInfoActivity.setProcessingState(this.activity, false);
        } else {
          Intrinsics.checkNotNull((OrderSlotResponse)response.body());
          // The freebie case is checked before the item-level stop reasons, so it wins when both
          // are present.
          if (freebieFlag) {
            PaymentInfoActivity.setProcessingState(this.activity, false);
            PaymentInfoActivity.showFreebieRemovedDialog(this.activity);
            return;
          }

          Intrinsics.checkNotNull((OrderSlotResponse)response.body());
          String detailText;
          if (StringsKt.startsWith(((OrderSlotResponse)response.body()).stopStatus, "itemUnAvaliableStop", false)) {
            PaymentInfoActivity.setProcessingState(this.activity, false);
            Intrinsics.checkNotNull((OrderSlotResponse)response.body());
            title = ((OrderSlotResponse)response.body()).message;
            Intrinsics.checkNotNull(title);
            Intrinsics.checkNotNull((OrderSlotResponse)response.body());
            String unavailableItems = ((OrderSlotResponse)response.body()).errorItem;
            Intrinsics.checkNotNull(unavailableItems);
            // Commas in errorItem become line breaks, so "Soup,Naan" shows as two lines under the
            // message.
            detailText = StringsKt.replace(unavailableItems, ",", "\n", false);
          } else {
            Intrinsics.checkNotNull((OrderSlotResponse)response.body());
            if (((OrderSlotResponse)response.body()).stopDeleteStatus.equals("itemDeletedStop")) {
              PaymentInfoActivity.setProcessingState(this.activity, false);
              Intrinsics.checkNotNull((OrderSlotResponse)response.body());
              title = ((OrderSlotResponse)response.body()).deleteMsg;
              Intrinsics.checkNotNull((OrderSlotResponse)response.body());
              detailText = TextUtils.join("\n", ((OrderSlotResponse)response.body()).errorDeleteItems);
              String expression = "join(\"\\n\", response.body()!!.errorDeleteItem)";
              Intrinsics.checkNotNullExpressionValue(detailText, expression);
            } else {
              Intrinsics.checkNotNull((OrderSlotResponse)response.body());
              // With none of the three item-level stop reasons, the generic text is shown with
              // empty details.
              if (!((OrderSlotResponse)response.body()).stopOutOfStockStatus.equals("itemOutOfStockStop")) {
                PaymentInfoActivity.setProcessingState(this.activity, false);
                this.activity.showMinOrderDialog(strCommon, "");
                return;
              }

              PaymentInfoActivity.setProcessingState(this.activity, false);
              Intrinsics.checkNotNull((OrderSlotResponse)response.body());
              title = ((OrderSlotResponse)response.body()).outOfStockMsg;
              Intrinsics.checkNotNull(title);
              Intrinsics.checkNotNull((OrderSlotResponse)response.body());
              String expression = "join(\"\\n\", response.body()!!.itemOutStockErr)";
              detailText = TextUtils.join("\n", ((OrderSlotResponse)response.body()).itemOutStockErr);
              Intrinsics.checkNotNullExpressionValue(detailText, expression);
            }
          }

          // The static overload receives the title and detail text chosen by whichever of the
          // three item branches ran.
          PaymentInfoActivity.showMinOrderDialog(this.activity, title, detailText);
          return;
        }
      }

      // This is reached from the closed-slot branch and from the five stop-prefix reasons;
      // stopOrderImagePath must be non-null or checkNotNull throws.
      PaymentInfoActivity targetActivity = this.activity;
      Intrinsics.checkNotNull((OrderSlotResponse)response.body());
      String details = ((OrderSlotResponse)response.body()).stopOrderImagePath;
      Intrinsics.checkNotNull(details);
      targetActivity.showMinOrderDialog(strCommon, details);
      return;
    }

    // A non-200 HTTP code gives the same generic dialog as a transport failure in onFailure.
    PaymentInfoActivity.setProcessingState(this.activity, false);
    this.activity.showMinOrderDialog(strCommon, "");
  }

  @Override
  public void onFailure(Call<OrderSlotResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    PaymentInfoActivity.setProcessingState(this.activity, false);
    PaymentInfoActivity currentActivity = this.activity;
    String strCommon = app.ui.helpers.AppUtils.getPaymentInfoString(currentActivity, R.string.Something_went_wrong_Try_again_later, "resources\n              …nt_wrong_Try_again_later)");
    this.activity.showMinOrderDialog(strCommon, "");
  }
}
