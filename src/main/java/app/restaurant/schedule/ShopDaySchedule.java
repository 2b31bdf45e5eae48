package app.restaurant.schedule;

import java.util.ArrayList;

import k.r.c.h_2;

public final class ShopDaySchedule {
    public final String dayName;
    public final ArrayList<ShopWorkingTime> timeList;

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public ShopDaySchedule(String dayName, ArrayList<ShopWorkingTime> timeList) {
        h_2.e(dayName, "dayName");
        h_2.e(timeList, "timeList");
        this.dayName = dayName;
        this.timeList = timeList;
    }
}
