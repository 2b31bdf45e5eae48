/*
 * Decides what PaymentInfoActivity does after its pre-payment stock check. It reads paymentMode,
 * retryCount and the cart lists straight from the activity when the reply arrives. A body code of
 * 200 hands control back to placeOrder or createPaymentOrder. Every other outcome clears the
 * activity's processing state through a static helper before any dialog is shown.
 */
package app.payment.callback;

import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import app.ui.helpers.AppUtils;
import app.model.response.StockItem;
import app.restaurant.schedule.menu.StockResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the stock check made before payment. A body statusCode of 200 continues to order
 * placement by paymentMode. Other codes report either a removed freebie or the unavailable items.
 */
public final class PaymentStockCheckCallback implements Callback<StockResponse> {
  public final PaymentInfoActivity activity;

  public PaymentStockCheckCallback(PaymentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Call<StockResponse> call, Response<StockResponse> response) {
    int responseCode = AppUtils.checkAndGetValue(call, "call", response, "response");
    if (responseCode == HttpURLConnection.HTTP_OK) {
      Intrinsics.checkNotNull((StockResponse) response.body());
      Integer statusCode = ((StockResponse)response.body()).code;
      int successCode = 200;
      // A null body code counts as a failure. Every body read is preceded by a non-null check,
      // which throws for a missing body.
      if (statusCode == null || statusCode != successCode) {
        // Cleared before a dialog is chosen, so processing is off even when an empty list shows no
        // dialog.
        PaymentInfoActivity.setProcessingState(this.activity, false);
        String message = "";
        Intrinsics.checkNotNull((StockResponse)response.body());
        // Read before the freebie check, but used only when no freebie dialog is shown.
        ArrayList<StockItem> stockItems = ((StockResponse)response.body()).itemsNotInStock;
        // Ends true only when freebieStatus is 1 and cartItemList is non-empty. Any exception leaves
        // it false, and the flow falls through to the stock list.
        boolean flag = false;
        try {
          Intrinsics.checkNotNull((StockResponse)response.body());
          flag = ((StockResponse)response.body()).freebieRemoved == 1;
          if (flag) {
            Collection cartItems = this.activity.cartItemList;
            flag = false;
            if (cartItems == null || cartItems.isEmpty()) {
              flag = true;
            }

            flag = !flag;
          }
        } catch (Exception ignored) {
          flag = false;
        }

        if (flag) {
          PaymentInfoActivity.showFreebieRemovedDialog(this.activity);
        } else {
          // stockItems must be non-null here. An empty list shows nothing, with processing already
          // cleared.
          Intrinsics.checkNotNull(stockItems);
          if (!stockItems.isEmpty()) {
            int i = 0;
            // Each item is numbered from 1, with a newline after every name but the last. Two
            // items A and B give "1. A" and "2. B" on separate lines, with no trailing newline.
            for(int stockSize = stockItems.size(); i < stockSize; ++i) {
              // index is 1-based for display, and comparing it with size marks the last item.
              int index = i + 1;
              int size = stockItems.size();
              StringBuilder builder = AppUtils.buildStringIntString(message, index, ". ");
              Object element = stockItems.get(i);
              Intrinsics.checkNotNull(element);
              StockItem item = (StockItem)element;
              if (size == index) {
                builder.append(item.itemName);
              } else {
                builder.append(item.itemName);
                builder.append('\n');
              }

              message = builder.toString();
            }

            PaymentInfoActivity targetActivity = this.activity;
            Intrinsics.checkNotNull((StockResponse)response.body());
            // The server message becomes the dialog title and must be non-null. The numbered list
            // is the dialog body.
            String title = ((StockResponse)response.body()).message;
            Intrinsics.checkNotNull(title);
            PaymentInfoActivity.showMinOrderDialog(targetActivity, title, message);
          }
        }
      } else {
        // CASH and WALLET place the order directly. CARD places it without a new payment order
        // only when retryCount is 1, and otherwise creates one. Any other mode does nothing and
        // leaves the processing state set.
        if (!Intrinsics.areEqual(this.activity.paymentMode, "CASH") && !Intrinsics.areEqual(this.activity.paymentMode, "WALLET")) {
          if (Intrinsics.areEqual(this.activity.paymentMode, "CARD")) {
            // For example, CARD with retryCount 1 calls placeOrder("", false), and with retryCount
            // 0 or 2 it creates a new payment order.
            if (this.activity.retryCount == 1) {
              this.activity.placeOrder("", false);
            } else {
              this.activity.createPaymentOrder();
            }
          }
        } else {
          Collection cartItems = this.activity.cartItems;
          if (cartItems != null) {
            cartItems.isEmpty();
          }
          // CASH and WALLET pass true as placeOrder's second argument, where the CARD retry passes
          // false.
          this.activity.placeOrder("", true);
        }

      }
    } else {
      // A non-200 HTTP code only clears the processing state. No message is shown.
      PaymentInfoActivity.setProcessingState(this.activity, false);
    }

  }

  @Override
  public void onFailure(Call<StockResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    // A network failure shows no message. Processing is cleared, the same as for a non-200 reply.
    PaymentInfoActivity.setProcessingState(this.activity, false);
  }
}
