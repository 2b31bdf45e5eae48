package app.model.order;

import kotlin.jvm.internal.Intrinsics;

public final class DayModel {

    /**
     * name of the day
     */
    public String dayName;

    /**
     * whether the day is enabled
     */
    public boolean enabled;

    /**
     * dayName must be non-null. Both fields stay public and mutable afterwards.
     */
    public DayModel(String dayName, boolean enabled) {
        super();
        Intrinsics.checkNotNullParameter(dayName, "dayName");
        this.dayName = dayName;
        this.enabled = enabled;
    }
}
