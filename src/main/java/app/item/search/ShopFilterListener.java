/*
 * Applies the filter dialog's choices to the shop list fragment. It first stores the chosen filter
 * and sort options on the fragment. It then rebuilds the visible restaurant list from the full
 * source, keeping only restaurants that meet every selected filter, sorts the list and refreshes
 * the empty state. Clearing stores the options and asks the fragment to set up its list again. Any
 * exception while filtering is swallowed and leaves the list as far as it got.
 */
package app.item.search;

import app.shop.filter.ShopFilterDialog;
import app.order.model3.FilterOption;
import app.booking.model.Restaurant;

import java.util.ArrayList;

public final class ShopFilterListener implements ShopFilterDialog.FilterDialogCallback {

    public final ShopListFragment results;

    @Override
    public void onFiltersApplied(ArrayList<FilterOption> filterList, ArrayList<FilterOption> SortList) {
        ShopListFragment shopListFragment = this.results;
        shopListFragment.dateFilters = filterList;
        ShopListFragment shopListFragment2 = this.results;
        shopListFragment2.sortFilters = SortList;
        ShopListFragment shopList = this.results;
        try {
            String selected = shopList.selectedDateFilters().toString();
            // When the text form of the selected filters is empty, the whole source list is
            // appended instead of being filtered.
            if (selected.length() > 0) {
                shopList.restaurants.clear();
                for (Restaurant model : shopList.restaurantSource) {
                    // Every flag starts true, so an unselected filter never excludes a restaurant.
                    // Example: with Free Delivery and Halal selected, freeDelivery "1" and halal
                    // "0" fail the Halal check, so that restaurant is left out.
                    boolean match1 = true;
                    boolean match3 = true;
                    boolean match4 = true;
                    boolean match5 = true;
                    if (shopList.selectedDateFilters().contains("Free Delivery")) {
                        // This is a case-sensitive prefix test, so any value that begins with "1"
                        // counts as free delivery.
                        match1 = kotlin.text.StringsKt.startsWith(model.freeDelivery, "1", false);
                    }
                    if (shopList.selectedDateFilters().contains("Discount")) {
                        // Any nonzero percentage, including a negative one, passes the Discount
                        // filter.
                        match3 = model.discountPercentage != 0;
                    }
                    if (shopList.selectedDateFilters().contains("Halal")) {
                        match4 = kotlin.text.StringsKt.startsWith(model.halal, "1", false);
                    }
                    if (shopList.selectedDateFilters().contains("Freebie")) {
                        match5 = model.freebieAvailable == 1;
                    }
                    if (match1 && match3 && match4 && match5) {
                        shopList.restaurants.add(model);
                    }
                }
            } else {
                shopList.restaurants.addAll(shopList.restaurantSource);
            }
            shopList.applySort();
            shopList.updateEmptyState();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFiltersCleared(ArrayList<FilterOption> filterList, ArrayList<FilterOption> SortList) {
        ShopListFragment shopListFragment = this.results;
        shopListFragment.dateFilters = filterList;
        ShopListFragment shopListFragment2 = this.results;
        shopListFragment2.sortFilters = SortList;
        // No filtering happens here; the fragment's own setup rebuilds its list.
        this.results.setUpRestaurantList();
    }

    public ShopFilterListener(ShopListFragment results) {
        this.results = results;
    }
}
