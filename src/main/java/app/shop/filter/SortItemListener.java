/*
 * Keeps the dialog's sort options single-choice: a tap clears every sort option's flag and then
 * sets the flag of the tapped entry.
 */
package app.shop.filter;

import app.dashboard.adapter.ShopFilterAdapter;
import app.order.model3.FilterOption;

public final class SortItemListener implements ShopFilterAdapter.ShopFilterListener {

    public final ShopFilterDialog owner;

    @Override
    public void onFilterSelected(FilterOption sort, int position) {
        // Only one sort option can be selected at a time
        int i = 0;
        int count = this.owner.sortList.size();
        while (i < count) {
            FilterOption filterOption = this.owner.sortList.get(i);
            filterOption.selected = false;
            i++;
        }
        // When sort is the entry at position, the loop has already cleared it, so negating gives
        // true. Tapping an already selected Rating therefore keeps it selected.
        this.owner.sortList.get(position).selected = !sort.selected;
    }

    public SortItemListener(ShopFilterDialog owner) {
        this.owner = owner;
    }
}
