package app.restaurant.schedule.details;

import java.util.ArrayList;

import k.r.c.h_2;

public final class ShopWorkingDay {

    public final String workingDay;
    public final ArrayList<ShopTimeStatus> workingTimeList;

    /**
     * Stores the caller's list itself, so later additions or removals show here.
     */
    public ShopWorkingDay(String workingDay, ArrayList<ShopTimeStatus> workingTimeList) {
        h_2.e(workingDay, "workingDay");
        h_2.e(workingTimeList, "workingTimeList");
        this.workingDay = workingDay;
        this.workingTimeList = workingTimeList;
    }
}
