/*
 * Records a shop tap from the shop adapter by writing its position and data into two shared Ref
 * holders. ShopListCallback passes in the same holders that the dialog's Yes handler reads, so the
 * last tap wins.
 */
package app.buddy.shop;

import app.buddy.adapter.BuddyShopAdapter;
import app.restaurant.model.RestaurantListResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ShopSelectListener implements BuddyShopAdapter.BuddyShopListener {
    public final Ref.IntRef indexRef;
    public final Ref.ObjectRef<RestaurantListResponse.Restaurant> shopRef;

    public ShopSelectListener(Ref.IntRef indexRef, Ref.ObjectRef<RestaurantListResponse.Restaurant> shopSlot) {
        this.indexRef = indexRef;
        this.shopRef = shopSlot;
    }

    @Override
    public void onShopSelected(int position, RestaurantListResponse.Restaurant shopData) {
        Intrinsics.checkNotNullParameter(shopData, "shopData");
        indexRef.element = position;
        shopRef.element = shopData;
    }
}
