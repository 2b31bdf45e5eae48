/*
 * Handles a tap on a recent-search entry by putting that entry's text into the SearchRestaurant
 * activity's search field. The field is found through the activity's cached view lookup.
 */
package app.restaurant.search;

import android.widget.EditText;

import app.ui.ids.ViewIds;
import app.dashboard.adapter.SearchHistoryAdapter;

import com.welmeto.ordering.ui.tab.Activity.SearchRestaurant;

public final class RecentSearchListener implements SearchHistoryAdapter.RecentSearchClickListener {
    public final SearchRestaurant activity;

    public RecentSearchListener(SearchRestaurant activity) {
        this.activity = activity;
    }

    @Override
    public void onRecentItemClick(int item, String recentdata) {
        ((EditText) activity._$_findCachedViewById(ViewIds.editTextAESearch)).setText(recentdata);
    }
}
