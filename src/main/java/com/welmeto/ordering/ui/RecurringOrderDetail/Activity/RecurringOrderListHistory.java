/*
 * Shows the history of one recurring order. onCreate decodes the order from a JSON intent extra
 * and passes it to an OrderHistoryFragment with order type 2. It also wires a back button and a
 * track link, which re-encodes the same order for RecurringOrderInfo. Both payment callbacks,
 * success and error, only post true to the shared view model's enabled value. Views are fetched
 * through a per-activity id cache.
 */
package com.welmeto.ordering.ui.RecurringOrderDetail.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.orders.history.OrderHistoryFragment;
import app.imagepicker.AppUtils;
import app.state.SwitchViewModel;
import app.order.recurring.RecurringOrderResponse.RecurringOrderDetail;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RecurringOrderListHistory extends AppCompatActivity implements PaymentResultListener {
    /**
     * Assigned in onCreate, so it is null before then; onPaymentFinished checks for that.
     */
    public SwitchViewModel razorPayViewModel;
    public RecurringOrderDetail recurringHistoryData;
    /**
     * Keyed by view id and filled only with views that were found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final void onTrackClick(RecurringOrderListHistory activity, View view) {
        // Sends the order decoded in onCreate to RecurringOrderInfo under the same extra key this
        // activity reads.
        String recurringOrderString = new Gson().toJson(activity.recurringHistoryData);
        Context applicationContext = activity.getApplicationContext();
        Intent intent = new Intent(applicationContext, RecurringOrderInfo.class);
        intent.putExtra("recurringHistoryData", recurringOrderString);
        activity.startActivity(intent);
    }

    // Signals the view model that the payment flow has ended, whatever its result.
    public final void onPaymentFinished() {
        // Any exception from posting is swallowed, so neither payment callback throws.
        try {
            if (razorPayViewModel != null) {
                // postValue queues the update for the main thread, so this works whichever thread
                // the callback runs on.
                razorPayViewModel.getEnabled().postValue(Boolean.TRUE);
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recurring_order_list_history);
        AppUtils.INSTANCE.updateStatusBarColor(this);

        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> onBackClick(this, view));
        razorPayViewModel = new ViewModelProvider(this).get(SwitchViewModel.class);
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(getResources().getString(R.string.recurring_order_label));

        String historyData = getIntent().getStringExtra("recurringHistoryData");
        Gson gson = new Gson();
        // If the extra is absent, Gson returns null for a null string, so the fragment and the
        // track link both get a null order.
        recurringHistoryData = gson.fromJson(historyData, RecurringOrderDetail.class);

        OrderHistoryFragment orderHistoryData = new OrderHistoryFragment();
        orderHistoryData.orderType = 2;
        orderHistoryData.recurringOrder = recurringHistoryData;

        // Every fragment already attached, such as one restored after recreation, is removed
        // first, each in its own transaction, so only the new fragment stays.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.recurringOrderFragment, orderHistoryData);
        // This back-stack entry is never popped by the back key, because onBackPressed finishes
        // the activity instead.
        transaction.addToBackStack(null);
        transaction.commit();

        TextView textViewTrack = (TextView) findCachedViewById(ViewIds.textViewTrack);
        textViewTrack.setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(ViewIds.textViewTrack)).setText(getResources().getString(R.string.recurring_info));
        ((TextView) findCachedViewById(ViewIds.textViewTrack)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_orange));
        ((TextView) findCachedViewById(ViewIds.textViewTrack)).setOnClickListener(view -> onTrackClick(this, view));
    }

    public static final void onBackClick(RecurringOrderListHistory activity, View view) {
        activity.finish();
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // Lookups that find no view are not cached, so a missing id repeats findViewById on every
        // call and returns null.
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // A single back press closes the screen rather than first popping the fragment
        // transaction.
        finish();
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        onPaymentFinished();
    }

    /**
     * Errors take the same path as success, so the enabled value becomes true either way.
     */
    @Override
    public void onPaymentError(int code, String description) {
        onPaymentFinished();
    }
}
