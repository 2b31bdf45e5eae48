/*
 * Groups a working day's name with its ShopTimeStatus entries; both references are final and
 * checked non-null, but the list stays mutable, and without an equals override instances compare
 * by identity.
 */
package app.restaurant.schedule.details;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShopWorkingDay {

    public final String workingDay;
    public final ArrayList<ShopTimeStatus> workingTimeList;

    public ShopWorkingDay(String workingDay, ArrayList<ShopTimeStatus> workingTimeList) {
        Intrinsics.checkNotNullParameter(workingDay, "workingDay");
        Intrinsics.checkNotNullParameter(workingTimeList, "workingTimeList");
        this.workingDay = workingDay;
        this.workingTimeList = workingTimeList;
    }
}
