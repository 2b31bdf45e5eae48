/*
 * Handles the reply that lists the member's subscription orders on MSubscriptionOrderListPage.
 * When both the HTTP code and the body status are 200, it refills the page's orders list and sets
 * up the RecyclerView with a vertical layout and a SubscriptionOrderAdapter. Row taps go to
 * OrderItemClickListener, which opens the order details. Both callbacks hide the loader and end
 * with updateOrderListVisibility. onResponse clears the list first, so any non-200 reply leaves it
 * empty by the time visibility is updated.
 */
package app.ui.membership;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.membership.adapter.SubscriptionOrderAdapter;
import app.membership.model.SubscriptionOrderResponse;
import app.ui.ids.ViewIds;

import com.welmeto.ordering.ui.MembershipPage.Activity.MSubscriptionOrderListPage;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class OrderListCallback implements Callback<SubscriptionOrderResponse> {
    public final MSubscriptionOrderListPage page;

    public OrderListCallback(MSubscriptionOrderListPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<SubscriptionOrderResponse> call, Response<SubscriptionOrderResponse> response) {
        Intrinsics.checkNotNullParameter(call,"call");
        Intrinsics.checkNotNullParameter(response,"response");
        page.showLoader(false);
        // The list is cleared before the codes are checked, so a rejected reply shows no stale
        // orders.
        page.orders.clear();
        if (response.code() == 200) {
            Object object = response.body();
            Intrinsics.checkNotNull(object);
            if (((SubscriptionOrderResponse) object).statusCode == 200) {
                Object object1 = response.body();
                Intrinsics.checkNotNull(object1);
                // Orders are appended to the page's own list, which the adapter below receives as
                // its data. The adapter and the click handler therefore index the same entries.
                page.orders.addAll(((SubscriptionOrderResponse) object1).results);
                ((RecyclerView) page.findViewCached(ViewIds.mShipOrderRecylerView)).setHasFixedSize(true);
                // A new layout manager and adapter are attached on every successful reply; no
                // existing adapter is updated.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(page.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                ((RecyclerView) page.findViewCached(ViewIds.mShipOrderRecylerView)).setLayoutManager(linearLayoutManager);

                Context applicationContext = page.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                ArrayList<SubscriptionOrderResponse.SubscriptionOrder> arrayList = page.orders;
                OrderItemClickListener orderItemClickListener = new OrderItemClickListener(page);
                SubscriptionOrderAdapter subscriptionOrderAdapter = new SubscriptionOrderAdapter(applicationContext, arrayList, orderItemClickListener);

                ((RecyclerView) page.findViewCached(ViewIds.mShipOrderRecylerView)).setAdapter(subscriptionOrderAdapter);
            }
        }
        page.updateOrderListVisibility();
    }

    @Override
    public void onFailure(Call<SubscriptionOrderResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call,"call");
        Intrinsics.checkNotNullParameter(t,"t");
        page.showLoader(false);
        // Orders already on the page stay as they were; only the loader and the list visibility
        // are updated.
        page.updateOrderListVisibility();
    }

    public final class OrderItemClickListener implements SubscriptionOrderAdapter.OrderSelectListener {
        public final MSubscriptionOrderListPage page;

        public OrderItemClickListener(MSubscriptionOrderListPage page) {
            this.page = page;
        }

        @Override
        public void onOrderSelected(int position) {
            // Opens ViewOrderDetails in subscription mode with the tapped order's id as text and
            // its restaurant name. The position indexes page.orders, the list the adapter shows.
            Intent intent = new Intent(page.getApplicationContext(), ViewOrderDetails.class);
            intent.putExtra("isSubscriptionOrder",true);
            intent.putExtra("subscriptionOrderId",page.orders.get(position).orderId.toString());
            intent.putExtra("subscriptionOrderShopName",page.orders.get(position).restaurantName);
            page.startActivity(intent);
        }
    }
}
