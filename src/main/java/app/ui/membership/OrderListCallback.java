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

import k.r.c.h_2;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Loads subscription orders into MSubscriptionOrderListPage. updateOrderListVisibility runs on
 * every path, including failure and a rejected payload.
 */
public final class OrderListCallback implements f_2<SubscriptionOrderResponse> {
    public final MSubscriptionOrderListPage page;

    public OrderListCallback(MSubscriptionOrderListPage page) {
        this.page = page;
    }

    @Override
    public void b(d_2<SubscriptionOrderResponse> call, c0<SubscriptionOrderResponse> response) {
        h_2.e(call,"call");
        h_2.e(response,"response");
        page.showLoader(false);
        // Cleared before the checks, so the page never keeps orders from an earlier load when this
        // reply is rejected.
        page.orders.clear();
        if (response.b() == 200) {
            Object object = response.b;
            h_2.c(object);
            if (((SubscriptionOrderResponse) object).statusCode == 200) {
                Object object1 = response.b;
                h_2.c(object1);
                page.orders.addAll(((SubscriptionOrderResponse) object1).results);
                ((RecyclerView) page.findViewCached(ViewIds.mShipOrderRecylerView)).setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(page.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                ((RecyclerView) page.findViewCached(ViewIds.mShipOrderRecylerView)).setLayoutManager(linearLayoutManager);

                Context applicationContext = page.getApplicationContext();
                h_2.d(applicationContext, "applicationContext");
                ArrayList<SubscriptionOrderResponse.SubscriptionOrder> arrayList = page.orders;
                OrderItemClickListener orderItemClickListener = new OrderItemClickListener(page);
                // The adapter is given the page's own orders list, so the position passed to
                // OrderItemClickListener indexes the same list the rows show.
                SubscriptionOrderAdapter subscriptionOrderAdapter = new SubscriptionOrderAdapter(applicationContext, arrayList, orderItemClickListener);

                ((RecyclerView) page.findViewCached(ViewIds.mShipOrderRecylerView)).setAdapter(subscriptionOrderAdapter);
            }
        }
        page.updateOrderListVisibility();
    }

    @Override
    public void c(d_2<SubscriptionOrderResponse> call, Throwable t) {
        h_2.e(call,"call");
        h_2.e(t,"t");
        page.showLoader(false);
        page.updateOrderListVisibility();
    }

    public final class OrderItemClickListener implements SubscriptionOrderAdapter.OrderSelectListener {
        public final MSubscriptionOrderListPage page;

        public OrderItemClickListener(MSubscriptionOrderListPage page) {
            this.page = page;
        }

        @Override
        public void onOrderSelected(int position) {
            Intent intent = new Intent(page.getApplicationContext(), ViewOrderDetails.class);
            // isSubscriptionOrder is always true from here; the order id and shop name come from
            // the clicked entry in orders.
            intent.putExtra("isSubscriptionOrder",true);
            intent.putExtra("subscriptionOrderId",page.orders.get(position).orderId.toString());
            intent.putExtra("subscriptionOrderShopName",page.orders.get(position).restaurantName);
            page.startActivity(intent);
        }
    }
}
