/*
 * Reacts to a tap on an item search result by converting the item's restaurant details to JSON
 * with Gson and starting the restaurant menu page from the hosting fragment's activity. The item
 * id and menu id travel as separate extras. The search fragment creates it and hands it to the
 * result adapter.
 */
package app.item.search;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage;

import app.dashboard.adapter.SearchItemAdapter;
import app.order.model3.MenuItemResponse;
import app.imagepicker.AppUtils;

public final class ItemClickHandler implements SearchItemAdapter.OnSearchItemClickListener {

    public final ItemSearchFragment fragment;

    @Override
    public void onItemSelected(MenuItemResponse.ItemWithRestaurant item) {
        AppUtils.INSTANCE.saveValue("0");
        // getActivity() is null once the fragment is detached, and the startActivity call below
        // needs a live activity.
        Activity lastActivity = this.fragment.getActivity();
        // Open the restaurant menu page for the selected item
        String restaurantMenuData = new Gson().toJson(item.restaurantDetails);
        Intent intent = new Intent(lastActivity, RestaurantMenuPage.class);
        // The menu page gets the restaurant only as a JSON string under this key, so it must parse
        // it back into a matching model.
        intent.putExtra("restaurantMenuData", restaurantMenuData);
        intent.putExtra("itemId", item.itemDetails.itemId);
        intent.putExtra("menuId", item.restaurantMenuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        lastActivity.startActivity(intent);
    }

    public ItemClickHandler(ItemSearchFragment fragment) {
        this.fragment = fragment;
    }
}
