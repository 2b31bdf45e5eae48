/*
 * Pairs a time string with a status string, with value equality over both; it is the element type
 * of ShopWorkingDay's list.
 */
package app.restaurant.schedule.details;

import kotlin.jvm.internal.Intrinsics;

public final class ShopTimeStatus {

    public String shopStatus;
    public String shopTime;

    /**
     * Takes shopTime first although shopStatus is declared first; both must be non-null, or
     * construction fails at once.
     */
    public ShopTimeStatus(String shopTime, String shopStatus) {
        Intrinsics.checkNotNullParameter(shopTime, "shopTime");
        Intrinsics.checkNotNullParameter(shopStatus, "shopStatus");
        this.shopTime = shopTime;
        this.shopStatus = shopStatus;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShopTimeStatus)) {
            return false;
        }
        ShopTimeStatus restaurantDeliveryTimeModel = (ShopTimeStatus) obj;
        if (!Intrinsics.areEqual(this.shopTime, restaurantDeliveryTimeModel.shopTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.shopStatus, restaurantDeliveryTimeModel.shopStatus);
    }

    @Override
    public int hashCode() {
        // Computes 31 * shopTime.hashCode() + shopStatus.hashCode(), matching equals, which checks
        // shopTime and then shopStatus; swapping the two strings changes the hash.
        return this.shopStatus.hashCode() + (this.shopTime.hashCode() * 31);
    }

    @Override
    public String toString() {
        // Prints shopTime before shopStatus, in constructor-parameter order rather than field
        // declaration order.
        StringBuilder builder = new StringBuilder("RestaurantDeliveryTimeModel(shopTime=");
        builder.append(this.shopTime);
        builder.append(", shopStatus=");
        builder.append(this.shopStatus);
        builder.append(')');
        return builder.toString();
    }
}
