/*
 * Turns the menu API reply into the fragment's localMenuList. On a successful reply it copies each
 * category's menuName onto its items, replaces the list and reloads the local cart. When the cart
 * is synced and not empty, it copies order counts and customizations from cart items onto menu
 * items with the same itemId. A non-empty restaurantMenu block is then appended as an extra
 * category, and the fragment either rebuilds its menu adapter or shows the item list. Both
 * outcomes clear the loading flag; only failure switches to the empty state.
 */
package app.menu.response;

import app.restaurant.menu.model.RestaurantMenuItem;
import app.restaurant.menu.model.MenuResponse;
import app.restaurant.menu.model.RestaurantMenu;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// ---------------------------------------------------------------------------
// Menu loading
// ---------------------------------------------------------------------------

public final class MenuLoadCallback implements Callback<MenuResponse> {
    public final RestaurantMenuFragment fragment;

    public MenuLoadCallback(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Search is reset before any result check, so even an error reply clears the current
        // search.
        fragment.resetSearch();
        // Loading is cleared on every reply, including error replies that change nothing else.
        fragment.getViewModel().getLoading().postValue(false);
        // Proceeds only when response.code() and the body code are both 200; otherwise the current
        // list is left as it was.
        if(response.code() == 200 && response.body() != null && response.body().code == 200) {
            int loop = response.body().results.size();
            for (int k = 0; k < loop; k++) {
                int innerloop = response.body().results.get(k).menuItemDetail.size();

                for (int l = 0; l < innerloop; l++) {

                    // Each item gets its category's name; for example, every item under "Drinks"
                    // gets menuname "Drinks".
                    response.body().results.get(k).menuItemDetail.get(l).menuname = response.body().results.get(k).menuName;

                }
            }
            fragment.localMenuList = new ArrayList<>();
            fragment.localMenuList = response.body().results;
            // Runs after the new list is assigned and before the merge below, which reads
            // localCartItems.
            fragment.loadLocalCart();

            if (fragment.isCartSynced && !fragment.localCartItems.isEmpty()) {
                int i = fragment.localMenuList.size();
                for (int j = 0; j < i; j++) {
                    int jLoop = fragment.localMenuList.get(j).menuItemDetail.size();
                    for (int jInner = 0; jInner < jLoop; jInner++) {
                        int k = fragment.localCartItems.size();
                        for (int kInner = 0; kInner < k; kInner++) {
                            RestaurantMenuItem searchMenuItems = fragment.localMenuList.get(j).menuItemDetail.get(jInner);
                            RestaurantMenuItem localCartItems = fragment.localCartItems.get(kInner);
                            // Every menu item is compared with every cart item. A match by itemId
                            // overwrites the menu item's count and customization with the cart's
                            // values.
                            if (searchMenuItems.itemId.equals(localCartItems.itemId)) {
                                fragment.localMenuList.get(j).menuItemDetail.get(jInner).menuOrderCount = localCartItems.menuOrderCount;
                                fragment.localMenuList.get(j).menuItemDetail.get(jInner).setMenuCustomizeCart(localCartItems.menuCustomizeCart);
                            }
                        }
                    }
                }
            }
            MenuResponse menuResponseReference = response.body();
            RestaurantMenu beveragesMenu = menuResponseReference.restaurantMenu;
            // The block is appended only when it has a name and at least one item; position 1 and
            // beverageItem 1 mark it and its items.
            if (null != beveragesMenu.menuName && beveragesMenu.menuItemDetail != null && beveragesMenu.menuItemDetail.size() > 0) {
                beveragesMenu.position = 1;
                for (RestaurantMenuItem item : beveragesMenu.menuItemDetail) {
                    item.beverageItem = 1;

                }
                // This is added after the cart merge, so its items get no counts copied from the
                // cart.
                fragment.localMenuList.add(beveragesMenu);
            }
            // A non-null menuCall selects a full adapter setup; otherwise only showItemList runs.
            if (fragment.menuCall != null) {
                fragment.setupMenuAdapter();
            } else {
                fragment.showItemList();
            }
        }
    }

    @Override
    public void onFailure(Call<MenuResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        fragment.getViewModel().getLoading().postValue(false);
        fragment.showNoItems();
    }
}
