/*
 * Turns an order timestamp in yyyy-MM-dd HH:mm:ss form into display text. A time from today
 * becomes "Today" plus a 12-hour time, and a time from any other day shows the day, month name,
 * year and time.
 */
package app.ride.trip.state;

import android.text.format.DateFormat;

import app.ui.helpers.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.time.DateUtils;

public final class OrderTimeFormatter {
    public static final String formatOrderTime(String orderTime) {
        String result;
        Intrinsics.checkNotNullParameter(orderTime, "orderTime");
        boolean isNotEmpty = true;
        // An empty input returns an empty string before the time zone is touched.
        if (orderTime.length() == 0) {
            isNotEmpty = false;
        }
        if (!isNotEmpty) {
            return "";
        }
        // Set before the formatter is made, so it parses in the zone that the day check and the
        // display use.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String format = simpleDateFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
            // Both values go through the same formatter, so they are compared by calendar day in
            // that zone. Example: an input at 14:05:00 today yields "Today 02:05 PM" in an English
            // locale.
            if (DateUtils.isSameDay(simpleDateFormat.parse(orderTime), simpleDateFormat.parse(format))) {
                CharSequence time = DateFormat.format("hh:mm aa", simpleDateFormat.parse(orderTime));
                Intrinsics.checkNotNullExpressionValue(time, "format(timeFormatString, date)");
                result = Intrinsics.stringPlus("Today ", time);
            } else {
                result = DateFormat.format("dd MMM yyyy hh:mm aa", simpleDateFormat.parse(orderTime)).toString();
            }
        } catch (ParseException e) {
            // Unparseable input is passed, with the exception, the formatter and the long pattern,
            // to AppUtils.formatDate. Its result is returned, and a null result fails
            // checkNotNull.
            result = AppUtils.formatDate(e, simpleDateFormat, orderTime, "dd MMM yyyy hh:mm aa");
        }
        Intrinsics.checkNotNull(result);
        return result;
    }
}
