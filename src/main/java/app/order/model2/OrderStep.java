/*
 * Turns one order's status text and its stage stamps into the ordered rows of a delivery progress
 * display. Each row is an OrderStep holding a done flag, a title, a subtitle that may contain HTML
 * markup, and a time label. The static builder takes titles and messages from the Context's string
 * resources. It turns every "yyyy-MM-dd HH:mm:ss" stamp into either a "Today hh:mm aa" label or a
 * full date label, and fills list slots by index in strict order. The status prefix decides how
 * many leading rows are done, and it switches the process-wide default time zone, which every
 * parser and formatter it creates then inherits.
 */
package app.order.model2;

import android.content.Context;
import android.text.format.DateFormat;

import com.welmeto.ordering.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.order.model.OrderDetails;
import app.ui.helpers.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import org.apache.commons.lang3.time.DateUtils;

/**
 * One row of the progress display. buildTimeline creates the instances and the getters read them
 * back. The fields are public and not final, so a caller can still change a row after it is built.
 */
public final class OrderStep {


    // Builds the order tracking timeline; each later status rebuilds the list with all earlier steps completed.
    public static final ArrayList<app.order.model2.OrderStep> buildTimeline(Context context, OrderDetails orderDetails, boolean showPhysicallyChallengedMessage) {
        // Both arguments must be non-null; the Kotlin intrinsic throws before any list work when
        // either is null. The boolean only changes the subtitles of the on-the-way and arrived
        // rows.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(orderDetails, "order");
        // Every insert below calls add(index, step) with an index equal to the current size. The
        // calls therefore act as appends and must run in exactly this order; an insert past the
        // end throws IndexOutOfBoundsException.
        ArrayList<app.order.model2.OrderStep> arrayList = new ArrayList<>();
        // Builds the confirmed-row subtitle once, because three separate branches reuse it. It is
        // the resource text, one space, then the order id, so an id of 42 gives the text followed
        // by " 42".
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.getContextResourceString(context, R.string.Confirm_your_order, "context.resources.getStr…tring.Confirm_your_order)"));
        sb.append(" ");
        sb.append(orderDetails.orderId);
        String confirmText = sb.toString();
        // Set before any formatter below is made, so each parses in the zone that the day check
        // and the display use.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Slot zero is chosen by the if below and added once after it, so both arms share a single
        // add call.
        app.order.model2.OrderStep firstStep;
        // Only a status beginning with "Placed" marks this row done here. Later statuses get a
        // not-done row here, which their own branches then discard with clear().
        if (kotlin.text.StringsKt.startsWith(orderDetails.orderStatus, "Placed", false)) {
            String placedDate = orderDetails.orderDate;
            // Parser for the placed stamp. Its zone is fixed when it is constructed, and the
            // default zone was switched just above, so it parses as Kolkata wall-clock time.
            SimpleDateFormat placedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String placedTime;
            try {
                // Switches the default to the zone already set, so the parser, the day comparison
                // and the display formatter all keep the same zone.
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                // Formats the current instant with the same pattern and parses it back, so both
                // sides of the day test come from this parser and share its zone. The zone passed
                // to Calendar.getInstance does not change the instant; only the formatter's zone
                // decides the wall-clock text.
                String now = placedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                // Commons Lang isSameDay compares era, year and day of year in the default zone,
                // so two stamps on one Kolkata calendar day match even when one is morning and one
                // is evening. parse(String) ignores any text after the seconds field, such as a
                // trailing fraction.
                if (DateUtils.isSameDay(placedFormat.parse(placedDate), placedFormat.parse(now))) {
                    // Same-day branch: only the clock part is shown. A stamp ending in 14:05:00 on
                    // the current day becomes "Today 02:05 PM" in an English locale, because hh is
                    // the twelve-hour field and aa the am/pm marker.
                    CharSequence sequence = DateFormat.format("hh:mm aa", placedFormat.parse(placedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    placedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    // Different-day branch: the label puts the day, the short month name and the
                    // four-digit year before the twelve-hour time. A stamp at 09:30:00 therefore
                    // ends in "09:30 AM" after its date.
                    placedTime = DateFormat.format("dd MMM yyyy hh:mm aa", placedFormat.parse(placedDate)).toString();
                }
            } catch (ParseException e) {
                // A stamp that fails to parse goes to the shared helper together with the
                // exception, the parser and the target pattern, and the helper's result becomes
                // the label.
                placedTime = AppUtils.formatAfterParseException(e, placedFormat, placedDate, "dd MMM yyyy hh:mm aa");
            }
            // Throws a null-pointer error if the helper returned null, so the OrderStep
            // constructor never receives a null time.
            Intrinsics.checkNotNull(placedTime);
            arrayList.clear();
            // Done row: the placed title, the received-order subtitle and the label computed
            // above.
            firstStep = new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)"), AppUtils.getContextResourceString(context, R.string.Received_Order, "context.resources.getStr…(R.string.Received_Order)"), placedTime);
        } else {
            // Any status other than "Placed" starts with a not-done placed row whose time is the
            // empty string. Every other waiting row uses a single space as its time instead.
            firstStep = new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), "");
        }
        // The list is empty here, so index zero is the only valid position.
        arrayList.add(0, firstStep);
        // Slots one to four are decided together. Statuses beginning with "InKitchen" or
        // "ReadyToServe" take the second arm and use real stamps. Every other status, including
        // later ones such as "OnTheWay", first gets four waiting rows that a later branch may
        // clear away.
        if (!kotlin.text.StringsKt.startsWith(orderDetails.orderStatus, "InKitchen", false) && !kotlin.text.StringsKt.startsWith(orderDetails.orderStatus, "ReadyToServe", false)) {
            // Waiting rows carry the shared waiting message as subtitle and " " as time. Slots one
            // to four must be added in this order, each at the size the previous add left.
            arrayList.add(1, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.Order_Confirmed, "context.resources.getStr…R.string.Order_Confirmed)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
            arrayList.add(2, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.Order_in_Kitchen, "context.resources.getStr….string.Order_in_Kitchen)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
            arrayList.add(3, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.driverasign, "context.resources.getString(R.string.driverasign)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
            // The list now holds five rows, which the slot-five adds further down need.
            arrayList.add(4, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.reachedshop, "context.resources.getString(R.string.reachedshop)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
        } else {
            // Drops the not-done placed row added above, because this arm rebuilds slot zero as
            // done from the order stamp.
            arrayList.clear();
            // The same stamp conversion as the placed block above, repeated so that this arm
            // rebuilds slot zero on its own.
            String placedDate = orderDetails.orderDate;
            SimpleDateFormat placedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String placedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = placedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(placedFormat.parse(placedDate), placedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", placedFormat.parse(placedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    placedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    placedTime = DateFormat.format("dd MMM yyyy hh:mm aa", placedFormat.parse(placedDate)).toString();
                }
            } catch (ParseException e) {
                // A placed stamp that cannot be parsed still produces a label through the helper
                // instead of stopping the build.
                placedTime = AppUtils.formatAfterParseException(e, placedFormat, placedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(placedTime);
            // Slot zero again, now done, in the list this arm just emptied.
            arrayList.add(0, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)"), AppUtils.getContextResourceString(context, R.string.Received_Order, "context.resources.getStr…(R.string.Received_Order)"), placedTime));
            // The confirm stamp feeds two rows: the confirmed row and the kitchen row.
            String confirmedDate = orderDetails.confirmDate;
            // A new parser for each stamp; each one takes the default zone at the moment it is
            // constructed.
            SimpleDateFormat confirmedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String confirmedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = confirmedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(confirmedFormat.parse(confirmedDate), confirmedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", confirmedFormat.parse(confirmedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    confirmedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    confirmedTime = DateFormat.format("dd MMM yyyy hh:mm aa", confirmedFormat.parse(confirmedDate)).toString();
                }
            } catch (ParseException e) {
                // When the confirm stamp cannot be parsed, the helper's output is used for both
                // the confirmed row and the kitchen row.
                confirmedTime = AppUtils.formatAfterParseException(e, confirmedFormat, confirmedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(confirmedTime);
            // The confirmed row uses the subtitle prepared at the top: the resource text plus the
            // order id.
            arrayList.add(1, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Confirmed, "context.resources.getStr…R.string.Order_Confirmed)"), confirmText, confirmedTime));
            // The kitchen row has no stamp of its own and reuses the confirmed label, so both rows
            // show the same time. "ReadyToServe" produces the same done kitchen row as
            // "InKitchen".
            arrayList.add(2, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_in_Kitchen, "context.resources.getStr….string.Order_in_Kitchen)"), AppUtils.getContextResourceString(context, R.string.Your_order_in_kitchen_normal_order, "context.resources.getStr…_in_kitchen_normal_order)"), confirmedTime));
            // A driver-assign stamp that begins with the all-zero date text leaves slot three
            // waiting and is never parsed; any other value is formatted.
            if (kotlin.text.StringsKt.startsWith(orderDetails.driverAssignDate, "0000-00-00 00:00:00", false)) {
                // Waiting driver row. It keeps slot three filled so that slot four can still be
                // added at its index.
                arrayList.add(3, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.driverasign, "context.resources.getString(R.string.driverasign)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
            } else {
                // A driver is assigned, so the assignment stamp is formatted like the others.
                String assignedDate = orderDetails.driverAssignDate;
                SimpleDateFormat assignedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String assignedTime;
                try {
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                    String now = assignedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                    if (DateUtils.isSameDay(assignedFormat.parse(assignedDate), assignedFormat.parse(now))) {
                        CharSequence sequence = DateFormat.format("hh:mm aa", assignedFormat.parse(assignedDate));
                        Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                        assignedTime = Intrinsics.stringPlus("Today ", sequence);
                    } else {
                        assignedTime = DateFormat.format("dd MMM yyyy hh:mm aa", assignedFormat.parse(assignedDate)).toString();
                    }
                } catch (ParseException e) {
                    assignedTime = AppUtils.formatAfterParseException(e, assignedFormat, assignedDate, "dd MMM yyyy hh:mm aa");
                }
                Intrinsics.checkNotNull(assignedTime);
                // Done driver row. Its subtitle is markup: the driver name in bold inside a
                // colored font tag, then a space and the assignment message.
                arrayList.add(3, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.driverasign, "context.resources.getString(R.string.driverasign)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.driverasign_des)).toString(), assignedTime));
            }
            // The same all-zero test for the reached-shop stamp. Slot four is decided separately
            // from slot three, so the data alone decides whether each one shows as done.
            if (kotlin.text.StringsKt.startsWith(orderDetails.driverReachedShopDate, "0000-00-00 00:00:00", false)) {
                arrayList.add(4, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.reachedshop, "context.resources.getString(R.string.reachedshop)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
            } else {
                // The reached-shop stamp is converted like the others.
                String reachedDate = orderDetails.driverReachedShopDate;
                SimpleDateFormat reachedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String reachedTime;
                try {
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                    String now = reachedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                    if (DateUtils.isSameDay(reachedFormat.parse(reachedDate), reachedFormat.parse(now))) {
                        CharSequence sequence = DateFormat.format("hh:mm aa", reachedFormat.parse(reachedDate));
                        Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                        reachedTime = Intrinsics.stringPlus("Today ", sequence);
                    } else {
                        reachedTime = DateFormat.format("dd MMM yyyy hh:mm aa", reachedFormat.parse(reachedDate)).toString();
                    }
                } catch (ParseException e) {
                    reachedTime = AppUtils.formatAfterParseException(e, reachedFormat, reachedDate, "dd MMM yyyy hh:mm aa");
                }
                Intrinsics.checkNotNull(reachedTime);
                // The same name markup as the driver row, followed by the reached-shop message.
                arrayList.add(4, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.reachedshop, "context.resources.getString(R.string.reachedshop)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.reachedshop_des)).toString(), reachedTime));
            }
        }
        // A status beginning with "OnTheWay" replaces slots zero to four with done rows, then adds
        // slot five as done.
        if (kotlin.text.StringsKt.startsWith(orderDetails.orderStatus, "OnTheWay", false)) {
            // Needed because the first arm of the kitchen test left five not-done rows for this
            // status. Without clear(), each add below would push those rows back and the list
            // would grow past eight.
            arrayList.clear();
            // Slot zero is rebuilt from the order stamp, in the same way as in the kitchen arm.
            String placedDate = orderDetails.orderDate;
            SimpleDateFormat placedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String placedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = placedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(placedFormat.parse(placedDate), placedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", placedFormat.parse(placedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    placedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    placedTime = DateFormat.format("dd MMM yyyy hh:mm aa", placedFormat.parse(placedDate)).toString();
                }
            } catch (ParseException e) {
                placedTime = AppUtils.formatAfterParseException(e, placedFormat, placedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(placedTime);
            arrayList.add(0, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)"), AppUtils.getContextResourceString(context, R.string.Received_Order, "context.resources.getStr…(R.string.Received_Order)"), placedTime));
            // The confirm stamp again feeds both the confirmed row and the kitchen row.
            String confirmedDate = orderDetails.confirmDate;
            SimpleDateFormat confirmedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String confirmedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = confirmedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(confirmedFormat.parse(confirmedDate), confirmedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", confirmedFormat.parse(confirmedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    confirmedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    confirmedTime = DateFormat.format("dd MMM yyyy hh:mm aa", confirmedFormat.parse(confirmedDate)).toString();
                }
            } catch (ParseException e) {
                confirmedTime = AppUtils.formatAfterParseException(e, confirmedFormat, confirmedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(confirmedTime);
            // The confirmed row with the order-id subtitle built at the top.
            arrayList.add(1, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Confirmed, "context.resources.getStr…R.string.Order_Confirmed)"), confirmText, confirmedTime));
            // The kitchen row shares the confirmed label, as it does in the kitchen arm.
            arrayList.add(2, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_in_Kitchen, "context.resources.getStr….string.Order_in_Kitchen)"), AppUtils.getContextResourceString(context, R.string.Your_order_in_kitchen_normal_order, "context.resources.getStr…_in_kitchen_normal_order)"), confirmedTime));
            // Unlike the kitchen arm, this branch formats both driver stamps without the all-zero
            // test.
            String assignedDate = orderDetails.driverAssignDate;
            SimpleDateFormat assignedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String assignedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = assignedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(assignedFormat.parse(assignedDate), assignedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", assignedFormat.parse(assignedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    assignedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    assignedTime = DateFormat.format("dd MMM yyyy hh:mm aa", assignedFormat.parse(assignedDate)).toString();
                }
            } catch (ParseException e) {
                assignedTime = AppUtils.formatAfterParseException(e, assignedFormat, assignedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(assignedTime);
            // Done driver row with the bold, colored name markup.
            arrayList.add(3, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.driverasign, "context.resources.getString(R.string.driverasign)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.driverasign_des)).toString(), assignedTime));
            String reachedDate = orderDetails.driverReachedShopDate;
            SimpleDateFormat reachedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String reachedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = reachedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(reachedFormat.parse(reachedDate), reachedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", reachedFormat.parse(reachedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    reachedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    reachedTime = DateFormat.format("dd MMM yyyy hh:mm aa", reachedFormat.parse(reachedDate)).toString();
                }
            } catch (ParseException e) {
                reachedTime = AppUtils.formatAfterParseException(e, reachedFormat, reachedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(reachedTime);
            // Done reached-shop row with the same name markup; the list now holds five rows.
            arrayList.add(4, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.reachedshop, "context.resources.getString(R.string.reachedshop)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.reachedshop_des)).toString(), reachedTime));
            // The stamp for slot five.
            String onTheWayDate = orderDetails.onTheWayDate;
            SimpleDateFormat onTheWayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String onTheWayTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = onTheWayFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(onTheWayFormat.parse(onTheWayDate), onTheWayFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", onTheWayFormat.parse(onTheWayDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    onTheWayTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    onTheWayTime = DateFormat.format("dd MMM yyyy hh:mm aa", onTheWayFormat.parse(onTheWayDate)).toString();
                }
            } catch (ParseException e) {
                onTheWayTime = AppUtils.formatAfterParseException(e, onTheWayFormat, onTheWayDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(onTheWayTime);
            // With the flag set, the subtitle is the on-the-way text, a newline, and the extra
            // message in bold inside a colored font tag. Without the flag it is only the resource
            // text.
            String onTheWayText = showPhysicallyChallengedMessage ? context.getResources().getString(R.string.Your_order_on_the_way) + "\n<b><font color='#FB6C3B'>" + context.getResources().getString(R.string.physically_challenged_msg) + "</f></b>" : AppUtils.getContextResourceString(context, R.string.Your_order_on_the_way, "context.resources.getStr…ng.Your_order_on_the_way)");
            // Slot five, done; the list now holds six rows.
            arrayList.add(5, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Rider_On_The_Way, "context.resources.getStr….string.Rider_On_The_Way)"), onTheWayText, onTheWayTime));
        } else {
            // Every other status gets a waiting slot five. This needs exactly five rows already,
            // which both arms of the kitchen test leave.
            arrayList.add(5, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.Rider_On_The_Way, "context.resources.getStr….string.Rider_On_The_Way)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
        }
        // "Arrived" rebuilds everything through slot five as done and then adds slot six as done.
        if (kotlin.text.StringsKt.startsWith(orderDetails.orderStatus, "Arrived", false)) {
            // Clears the five rows from the first arm of the kitchen test and the waiting slot
            // five just added.
            arrayList.clear();
            // Slot zero is rebuilt once more from the order stamp.
            String placedDate = orderDetails.orderDate;
            SimpleDateFormat placedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String placedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = placedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(placedFormat.parse(placedDate), placedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", placedFormat.parse(placedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    placedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    placedTime = DateFormat.format("dd MMM yyyy hh:mm aa", placedFormat.parse(placedDate)).toString();
                }
            } catch (ParseException e) {
                placedTime = AppUtils.formatAfterParseException(e, placedFormat, placedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(placedTime);
            arrayList.add(0, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)"), AppUtils.getContextResourceString(context, R.string.Received_Order, "context.resources.getStr…(R.string.Received_Order)"), placedTime));
            String confirmedDate = orderDetails.confirmDate;
            SimpleDateFormat confirmedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String confirmedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = confirmedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(confirmedFormat.parse(confirmedDate), confirmedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", confirmedFormat.parse(confirmedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    confirmedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    confirmedTime = DateFormat.format("dd MMM yyyy hh:mm aa", confirmedFormat.parse(confirmedDate)).toString();
                }
            } catch (ParseException e) {
                confirmedTime = AppUtils.formatAfterParseException(e, confirmedFormat, confirmedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(confirmedTime);
            // The confirmed row, reusing the shared order-id subtitle.
            arrayList.add(1, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Confirmed, "context.resources.getStr…R.string.Order_Confirmed)"), confirmText, confirmedTime));
            // The kitchen row again shows the confirmed label.
            arrayList.add(2, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_in_Kitchen, "context.resources.getStr….string.Order_in_Kitchen)"), AppUtils.getContextResourceString(context, R.string.Your_order_in_kitchen_normal_order, "context.resources.getStr…_in_kitchen_normal_order)"), confirmedTime));
            String assignedDate = orderDetails.driverAssignDate;
            SimpleDateFormat assignedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String assignedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = assignedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(assignedFormat.parse(assignedDate), assignedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", assignedFormat.parse(assignedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    assignedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    assignedTime = DateFormat.format("dd MMM yyyy hh:mm aa", assignedFormat.parse(assignedDate)).toString();
                }
            } catch (ParseException e) {
                assignedTime = AppUtils.formatAfterParseException(e, assignedFormat, assignedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(assignedTime);
            // The driver row with name markup; here too the stamp is formatted without the
            // all-zero test.
            arrayList.add(3, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.driverasign, "context.resources.getString(R.string.driverasign)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.driverasign_des)).toString(), assignedTime));
            String reachedDate = orderDetails.driverReachedShopDate;
            SimpleDateFormat reachedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String reachedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = reachedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(reachedFormat.parse(reachedDate), reachedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", reachedFormat.parse(reachedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    reachedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    reachedTime = DateFormat.format("dd MMM yyyy hh:mm aa", reachedFormat.parse(reachedDate)).toString();
                }
            } catch (ParseException e) {
                reachedTime = AppUtils.formatAfterParseException(e, reachedFormat, reachedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(reachedTime);
            // Reached-shop row, done.
            arrayList.add(4, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.reachedshop, "context.resources.getString(R.string.reachedshop)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.reachedshop_des)).toString(), reachedTime));
            String onTheWayDate = orderDetails.onTheWayDate;
            SimpleDateFormat onTheWayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String onTheWayTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = onTheWayFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(onTheWayFormat.parse(onTheWayDate), onTheWayFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", onTheWayFormat.parse(onTheWayDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    onTheWayTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    onTheWayTime = DateFormat.format("dd MMM yyyy hh:mm aa", onTheWayFormat.parse(onTheWayDate)).toString();
                }
            } catch (ParseException e) {
                onTheWayTime = AppUtils.formatAfterParseException(e, onTheWayFormat, onTheWayDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(onTheWayTime);
            // The flag adds the same extra message here as in the on-the-way branch.
            String onTheWayText = showPhysicallyChallengedMessage ? context.getResources().getString(R.string.Your_order_on_the_way) + "\n<b><font color='#FB6C3B'>" + context.getResources().getString(R.string.physically_challenged_msg) + "</f></b>" : AppUtils.getContextResourceString(context, R.string.Your_order_on_the_way, "context.resources.getStr…ng.Your_order_on_the_way)");
            // Slot five, done; the arrived row follows at six.
            arrayList.add(5, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Rider_On_The_Way, "context.resources.getStr….string.Rider_On_The_Way)"), onTheWayText, onTheWayTime));
            // The stamp for slot six.
            String arrivedDate = orderDetails.arrivedDate;
            SimpleDateFormat arrivedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String arrivedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = arrivedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(arrivedFormat.parse(arrivedDate), arrivedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", arrivedFormat.parse(arrivedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    arrivedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    arrivedTime = DateFormat.format("dd MMM yyyy hh:mm aa", arrivedFormat.parse(arrivedDate)).toString();
                }
            } catch (ParseException e) {
                arrivedTime = AppUtils.formatAfterParseException(e, arrivedFormat, arrivedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(arrivedTime);
            // The arrived subtitle follows the same optional pattern: resource text, then with the
            // flag a newline and the bold, colored extra message.
            String arrivedText = showPhysicallyChallengedMessage ? context.getResources().getString(R.string.Your_order_arrived) + "\n<b><font color='#FB6C3B'>" + context.getResources().getString(R.string.physically_challenged_msg) + "</f></b>" : AppUtils.getContextResourceString(context, R.string.Your_order_arrived, "context.resources.getStr…tring.Your_order_arrived)");
            // Slot six, done; the list now holds seven rows.
            arrayList.add(6, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Arrived, "context.resources.getString(R.string.Arrived)"), arrivedText, arrivedTime));
        } else {
            // Waiting slot six. Every path that reaches this line holds exactly six rows.
            arrayList.add(6, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.Arrived, "context.resources.getString(R.string.Arrived)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
        }
        // "Delivered" rebuilds all eight rows as done.
        if (kotlin.text.StringsKt.startsWith(orderDetails.orderStatus, "Delivered", false)) {
            // Clears the seven rows built so far; for this status all of them are not done.
            arrayList.clear();
            // Slot zero from the order stamp, as in the earlier rebuilds.
            String placedDate = orderDetails.orderDate;
            SimpleDateFormat placedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String placedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = placedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(placedFormat.parse(placedDate), placedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", placedFormat.parse(placedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    placedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    placedTime = DateFormat.format("dd MMM yyyy hh:mm aa", placedFormat.parse(placedDate)).toString();
                }
            } catch (ParseException e) {
                placedTime = AppUtils.formatAfterParseException(e, placedFormat, placedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(placedTime);
            arrayList.add(0, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Placed, "context.resources.getString(R.string.Order_Placed)"), AppUtils.getContextResourceString(context, R.string.Received_Order, "context.resources.getStr…(R.string.Received_Order)"), placedTime));
            String confirmedDate = orderDetails.confirmDate;
            SimpleDateFormat confirmedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String confirmedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = confirmedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(confirmedFormat.parse(confirmedDate), confirmedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", confirmedFormat.parse(confirmedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    confirmedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    confirmedTime = DateFormat.format("dd MMM yyyy hh:mm aa", confirmedFormat.parse(confirmedDate)).toString();
                }
            } catch (ParseException e) {
                confirmedTime = AppUtils.formatAfterParseException(e, confirmedFormat, confirmedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(confirmedTime);
            // The confirmed row with the order-id subtitle.
            arrayList.add(1, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_Confirmed, "context.resources.getStr…R.string.Order_Confirmed)"), confirmText, confirmedTime));
            // The kitchen row shares the confirmed label.
            arrayList.add(2, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Order_in_Kitchen, "context.resources.getStr….string.Order_in_Kitchen)"), AppUtils.getContextResourceString(context, R.string.Your_order_in_kitchen_normal_order, "context.resources.getStr…_in_kitchen_normal_order)"), confirmedTime));
            String assignedDate = orderDetails.driverAssignDate;
            SimpleDateFormat assignedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String assignedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = assignedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(assignedFormat.parse(assignedDate), assignedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", assignedFormat.parse(assignedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    assignedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    assignedTime = DateFormat.format("dd MMM yyyy hh:mm aa", assignedFormat.parse(assignedDate)).toString();
                }
            } catch (ParseException e) {
                assignedTime = AppUtils.formatAfterParseException(e, assignedFormat, assignedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(assignedTime);
            // Done driver row with name markup.
            arrayList.add(3, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.driverasign, "context.resources.getString(R.string.driverasign)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.driverasign_des)).toString(), assignedTime));
            String reachedDate = orderDetails.driverReachedShopDate;
            SimpleDateFormat reachedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String reachedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = reachedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(reachedFormat.parse(reachedDate), reachedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", reachedFormat.parse(reachedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    reachedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    reachedTime = DateFormat.format("dd MMM yyyy hh:mm aa", reachedFormat.parse(reachedDate)).toString();
                }
            } catch (ParseException e) {
                reachedTime = AppUtils.formatAfterParseException(e, reachedFormat, reachedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(reachedTime);
            // Done reached-shop row with name markup.
            arrayList.add(4, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.reachedshop, "context.resources.getString(R.string.reachedshop)"), AppUtils.newBuilderFromString("<b><font color='#5BB95A'>").append(orderDetails.driverName).append("</f></b> ").append(context.getResources().getString(R.string.reachedshop_des)).toString(), reachedTime));
            String onTheWayDate = orderDetails.onTheWayDate;
            SimpleDateFormat onTheWayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String onTheWayTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = onTheWayFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(onTheWayFormat.parse(onTheWayDate), onTheWayFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", onTheWayFormat.parse(onTheWayDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    onTheWayTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    onTheWayTime = DateFormat.format("dd MMM yyyy hh:mm aa", onTheWayFormat.parse(onTheWayDate)).toString();
                }
            } catch (ParseException e) {
                onTheWayTime = AppUtils.formatAfterParseException(e, onTheWayFormat, onTheWayDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(onTheWayTime);
            // The flag changes the on-the-way subtitle in this branch too.
            String onTheWayText = showPhysicallyChallengedMessage ? context.getResources().getString(R.string.Your_order_on_the_way) + "\n<b><font color='#FB6C3B'>" + context.getResources().getString(R.string.physically_challenged_msg) + "</f></b>" : AppUtils.getContextResourceString(context, R.string.Your_order_on_the_way, "context.resources.getStr…ng.Your_order_on_the_way)");
            // Slot five, done.
            arrayList.add(5, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Rider_On_The_Way, "context.resources.getStr….string.Rider_On_The_Way)"), onTheWayText, onTheWayTime));
            String arrivedDate = orderDetails.arrivedDate;
            SimpleDateFormat arrivedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String arrivedTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = arrivedFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(arrivedFormat.parse(arrivedDate), arrivedFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", arrivedFormat.parse(arrivedDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    arrivedTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    arrivedTime = DateFormat.format("dd MMM yyyy hh:mm aa", arrivedFormat.parse(arrivedDate)).toString();
                }
            } catch (ParseException e) {
                arrivedTime = AppUtils.formatAfterParseException(e, arrivedFormat, arrivedDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(arrivedTime);
            // The flag also extends the arrived subtitle here.
            String arrivedText = showPhysicallyChallengedMessage ? context.getResources().getString(R.string.Your_order_arrived) + "\n<b><font color='#FB6C3B'>" + context.getResources().getString(R.string.physically_challenged_msg) + "</f></b>" : AppUtils.getContextResourceString(context, R.string.Your_order_arrived, "context.resources.getStr…tring.Your_order_arrived)");
            // Slot six, done.
            arrayList.add(6, new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Arrived, "context.resources.getString(R.string.Arrived)"), arrivedText, arrivedTime));
            // The stamp for the final slot.
            String deliveredDate = orderDetails.deliveredDate;
            SimpleDateFormat deliveredFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String deliveredTime;
            try {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
                String now = deliveredFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).getTime());
                if (DateUtils.isSameDay(deliveredFormat.parse(deliveredDate), deliveredFormat.parse(now))) {
                    CharSequence sequence = DateFormat.format("hh:mm aa", deliveredFormat.parse(deliveredDate));
                    Intrinsics.checkNotNullExpressionValue(sequence, "format(timeFormatString, date)");
                    deliveredTime = Intrinsics.stringPlus("Today ", sequence);
                } else {
                    deliveredTime = DateFormat.format("dd MMM yyyy hh:mm aa", deliveredFormat.parse(deliveredDate)).toString();
                }
            } catch (ParseException e) {
                deliveredTime = AppUtils.formatAfterParseException(e, deliveredFormat, deliveredDate, "dd MMM yyyy hh:mm aa");
            }
            Intrinsics.checkNotNull(deliveredTime);
            // The delivered row never gets the extra message, unlike the on-the-way and arrived
            // rows before it.
            app.order.model2.OrderStep deliveredStep = new app.order.model2.OrderStep(true, AppUtils.getContextResourceString(context, R.string.Delivered, "context.resources.getString(R.string.Delivered)"), AppUtils.getContextResourceString(context, R.string.Your_order_has_been_delivered, "context.resources.getStr…order_has_been_delivered)"), deliveredTime);
            // Slot seven, done; the list is complete at eight rows.
            arrayList.add(7, deliveredStep);
        } else {
            // The waiting delivered row brings every path that is not delivered to eight rows.
            arrayList.add(7, new app.order.model2.OrderStep(false, AppUtils.getContextResourceString(context, R.string.Delivered, "context.resources.getString(R.string.Delivered)"), AppUtils.getContextResourceString(context, R.string.Waiting, "context.resources.getString(R.string.Waiting)"), " "));
        }
        // Returns a list built in this call; each call creates new OrderStep instances.
        return arrayList;
    }


    /**
     * Returns the same field as isCompleted.
     */
    public final boolean getCompleted() {
        return completed;
    }


    /**
     * Depending on the row, the subtitle may hold markup and a newline, not only plain text.
     */
    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * True when the row was filled from its stage's stamp. False rows carry the waiting subtitle
     * and a blank or single-space time.
     */
    public boolean completed;


    /**
     * The stage title, taken from string resources.
     */
    public String title;


    /**
     * Plain resource text, the order-id text, or markup around the driver name or the extra
     * message.
     */
    public String subtitle;


    /**
     * A label such as "Today 02:05 PM" or a full date and time, a helper result for an unparsed
     * stamp, or a single space or empty string on waiting rows.
     */
    public String time;

    /**
     * Rejects a null title, subtitle or time through the Kotlin intrinsics and stores the
     * completed flag exactly as given.
     */
    public OrderStep(boolean completed, String title, String subtitle, String time) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subTitle");
        Intrinsics.checkNotNullParameter(time, "time");
        this.completed = completed;
        this.title = title;
        this.subtitle = subtitle;
        this.time = time;
    }

    /**
     * Reads the same field as getCompleted.
     */
    public final boolean isCompleted() {
        return completed;
    }

    /**
     * Returns the stored label unchanged; it may be a single space or empty.
     */
    public final String getTime() {
        return time;
    }


    /**
     * Returns the resource title stored by the constructor.
     */
    public final String getTitle() {
        return title;
    }


}
