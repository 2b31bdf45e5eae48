/*
 * Orders Restaurant.TimeSlot values by opening time, and Restaurant.getNextOpenText uses it to
 * sort restaurantHours. Each openTime gets today's yyyy-MM-dd date in front of it and is parsed
 * with the formatter passed in, so that formatter must accept "date time" text such as yyyy-MM-dd
 * HH:mm:ss.
 */
package app.booking.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class OpenTimeComparator implements Comparator<Restaurant.TimeSlot> {
    private final SimpleDateFormat format;

    public OpenTimeComparator(SimpleDateFormat formatter) {
        this.format = formatter;

    }

    @Override
    public int compare(Restaurant.TimeSlot left, Restaurant.TimeSlot right) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateDatabase = formatter.format(new Date());

            String leftstring = dateDatabase + " " +  left.openTime;
            String rightstring = dateDatabase + " " +  right.openTime;

            return format.parse(leftstring).compareTo(format.parse(rightstring));
        } catch (ParseException exception) {
            // A parse failure becomes an unchecked exception here, so one bad openTime stops the
            // whole Collections.sort call.
            throw new IllegalArgumentException(exception);
        }
    }


}
