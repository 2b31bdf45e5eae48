/*
 * Pairs a day name with its list of opening and closing time ranges; both must be non-null, and
 * without an equals override two instances compare by identity.
 */
package app.restaurant.schedule;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShopDaySchedule {
    public final String dayName;
    public final ArrayList<ShopWorkingTime> timeList;

    public ShopDaySchedule(String dayName, ArrayList<ShopWorkingTime> timeList) {
        Intrinsics.checkNotNullParameter(dayName, "dayName");
        Intrinsics.checkNotNullParameter(timeList, "timeList");
        this.dayName = dayName;
        this.timeList = timeList;
    }
}
