/*
 * Routes a tap on a recent-search entry from SearchHistoryAdapter back to DashboardSearchItem. It
 * writes the entry's text into the view found under ViewIds.itemSearchEditText. That view is cast
 * to EditText, so it must be an EditText inflated on the page.
 */
package app.restaurant.search;

import android.widget.EditText;

import com.welmeto.ordering.ui.tab.Activity.DashboardSearchItem;

import app.dashboard.adapter.SearchHistoryAdapter;
import app.ui.ids.ViewIds;

import org.jetbrains.annotations.NotNull;

public final class RecentSearchClickHandler implements SearchHistoryAdapter.RecentSearchClickListener {
    public final DashboardSearchItem searchItem;

    public RecentSearchClickHandler(final DashboardSearchItem searchItem) {
        this.searchItem = searchItem;
    }

    @Override
    public void onRecentItemClick(final int position, final @NotNull String recentdata) {
        ((EditText) searchItem._$_findCachedViewById(
                ViewIds.itemSearchEditText)).setText(recentdata);
    }
}
