/*
 * Holds one day's name, a date string and its list of ShopWorkingTime ranges, with value equality
 * over all three fields, so two instances built from the same data compare and hash alike.
 */
package app.restaurant.schedule;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShopWorkingOriginalDay {
    public final String dayName;
    public final String originalDate;
    /**
     * Not final, so the list can be replaced; because equals and hashCode read it, changing or
     * replacing it while the object is a hash-set member or map key makes that entry unreachable.
     */
    public ArrayList<ShopWorkingTime> timeList;

    public ShopWorkingOriginalDay(String dayName, String originalDate, ArrayList<ShopWorkingTime> timeList) {
        Intrinsics.checkNotNullParameter(dayName, "dayName");
        Intrinsics.checkNotNullParameter(originalDate, "originalDate");
        Intrinsics.checkNotNullParameter(timeList, "timeList");
        this.dayName = dayName;
        this.originalDate = originalDate;
        this.timeList = timeList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShopWorkingOriginalDay)) {
            return false;
        }
        ShopWorkingOriginalDay shopWorkingOriginalDateModel = (ShopWorkingOriginalDay) obj;
        if (!Intrinsics.areEqual(this.dayName, shopWorkingOriginalDateModel.dayName)) {
            return false;
        }
        return Intrinsics.areEqual(this.originalDate, shopWorkingOriginalDateModel.originalDate) && Intrinsics.areEqual(this.timeList, shopWorkingOriginalDateModel.timeList);
    }

    @Override
    public int hashCode() {
        // Mixes the fields as 31 * (31 * dayName + originalDate) + timeList, wrapping on int
        // overflow, in the same field order that equals compares them.
        return this.timeList.hashCode() + ((this.originalDate.hashCode() + (this.dayName.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ShopWorkingOriginalDateModel(dayName=");
        builder.append(this.dayName);
        builder.append(", originalDate=");
        builder.append(this.originalDate);
        builder.append(", timeList=");
        builder.append(this.timeList);
        builder.append(')');
        return builder.toString();
    }
}
