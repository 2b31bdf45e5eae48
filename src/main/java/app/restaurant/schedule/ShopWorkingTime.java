/*
 * Holds one opening-to-closing time range as two strings, with value equality on both; the strings
 * are stored as given and are never parsed or checked for order.
 */
package app.restaurant.schedule;

import kotlin.jvm.internal.Intrinsics;

public final class ShopWorkingTime {
    public String closeTime;
    public String openTime;

    public ShopWorkingTime(String openTime, String closeTime) {
        Intrinsics.checkNotNullParameter(openTime, "openTime");
        Intrinsics.checkNotNullParameter(closeTime, "closeTime");
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShopWorkingTime)) {
            return false;
        }
        ShopWorkingTime shopWorkingTimeModel = (ShopWorkingTime) obj;
        if (!Intrinsics.areEqual(this.openTime, shopWorkingTimeModel.openTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.closeTime, shopWorkingTimeModel.closeTime);
    }

    @Override
    public int hashCode() {
        // Equals 31 * openTime.hashCode() + closeTime.hashCode(); for openTime "a" (97) and
        // closeTime "b" (98) that is 97 * 31 + 98 = 3105, while the swapped pair gives 98 * 31 +
        // 97 = 3135, so the order of the two times matters.
        return this.closeTime.hashCode() + (this.openTime.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ShopWorkingTimeModel(openTime=");
        builder.append(this.openTime);
        builder.append(", closeTime=");
        builder.append(this.closeTime);
        builder.append(')');
        return builder.toString();
    }
}
