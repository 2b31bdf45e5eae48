/*
 * Compares two time slots by opening time; Restaurant.getNextOpenText uses it when searching the
 * following days. Both openTime values get the same current date in front and are parsed by the
 * supplied formatter, so only the time of day decides the order, and equal times compare as 0.
 */
package app.booking.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class SlotOpenTimeComparator implements Comparator<Restaurant.TimeSlot> {
    private final SimpleDateFormat format;

    public SlotOpenTimeComparator(SimpleDateFormat format) {
        this.format = format;

    }

    @Override
    public int compare(Restaurant.TimeSlot left, Restaurant.TimeSlot right) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateDatabase = formatter.format(new Date());

            String leftstring = dateDatabase + " " + left.openTime;
            String rightstring = dateDatabase + " " +  right.openTime;

            return format.parse(leftstring).compareTo(format.parse(rightstring));
        } catch (ParseException exception) {
            // Wrapping the ParseException in IllegalArgumentException makes it unchecked, so it
            // stops the sort that called this comparator.
            throw new IllegalArgumentException(exception);
        }
    }


}
