/*
 * When a filter chip is tapped, flips the selected flag of the dialog's filter entry at that
 * position, so several filters can be on at once.
 */
package app.shop.filter;

import app.dashboard.adapter.ShopFilterAdapter;
import app.order.model3.FilterOption;

public final class FilterItemListener implements ShopFilterAdapter.ShopFilterListener {

    public final ShopFilterDialog owner;

    @Override
    public void onFilterSelected(FilterOption filter, int position) {
        this.owner.filterList.get(position).selected = !filter.selected;
    }

    public FilterItemListener(ShopFilterDialog owner) {
        this.owner = owner;
    }
}
