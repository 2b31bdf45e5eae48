package ordering.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.time.DateUtils;

/**
 * OrderTimeFormatter
 *
 * Formats order timestamps for display.
 */
public final class OrderTimeFormatter {

    /**
     * Formats the given orderTime string as "Today hh:mm aa" for today,
     * or "dd MMM yyyy hh:mm aa" for other dates.
     * Returns empty string if orderTime is empty.
     */
    public final String formatOrderTime(String orderTime) {
        String formatted;
        Intrinsics.checkNotNullParameter(orderTime, "orderTime");
        // Empty input skips parsing and returns an empty string.
        if (orderTime.length() != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Writes the current time as India wall-clock time without changing the
                // process-wide default zone.
                SimpleDateFormat indiaSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                indiaSdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                // The current time is passed through sdf so both dates come from the same pattern.
                // isSameDay compares only year and day of year.
                Date currentDate2 = sdf.parse(indiaSdf.format(calendar.getTime()));
                Date orderDate = sdf.parse(orderTime);

                if (DateUtils.isSameDay(orderDate, currentDate2)) {
                    // An order at 14:05 today gives "Today 02:05 PM".
                    CharSequence format = android.text.format.DateFormat.format("hh:mm aa", orderDate);
                    Intrinsics.checkNotNullExpressionValue(format, "format(timeFormatString, date)");
                    formatted = Intrinsics.stringPlus("Today ", format);
                } else {
                    formatted = android.text.format.DateFormat.format("dd MMM yyyy hh:mm aa", orderDate).toString();
                }
            } catch (ParseException e) {
                // An orderTime that does not match yyyy-MM-dd HH:mm:ss goes to formatDate with the
                // same output pattern.
                formatted = AppUtils.formatDate(e, sdf, orderTime, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(formatted);
            return formatted;
        }
        return "";
    }
}
