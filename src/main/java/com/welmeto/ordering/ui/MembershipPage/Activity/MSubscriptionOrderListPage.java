/*
 * Shows the orders placed under one membership plan, whose id must arrive in the launching Intent
 * as membershipPlanId, or the screen closes at once. On create it shows the loader and asks the
 * server for that plan's order history. OrderListCallback receives the reply and gets this
 * activity, whose public orders list and visibility helpers are open to it.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.ui.membership.OrderListCallback;
import app.membership.model.SubscriptionOrderResponse;
import app.network.auth.RetrofitProvider;
import app.imagepicker.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

public final class MSubscriptionOrderListPage extends AppCompatActivity {
    /**
     * Filled lazily by findViewCached. An id whose lookup returns null is not stored, so it is
     * looked up again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ArrayList<SubscriptionOrderResponse.SubscriptionOrder> orders = new ArrayList<>();
    public String membershipPlanId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msubscription_order_list_page);
        // Without a plan id there is nothing to query, so the activity finishes and returns before
        // any views or network calls are set up.
        if (getIntent().hasExtra("membershipPlanId")) {
            membershipPlanId = getIntent().getStringExtra("membershipPlanId");
        } else {
            finish();
            return;
        }
        AppUtils.INSTANCE.initialize(this);

        ((ImageView) findViewCached(R.id.imageViewBack)).setOnClickListener(view -> handleBackClick(this, view));
        ((TextView) findViewCached(R.id.textViewTitle)).setText(getResources().getString(R.string.member_view_orders));
        showLoader(true);

        RestApiService restApiService = RetrofitProvider.instance.getRetrofit(this).create(RestApiService.class);

        Call<SubscriptionOrderResponse> call = restApiService.getSubscriptionPlanOrderHistory(membershipPlanId);
        call.enqueue(new OrderListCallback(this));
    }

    /**
     * The clicked view is not used, and pressing back only closes this activity.
     */
    public static final void handleBackClick(MSubscriptionOrderListPage activity, View view) {
        activity.finish();
    }

    // Looks up a view by id and keeps it for later lookups.
    public View findViewCached(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public final void updateOrderListVisibility() {
        // Shows the not-found text in place of the list when orders is empty, so call it only
        // after orders has been filled.
        if (orders.isEmpty()) {
            ((TextView) findViewCached(R.id.mShipOrderNotFound)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewCached(R.id.mShipOrderRecylerView)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewCached(R.id.mShipOrderNotFound)).setVisibility(View.GONE);
            ((RecyclerView) findViewCached(R.id.mShipOrderRecylerView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the loader also makes the list visible even when it is empty, so call
     * updateOrderListVisibility afterwards to switch to the not-found text.
     */
    public final void showLoader(boolean load) {
        if (load) {
            ((LinearLayout) findViewCached(R.id.mShipOrderLoader)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewCached(R.id.mShipOrderRecylerView)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewCached(R.id.mShipOrderLoader)).setVisibility(View.GONE);
            ((RecyclerView) findViewCached(R.id.mShipOrderRecylerView)).setVisibility(View.VISIBLE);
        }
    }
}
