/*
 * Pairs one time label with a mutable selected flag.
 */
package app.ordering.timeslot;

public final class TimeItem {
    public String time;
    public boolean isSelected;

    public TimeItem(String time, boolean isSelected) {
        this.time = time;
        this.isSelected = isSelected;
    }
}
