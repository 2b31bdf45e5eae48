/*
 * Reacts to events from the membership history list for MemberSubscriptionHistoryPage: it requests
 * the next batch of plans when more are wanted, and opens the plan detail screen with the tapped
 * plan passed as JSON.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import android.content.Intent;

import com.google.gson.Gson;

import app.membership.adapter.MembershipHistoryAdapter;
import app.membership.model.MembershipPlan;

public final class HistoryItemListener implements MembershipHistoryAdapter.HistoryListener {

    private final MemberSubscriptionHistoryPage  page;

    public HistoryItemListener(MemberSubscriptionHistoryPage page) {

        this.page=page;
    }

    @Override
    public void onLoadMore() {
        // The null row is a placeholder that HistoryResponseCallback removes from the end of the
        // list when this batch arrives or fails.
        page.historyItems.add(null);
        page.adapter.notifyItemInserted(page.historyItems.size() - 1);
        page.loadHistory(false,page.loadedCount);
    }

    @Override
    public void onMoreInfoClick(int position, MembershipPlan model) {
        // Handle the more info click logic
        Gson gson = new Gson();
        String currentPlan = gson.toJson(model);
        Intent intent = new Intent(page.getApplicationContext(), MSubscriptionCurrentPlanPage.class);
        intent.putExtra("currentPlanDetails", currentPlan);
        page.startActivity(intent);
    }
}
