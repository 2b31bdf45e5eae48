/*
 * Lists the user's membership plan history in pages of ten, fetched from the server starting at an
 * item offset. onCreate starts at offset zero with a visible loader. HistoryItemListener requests
 * later pages with loadedCount as the offset. HistoryResponseCallback writes the results back into
 * the public adapter, historyItems, loadedCount and pageIndex fields, so the three classes share
 * that state and must keep it in step.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.membership.adapter.MembershipHistoryAdapter;
import app.membership.model.MembershipListResponse;
import app.membership.model.MembershipPlan;
import app.network.auth.RetrofitProvider;
import app.imagepicker.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

public final class MemberSubscriptionHistoryPage extends AppCompatActivity {
    /**
     * HistoryResponseCallback creates this on the first successful page and sets it to null when a
     * first load starts, so it can be null until then.
     */
    public MembershipHistoryAdapter adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public int pageIndex = 1;
    /**
     * Counts the real plans received so far and serves as the start index of the next request.
     * Placeholder null rows are not counted.
     */
    public int loadedCount;
    public ArrayList<MembershipPlan> historyItems = new ArrayList<>();

    /**
     * showProgress hides the list and the no-plan view behind the loader. Later pages pass false,
     * and the placeholder row shows progress instead.
     */
    public final void loadHistory(final boolean showProgress, int offset) {
        if (showProgress) {
            findViewCached(R.id.memberHistoryLoadingLayout).setVisibility(View.VISIBLE);
            findViewCached(R.id.mShipHistoryNoPlan).setVisibility(View.GONE);
            findViewCached(R.id.mShipHistoryListRecylerView).setVisibility(View.GONE);
        }
        RestApiService apiInterface = RetrofitProvider.instance.getRetrofit(this).create(RestApiService.class);
        String status = "All";
        String startIndex = String.valueOf(offset);
        String pageSize = "10";
        Call<MembershipListResponse> call = apiInterface.getSubscriptionPlanHistoryWithRecords(status, startIndex, pageSize);

        call.enqueue(new HistoryResponseCallback(showProgress,this,offset));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_subscription_history_page);
        AppUtils.INSTANCE.initialize(this);
        findViewCached(R.id.imageViewBack).setOnClickListener(view -> finish());
        TextView textViewTitle = (TextView) findViewCached(R.id.textViewTitle);
        textViewTitle.setText(getResources().getString(R.string.member_plan_history));
        loadedCount = 0;
        pageIndex = 1;
        loadHistory(true, 0);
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

    public final void setHistoryItems(ArrayList<MembershipPlan> historyItems) {
        this.historyItems = historyItems;
    }

    public final void updateEmptyState() {
        // A placeholder null row counts as an item, so the list stays visible while a page loads.
        if (historyItems.isEmpty()) {
            findViewCached(R.id.mShipHistoryNoPlan).setVisibility(View.VISIBLE);
            findViewCached(R.id.mShipHistoryListRecylerView).setVisibility(View.GONE);
        } else {
            findViewCached(R.id.mShipHistoryNoPlan).setVisibility(View.GONE);
            findViewCached(R.id.mShipHistoryListRecylerView).setVisibility(View.VISIBLE);
        }
    }
}
