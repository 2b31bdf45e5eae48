/*
 * Handles the stock check of the cart for ViewCartPage. When the call succeeds but the body's code
 * is not 200, one of two dialogs follows. If the server flagged a removed freebie and the cart
 * still has items, the freebie-removed dialog is shown. Otherwise the out-of-stock item names are
 * built into a numbered list and shown in the sold-out dialog under the server's message. A body
 * code of 200, any other result from checkAndGetValue and a network failure show nothing.
 */
package app.cart.callback;

import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.model.response.StockItem;
import app.restaurant.schedule.menu.StockResponse;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CartStockCheckCallback implements Callback<StockResponse> {
    /**
     * The screen whose cart items are checked and whose dialogs are shown.
     */
    public final ViewCartPage page;

    public CartStockCheckCallback(ViewCartPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<StockResponse> call, Response<StockResponse> response) {
        // Only a result of 200 from AppUtils.checkAndGetValue goes on. Anything else is ignored.
        if (AppUtils.checkAndGetValue(call, "call", response, "response") == 200) {
            StockResponse body = response.body();
            Intrinsics.checkNotNull(body);
            Integer num = body.code;
            // A body status of 200 means nothing needs reporting. A missing or any other status is
            // treated as a stock problem.
            if (num == null || num.intValue() != 200) {
                StockResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                // Read before the freebie check, but used only when no freebie dialog is shown.
                ArrayList<StockItem> arrayList = body2.itemsNotInStock;
                boolean z = false;
                // If reading the freebie flag throws, z stays false and the sold-out path runs.
                try {
                    StockResponse body3 = response.body();
                    Intrinsics.checkNotNull(body3);
                    if (body3.freebieRemoved == 1) {
                        // A null or empty cart keeps z false, so a freebie flag with nothing in
                        // the cart still leads to the sold-out list.
                        Collection cartItems = this.page.getCartItems();
                        if (!(cartItems == null || cartItems.isEmpty())) {
                            z = true;
                        }
                    }
                } catch (Exception unused) {
                }
                // A removed freebie with a non-empty cart wins over the sold-out list, so the list
                // is not shown.
                if (z) {
                    ViewCartPage.showFreebieRemovedDialog(this.page);
                    return;
                }
                // A null list throws here, and the exception leaves onResponse.
                Intrinsics.checkNotNull(arrayList);
                // An empty list shows no dialog.
                if (!arrayList.isEmpty()) {
                    // Numbered list of the unavailable items, one per line
                    StringBuilder unavailableList = new StringBuilder();
                    int size = arrayList.size();
                    int i = 0;
                    // Example: items named Tea and Cake give "1. Tea\n2. Cake". Numbers start at
                    // 1, and a newline separates entries, with none after the last.
                    while (i < size) {
                        int i2 = i + 1;
                        int size2 = arrayList.size();
                        StringBuilder unavailableList2 = unavailableList.append(i2);
                        unavailableList2.append(". ");
                        Object get = arrayList.get(i);
                        Intrinsics.checkNotNull(get);
                        StockItem stkItemObj = (StockItem) get;
                        // i2 equals the size only on the last entry, which is why that entry gets
                        // no trailing newline.
                        if (size2 == i2) {
                            unavailableList.append(stkItemObj.itemName);
                        } else {
                            unavailableList.append(stkItemObj.itemName);
                            unavailableList.append('\n');
                        }
                        i = i2;
                    }
                    ViewCartPage viewCartPage = this.page;
                    StockResponse body4 = response.body();
                    Intrinsics.checkNotNull(body4);
                    String str = body4.message;
                    Intrinsics.checkNotNull(str);
                    String sb = unavailableList.toString();
                    // The body message is the dialog text and must not be null.
                    ViewCartPage.showSoldOutDialog(viewCartPage, str, sb);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<StockResponse> call, Throwable t) {
        // A failed call is ignored: no dialog, no toast, and the cart stays as it is.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
