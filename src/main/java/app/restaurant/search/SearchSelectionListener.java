/*
 * Runs when an autocomplete suggestion is picked. It records the item name in search history, then
 * stores the item id as the filter keyword and the name as the filter tag. It also sets
 * selectedFromList, writes the name into the search field and hides the suggestion list.
 */
package app.restaurant.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.welmeto.ordering.ui.tab.Activity.DashboardSearchItem;

import app.dashboard.adapter.AutoSearchAdapter;
import app.imagepicker.AppPreferences;
import app.order.model3.ItemListResponse;
import app.ui.ids.ViewIds;

public final class SearchSelectionListener implements AutoSearchAdapter.OnAutoItemClickListener {
    public final DashboardSearchItem searchItem;

    public SearchSelectionListener(final DashboardSearchItem searchItem) {
        this.searchItem = searchItem;
    }

    @Override
    public void onItemSelected(final ItemListResponse.ItemSearchResult selectedItem) {
        Context applicationContext = this.searchItem.getApplicationContext();
        assert applicationContext != null;
        // Lazily open the app's shared preferences on first use
        if (AppPreferences.preferences == null) {
            // The preferences file is named after the app package and opened in private mode; the
            // editor is created alongside it so both static fields refer to the same file.
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
                    applicationContext.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        AppPreferences.INSTANCE.saveSearchHistory(selectedItem.itemName);
        this.searchItem.setFilterKeyword(String.valueOf(selectedItem.itemId));
        this.searchItem.setFilterTag(String.valueOf(selectedItem.itemName));
        // The flag is set before setText, so any code that reacts to the text change already sees
        // it as true.
        this.searchItem.selectedFromList = true;
        ((EditText) this.searchItem._$_findCachedViewById(
                ViewIds.itemSearchEditText)).setText(
                String.valueOf(selectedItem.itemName));
        this.searchItem.setListVisible(false);
    }
}
