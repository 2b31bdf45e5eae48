/*
 * Turns shop opening hours, held as "HH:mm:ss" strings, into what an ordering screen offers: date
 * labels, time-slot ranges, one day's slots trimmed to a window, and counts of weekdays between
 * two yyyy-MM-dd dates for recurring orders. Times parsed without a date land on the same base day
 * in the default zone, so comparing them compares only the time of day. An end equal to or before
 * its start is moved one day forward and counts as running past midnight. buildDateOptions calls
 * isWithinWindow and isSlotBookable to decide whether "Today" is offered. Several methods call
 * TimeZone.setDefault("Asia/Kolkata"), which changes the process-wide default used by every later
 * SimpleDateFormat, Calendar.getInstance() and DateFormat.format that is given no zone, so earlier
 * calls change how later ones parse. The recurring-order helpers share only parseDay and otherwise
 * stand apart from the slot code.
 */
package app.imagepicker

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import app.model.order.DayModel
import app.restaurant.schedule.ShopDaySchedule
import app.restaurant.schedule.ShopWorkingOriginalDay
import app.restaurant.schedule.ShopWorkingTime
import com.welmeto.ordering.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ScheduleUtils {

    // ── Slot generation ───────────────────────────────────────────────────────

    /**
     * Collect the slots of the schedules whose day name matches [calendar]'s weekday and clamp
     * them to [windowStart]..[windowEnd]. When [useNow] is true, slots already past are left out.
     *
     * Returns a [ShopWorkingOriginalDay] with a display label and the time list of the last
     * matching day, or null if none could be built.
     */
    @JvmStatic
    fun getDaySlots(
        schedules: ArrayList<ShopDaySchedule>,
        calendar: Calendar,
        windowStart: java.util.Date,
        windowEnd: java.util.Date,
        sdf: SimpleDateFormat,
        useNow: Boolean
    ): ShopWorkingOriginalDay? {
        // Each matching schedule overwrites this, so when several schedules carry the same day
        // name the last one that succeeds wins. It stays null when no name matches or every
        // matching attempt throws.
        var result: ShopWorkingOriginalDay? = null
        for (i in schedules.indices) {
            try {
                // Formatted with the device locale, so dayName must be in the same language to
                // match, for example "Monday" on an English device. The value is the same on every
                // pass of the loop.
                val dateString = SimpleDateFormat("EEEE", Locale.getDefault())
                    .format(calendar.time)

                // Starts empty for each schedule, so slots from one schedule never mix into
                // another's result.
                val timeList = ArrayList<ShopWorkingTime>()

                // Plain string equality, so case and spelling must match exactly.
                if (schedules[i].dayName == dateString) {
                    // Carried over from one slot to the next; decides whether the day is used
                    var isValid = false
                    // Open and close strings trimmed below are written back into these slot
                    // objects, so the caller's schedules list is changed by this call.
                    for (slot in schedules[i].timeList) {
                        // Parsed with the caller's sdf. A ParseException, or a null hitting one of
                        // the !! below, is caught by the outer catch, so one bad slot drops the
                        // whole schedule.
                        val shopStart = sdf.parse(slot.openTime)
                        val shopEnd = sdf.parse(slot.closeTime)
                        if (shopStart!!.after(windowStart) || windowStart.after(shopStart) || shopStart == windowStart) {
                            if (shopEnd!!.before(windowEnd) || windowEnd.before(shopEnd) || shopEnd == windowEnd) {
                                isValid = true
                            }
                        }

                        // A schedule made of a single 00:00:00–00:00:00 slot marks a closed day.
                        // The same pair among other slots is not treated this way.
                        if (schedules[i].timeList.size == 1 &&
                            slot.openTime == "00:00:00" && slot.closeTime == "00:00:00"
                        ) isValid = false

                        if (isValid) {
                            // These put the slot's times on today's date so they can be compared
                            // with calendar.time, which is a full timestamp. They are parsed in
                            // the default zone.
                            var finalOpen: java.util.Date? = null
                            var finalClose: java.util.Date? = null

                            try {
                                finalOpen = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                                    .parse(
                                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                            .format(java.util.Date()) + " " + slot.openTime
                                    )
                            } catch (e: ParseException) {
                                // A null here only matters when useNow is set. The !! below then
                                // throws, and the outer catch skips the schedule.
                                e.printStackTrace()
                            }
                            try {
                                finalClose = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                                    .parse(
                                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                            .format(java.util.Date()) + " " + slot.closeTime
                                    )
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            // Slots outside the window (or already past today) are dropped,
                            // the others are clamped to the window
                            var passedTime = false
                            if (windowStart.after(shopStart) && windowEnd.after(shopEnd) &&
                                shopStart.after(windowStart) && shopEnd.after(windowEnd)
                            ) {
                                passedTime = true
                            } else if (useNow && !finalOpen!!.after(calendar.time) && !finalClose!!.after(calendar.time)) {
                                // Reached with useNow when the slot's open and close on today's
                                // date are both at or before calendar.time. For example, at 15:00
                                // a 10:00–14:00 slot is dropped, while a 14:00–18:00 slot goes on
                                // because it closes later.
                                passedTime = true
                            } else {
                                // Only the time of day of windowStart and windowEnd is kept here
                                // and moved onto today's date, so that with useNow they can be
                                // compared with calendar.time.
                                val nowStart = try {
                                    SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                                        .parse(
                                            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                                .format(java.util.Date()) +
                                                " " + DateFormat.format("HH:mm:ss", windowStart).toString()
                                        )
                                } catch (e: ParseException) {
                                    // Left null on failure. The !! below then throws only when
                                    // useNow is set, which skips the schedule.
                                    e.printStackTrace()
                                    null
                                }
                                val nowEnd = try {
                                    SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                                        .parse(
                                            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                                .format(java.util.Date()) +
                                                " " + DateFormat.format("HH:mm:ss", windowEnd).toString()
                                        )
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                    null
                                }

                                // With useNow, a window already wholly at or before calendar.time
                                // drops the slot. Otherwise the slot is trimmed to the window. For
                                // example, on the same base day, window 12:00–16:00 and slot
                                // 10:00–18:00 become 12:00:00–16:00:00.
                                if (useNow) {
                                    if (!nowStart!!.after(calendar.time) && !nowEnd!!.after(calendar.time)) {
                                        passedTime = true
                                    } else {
                                        if (windowStart.compareTo(shopStart) > 0) {
                                            slot.openTime = DateFormat.format("HH:mm:ss", windowStart).toString()
                                        }
                                        if (windowEnd.compareTo(shopEnd) < 0) {
                                            slot.closeTime = DateFormat.format("HH:mm:ss", windowEnd).toString()
                                        }
                                    }
                                } else {
                                    // Without useNow, the four flags together mean the slot starts
                                    // at or after windowEnd and also ends after it. That lies
                                    // wholly past the window, so the slot is dropped.
                                    val startsAfterWindowStart = !shopStart.before(windowStart) && shopStart != windowStart
                                    val endsAfterWindowEnd = !shopEnd.before(windowEnd) && shopEnd != windowEnd
                                    val startsAtOrAfterWindowEnd = shopStart.after(windowEnd) || shopStart == windowEnd
                                    val endsAtOrAfterWindowStart = shopEnd.after(windowStart) || shopEnd == windowStart
                                    if (startsAfterWindowStart && endsAfterWindowEnd &&
                                        startsAtOrAfterWindowEnd && endsAtOrAfterWindowStart
                                    ) {
                                        passedTime = true
                                    } else if (shopStart.compareTo(windowStart) < 0 && shopEnd.compareTo(windowStart) < 0) {
                                        passedTime = true
                                    } else if (shopStart.compareTo(windowEnd) > 0 && shopEnd.compareTo(windowEnd) > 0) {
                                        passedTime = true
                                    } else {
                                        // A slot that straddles windowStart keeps its close but
                                        // opens at windowStart. Because the case where it closes
                                        // before windowStart is caught above, the else branch
                                        // below only matches a slot that closes exactly at
                                        // windowStart. For example, an 08:00–10:00 slot against a
                                        // 10:00 start is discarded.
                                        if (shopStart.compareTo(windowStart) < 0 && shopEnd.compareTo(windowStart) > 0) {
                                            slot.openTime = DateFormat.format("HH:mm:ss", windowStart).toString()
                                        } else if (shopStart.compareTo(windowStart) < 0 && shopEnd.compareTo(windowStart) <= 0) {
                                            isValid = false
                                        }
                                        // The close is lowered to windowEnd when later. For
                                        // example, a 09:00–22:00 slot against a 10:00–20:00 window
                                        // ends up as 10:00:00–20:00:00.
                                        if (isValid && shopEnd.compareTo(windowEnd) > 0) {
                                            slot.closeTime = DateFormat.format("HH:mm:ss", windowEnd).toString()
                                        }
                                    }
                                }
                            }
                            // Collects every drop decision above into the one flag that the add
                            // below and the day check read.
                            if (passedTime) isValid = false
                        }

                        // Copies the strings, possibly just trimmed, into a new ShopWorkingTime
                        // for the returned day.
                        if (isValid) {
                            timeList.add(ShopWorkingTime(slot.openTime, slot.closeTime))
                        }
                    }

                    // The day is built only when isValid is still true after the last slot in the
                    // loop.
                    if (isValid) {
                        // The label is "Today" when useNow is set. Otherwise it is "Tomorrow" when
                        // calendar falls on tomorrow's date, else an abbreviated weekday, a comma,
                        // then the month abbreviation and day of month, in the device locale.
                        val label = if (useNow) {
                            "Today"
                        } else {
                            var isTomorrow = false
                            try {
                                // Subtracting one day and asking isToday is true exactly when
                                // calendar lies on tomorrow's date in the default zone.
                                isTomorrow = DateUtils.isToday(calendar.time.time - DateUtils.DAY_IN_MILLIS)
                            } catch (e: Exception) {
                                // treated as not tomorrow
                            }
                            if (isTomorrow) "Tomorrow"
                            else {
                                val dateStr = "" + DateFormat.format("MMM dd", calendar)
                                val dayStr  = "" + DateFormat.format("E, ", calendar)
                                dayStr + dateStr
                            }
                        }
                        // Alongside the display label, the calendar's date is also stored in
                        // yyyy-MM-dd form.
                        result = ShopWorkingOriginalDay(
                            label,
                            "" + DateFormat.format("yyyy-MM-dd", calendar.time),
                            timeList
                        )
                    }
                }
            } catch (e: Exception) {
                // a day that fails is skipped
            }
        }
        return result
    }

    // ── Time validation ───────────────────────────────────────────────────────

    /**
     * Returns true if the current time lies between [startTime] and [endTime], is before
     * [startTime], or [endTime] is before [startTime]. Equal times count as a full day.
     */
    @JvmStatic
    fun isWithinWindow(startTime: String, endTime: String): Boolean {
        // Changes the process-wide default zone. sdfTime and the DateFormat call below both rely
        // on it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        // Without a date in the pattern, every parsed time lands on the same base day, so start,
        // end and now are compared by time of day only.
        val sdfTime = SimpleDateFormat("HH:mm:ss")
        // An unparsable string gives null here, and the !! on the comparison below then throws
        // NullPointerException to the caller.
        val sTime = try { sdfTime.parse(startTime) } catch (e: ParseException) { e.printStackTrace(); null }
        val eTime = try { sdfTime.parse(endTime) } catch (e: ParseException) { e.printStackTrace(); null }

        val shopStartTime: java.util.Date
        val shopEndTime: java.util.Date

        // Equal start and end mean open around the clock. The end is pushed one day later so every
        // time of day falls strictly before it; for example, 00:00:00–00:00:00 gives an end at the
        // next day's 00:00.
        if (sTime!!.compareTo(eTime!!) == 0) {
            shopStartTime = try { sdfTime.parse(startTime) } catch (e: ParseException) { e.printStackTrace(); null }!!
            val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            cal.time = eTime
            cal.add(Calendar.DATE, 1)
            shopEndTime = cal.time
        } else {
            shopStartTime = try { sdfTime.parse(startTime) } catch (e: ParseException) { e.printStackTrace(); null }!!
            shopEndTime = try { sdfTime.parse(endTime) } catch (e: ParseException) { e.printStackTrace(); null }!!
        }

        // The current Kolkata time is formatted and parsed back so it sits on the same base day as
        // the shop times.
        val nowTime = try {
            sdfTime.parse(DateFormat.format("HH:mm:ss",
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).time).toString())
        } catch (e: ParseException) { e.printStackTrace(); null }!!

        // True when now is strictly inside the hours, when the shop has not opened yet today, or
        // for any end before the start, such as 18:00–02:00. With hours 09:00–21:00, 08:00 and
        // 12:00 give true, 22:00 gives false, and exactly 09:00:00 gives false because neither
        // strict comparison holds.
        return (nowTime.after(shopStartTime) && nowTime.before(shopEndTime)) ||
               nowTime.before(shopStartTime) ||
               shopEndTime.before(shopStartTime)
    }

    // ── Format helpers ────────────────────────────────────────────────────────

    /** Convert the start of "10:00 AM - 11:00 AM" to "10:00:00". Returns "" otherwise. */
    @JvmStatic
    fun convertTo24Hour(time: String?): String {
        var conTime = ""
        // Null, empty or dash-free input skips all the work and returns "".
        if (time != null && time.isNotEmpty() && time.contains("-")) {
            // Only the text before the first dash is used, so "10:00 AM - 11:00 AM" yields "10:00
            // AM ".
            val values = time.split("-")
            val txt: CharSequence = values[0]
            // The loop trims characters at or below a space from both ends. start_pos moves
            // forward past leading ones, then end moves back past trailing ones. An all-blank
            // piece ends with start_pos at end + 1, giving an empty string that fails to parse.
            var start = 0
            var end = txt.length - 1
            var start_span = false
            var start_pos = start
            while (start_pos <= end) {
                val ch = txt[if (!start_span) start_pos else end]
                val isSpace = ch <= ' '
                if (!start_span) {
                    if (!isSpace) start_span = true
                    else start_pos++
                } else {
                    if (!isSpace) break else end--
                }
            }
            start = start_pos
            val startTime = txt.subSequence(start, end + 1).toString()
            // Parsed in the device locale, so the AM/PM marker must match that locale's text. For
            // example, "02:30 PM" becomes "14:30:00". On failure the result stays "".
            val pref = SimpleDateFormat("hh:mm aa")
            try {
                conTime = DateFormat.format("HH:mm:ss", pref.parse(startTime)).toString()
            } catch (e: ParseException) { e.printStackTrace() }
        }
        return conTime
    }

    /**
     * Returns true if the slot [startTime]–[endTime] can still be booked today,
     * accounting for the 15-minute booking lead time.
     */
    @JvmStatic
    fun isSlotBookable(
        startTime: String,
        endTime: String,
        startTimeIsSelected: Boolean,
        isChecked: Boolean
    ): Boolean {
        val shopStartTime: java.util.Date
        var shopEndTime: java.util.Date

        val sdfSrc = SimpleDateFormat("HH:mm:ss")
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        sdfSrc.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        // Present time of day in Kolkata. It is re-parsed below (the default zone is now Kolkata
        // as well), so it lands on the same base day as shopSt.
        val present_time = sdfSrc.format(java.util.Date())

        val sdfPresent = SimpleDateFormat("HH:mm:ss")
        val present: java.util.Date? = try { sdfPresent.parse(present_time) } catch (e: ParseException) { e.printStackTrace(); null }
        val shopSt: java.util.Date? = try { sdfSrc.parse(startTime) } catch (e: ParseException) { e.printStackTrace(); null }

        val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
        // Without isChecked, the candidate booking time starts one hour ahead of now. With
        // isChecked it starts at now.
        if (!isChecked) cal.add(Calendar.HOUR, 1)

        val cal1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
        cal1.time = cal.time

        // Rounding only happens once the shop has opened today. Without isChecked, minutes go up
        // to :30 or to the next hour: at 13:10 the candidate 14:10 becomes 14:30, and at 13:40 the
        // candidate 14:40 becomes 15:00. With isChecked, 45 minutes are added and the lenient
        // Calendar carries over, so at 13:20 minute 65 becomes 14:05.
        if (!present!!.before(shopSt)) {
            val min = cal1.get(Calendar.MINUTE)
            var newMin = 0
            var newHour = cal1.get(Calendar.HOUR)
            if (!isChecked) {
                newMin = 30
                if (min > 30) { newMin = 0; newHour++ }
            } else {
                newMin = cal1.get(Calendar.MINUTE) + 45
            }
            cal1.set(Calendar.HOUR, newHour)
            cal1.set(Calendar.MINUTE, newMin)
            cal1.set(Calendar.SECOND, 0)
        }

        // Only the time of day is kept, so the candidate can be compared with the shop times on
        // the base day.
        val newPresentTime = DateFormat.format("HH:mm:ss", cal1.time).toString()

        val presentTime2 = try { SimpleDateFormat("HH:mm:ss").parse(newPresentTime) } catch (e: ParseException) { e.printStackTrace(); null }
        var st = try { SimpleDateFormat("HH:mm:ss").parse(startTime) } catch (e: ParseException) { e.printStackTrace(); null }
        val et = try { SimpleDateFormat("HH:mm:ss").parse(endTime) } catch (e: ParseException) { e.printStackTrace(); null }

        // Equal times mean open all day, so the end moves one day later. An end before the start,
        // such as 18:00–02:00, is moved to the next day's 02:00 in the else branch.
        if (st!!.compareTo(et!!) == 0) {
            shopStartTime = try { SimpleDateFormat("HH:mm:ss").parse(startTime) } catch (e: ParseException) { e.printStackTrace(); null }!!
            val calET = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            calET.time = et
            calET.add(Calendar.DATE, 1)
            shopEndTime = calET.time
        } else {
            shopStartTime = try { SimpleDateFormat("HH:mm:ss").parse(startTime) } catch (e: ParseException) { e.printStackTrace(); null }!!
            shopEndTime = try { SimpleDateFormat("HH:mm:ss").parse(endTime) } catch (e: ParseException) { e.printStackTrace(); null }!!
            if (shopEndTime.before(shopStartTime)) {
                val calEnd = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                calEnd.time = shopEndTime
                calEnd.add(Calendar.DATE, 1)
                shopEndTime = calEnd.time
            }
        }

        // When startTimeIsSelected is true, the candidate must lie within the hours, both ends
        // included. Otherwise it passes when it is before the start or not after the end. With
        // hours 09:00–21:00, a 14:30 candidate passes both, and 22:00 passes neither.
        val allowed = if (startTimeIsSelected)
            !presentTime2!!.before(shopStartTime) && !presentTime2.after(shopEndTime)
        else
            presentTime2!!.before(shopStartTime) || !presentTime2.after(shopEndTime)

        if (allowed) {
            // Rounds to a quarter hour. Without isChecked it reads the real current minute, with
            // isChecked the candidate's minute. The ranges overlap, so a minute of 15 takes the
            // first branch, 30 the second and 45 the third. Minute 60 rolls over to the next hour
            // through the lenient Calendar.
            val actualTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            val parsedActual = try { SimpleDateFormat("HH:mm:ss").parse(newPresentTime) } catch (e: ParseException) { e.printStackTrace(); null }
            actualTime.time = parsedActual

            val actualMin = actualTime.get(Calendar.MINUTE)
            var actualHour = actualTime.get(Calendar.HOUR)
            val currentMin = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).get(Calendar.MINUTE)
            val actualMinuts = if (!isChecked) currentMin else actualMin

            // Worked case without isChecked: at 13:40 the candidate is 15:00 and the current
            // minute is 40. That takes the 30..45 branch, the hour drops from 3 to 2 on the
            // 12-hour field, and the minute is set to 45, giving 14:45.
            if (actualMinuts in 0..15) {
                actualTime.set(Calendar.HOUR, actualHour)
                actualTime.set(Calendar.MINUTE, 15)
            } else if (actualMinuts in 15..30) {
                actualTime.set(Calendar.HOUR, actualHour)
                actualTime.set(Calendar.MINUTE, 30)
            } else if (actualMinuts in 30..45) {
                if (!isChecked) actualHour--
                actualTime.set(Calendar.HOUR, actualHour)
                actualTime.set(Calendar.MINUTE, 45)
            } else if (actualMinuts >= 45) {
                if (actualMinuts <= 60) {
                    if (!isChecked) actualHour--
                    actualTime.set(Calendar.HOUR, actualHour)
                    actualTime.set(Calendar.MINUTE, 60)
                } else {
                    actualTime.set(Calendar.HOUR, actualHour)
                    actualTime.set(Calendar.MINUTE, 0)
                }
            } else {
                actualTime.set(Calendar.HOUR, actualHour)
                actualTime.set(Calendar.MINUTE, 0)
            }
            actualTime.set(Calendar.SECOND, 0)

            // Fifteen minutes are added after rounding. In the example above, 14:45 becomes 15:00,
            // and that is the time checked against the close.
            val finalActualTime = DateFormat.format("HH:mm:ss", actualTime.time).toString()
            val parsedFinal = try { SimpleDateFormat("HH:mm:ss").parse(finalActualTime) } catch (e: ParseException) { e.printStackTrace(); null }
            val finalCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            finalCal.timeInMillis = parsedFinal!!.time
            finalCal.add(Calendar.MINUTE, 15)
            val plus15 = DateFormat.format("dd-MM-yyyy HH:mm:ss", java.util.Date(finalCal.timeInMillis).time).toString()

            val sdfCheck = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
            try {
                val timeNew = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                val sdfTarget = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                val check3 = sdfTarget.format(timeNew.parse(endTime))
                val d2 = sdfCheck.parse(plus15)
                val d3 = sdfCheck.parse(check3)
                // Both sides are formatted on the same base day, so this compares time of day.
                // With the 15:00 result above, a 21:00 close gives true and a 15:00 close gives
                // false, because the check is strict.
                return d2.before(d3)
            } catch (e: ParseException) {
                e.printStackTrace()
                // A parse failure in this last check counts as bookable.
                return true
            }
        }
        // Reached only when the candidate fell outside the hours in the check above.
        return false
    }

    // ── Time/date display helpers ─────────────────────────────────────────────

    @JvmStatic
    fun formatTime(time: java.util.Date): String =
        DateFormat.format("HH:mm:ss", time).toString()

    /**
     * Labels a timestamp "Today", "Yesterday " (with a trailing space) or dd-MM-yyyy. Yesterday is
     * found by day-of-month difference within the same month and year, so on the 1st the last day
     * of the previous month gets the dd-MM-yyyy form.
     */
    @JvmStatic
    fun formatDateLabel(datetime: Long): String {
        val cal = Calendar.getInstance().apply { timeInMillis = datetime }
        val now = Calendar.getInstance()
        val sameDay = now[Calendar.DAY_OF_MONTH] == cal[Calendar.DAY_OF_MONTH] &&
            now[Calendar.MONTH] == cal[Calendar.MONTH] &&
            now[Calendar.YEAR] == cal[Calendar.YEAR]
        val isYesterday = now[Calendar.DAY_OF_MONTH] - cal[Calendar.DAY_OF_MONTH] == 1 &&
            now[Calendar.MONTH] == cal[Calendar.MONTH] &&
            now[Calendar.YEAR] == cal[Calendar.YEAR]
        val sameYear = now[Calendar.YEAR] == cal[Calendar.YEAR]
        return when {
            sameDay -> "Today"
            isYesterday -> "Yesterday "
            else -> DateFormat.format("dd-MM-yyyy", cal).toString()
        }
    }

    /**
     * Gives "Today 3:05 PM", "Tomorrow 3:05 PM" or "dd-MM-yyyy, h:mm aa", in the default zone and
     * locale. Tomorrow needs the same month and year, so the first of next month falls to the full
     * form.
     */
    @JvmStatic
    fun formatDateTime(datetime: Long): String {
        val cal = Calendar.getInstance().apply { timeInMillis = datetime }
        val now = Calendar.getInstance()
        val sameDay = now[Calendar.DAY_OF_MONTH] == cal[Calendar.DAY_OF_MONTH] &&
            now[Calendar.MONTH] == cal[Calendar.MONTH] &&
            now[Calendar.YEAR] == cal[Calendar.YEAR]
        // Day-of-month plus one within the same month, for example the 10th against the 11th.
        val isTomorrow = cal[Calendar.DAY_OF_MONTH] == now[Calendar.DAY_OF_MONTH] + 1 &&
            now[Calendar.MONTH] == cal[Calendar.MONTH] &&
            now[Calendar.YEAR] == cal[Calendar.YEAR]

        val dateStr: CharSequence
        val prefix: String
        when {
            sameDay -> { dateStr = DateFormat.format("h:mm aa", cal); prefix = "Today " }
            isTomorrow -> { dateStr = DateFormat.format("h:mm aa", cal); prefix = "Tomorrow " }
            else -> { dateStr = DateFormat.format("dd-MM-yyyy, h:mm aa", cal); prefix = "" }
        }
        return prefix + dateStr
    }

    /**
     * Parses a time of day onto the base day in the default zone. A parse failure returns null.
     */
    @JvmStatic
    fun parseTime(timeString: String?): java.util.Date? {
        val format = SimpleDateFormat("HH:mm:ss")
        return try { format.parse(timeString) } catch (e: ParseException) { e.printStackTrace(); null }
    }

    /**
     * Turns a position in a date list back into a yyyy-MM-dd date in Kolkata, or "" for -1. When
     * the first entry contains "Tomorrow", index 0 means tomorrow and index 2 means three days
     * ahead. Otherwise index 0 is today.
     */
    @JvmStatic
    fun getDateString(dateIndex: Int, dateList: ArrayList<String>): String {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        var dateString = ""
        if (dateIndex != -1) {
            if (dateList.size > 0 && dateList[0].contains("Tomorrow")) {
                val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                cal.add(Calendar.DATE, dateIndex + 1)
                dateString = "" + DateFormat.format("yyyy-MM-dd", cal)
            } else {
                val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                cal.add(Calendar.DATE, dateIndex)
                dateString = "" + DateFormat.format("yyyy-MM-dd", cal)
            }
        }
        return dateString
    }

    /**
     * Both ends count as inside: a date equal to start or end gives true.
     */
    @JvmStatic
    fun isInRange(start: java.util.Date?, end: java.util.Date?, date: java.util.Date): Boolean {
        if (date.before(start)) return false
        if (date.after(end)) return false
        return true
    }

    /**
     * Build the time-slot list from the shop's start to its end time in steps of
     * [getservicesSlotTimetakenCreate] minutes.
     */
    @JvmStatic
    fun buildTimeSlots(
        worktimeTimingStart: String?,
        endTime: String,
        context: Context,
        getservicesSlotTimetakenCreate: Int
    ): ArrayList<String> {
        // Entry 0 is the "Set_Time" placeholder string, so real slots begin at index 1.
        val times2 = ArrayList<String>()
        times2.add(context.resources.getString(R.string.Set_Time))
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))

        val sdfSrc = SimpleDateFormat("HH:mm:ss")
        sdfSrc.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        val present_time = sdfSrc.format(java.util.Date())

        val present = parseTime(present_time)
        val shopSt = parseTime(worktimeTimingStart)

        val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
        cal.add(Calendar.HOUR, 1)
        val cal1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
        cal1.time = cal.time

        if (!present!!.before(shopSt)) {
            val min = cal1.get(Calendar.MINUTE)
            val newMin: Int
            var newHour = cal1.get(Calendar.HOUR)
            if (min <= 30) { newMin = 30 } else { newMin = 0; newHour++ }
            cal1.set(Calendar.HOUR, newHour)
            cal1.set(Calendar.MINUTE, newMin)
            cal1.set(Calendar.SECOND, 0)
        }
        val newPresentTime = formatTime(cal1.time)

        var st = parseTime(worktimeTimingStart)
        val et = parseTime(endTime)
        // Records whether open and close are equal before the start is re-read for the loop.
        val sameTimes = st!!.compareTo(et) == 0
        st = parseTime(worktimeTimingStart)
        // Equal times or an end before the start mean the end falls on the next day
        val shopEndTime: java.util.Date = if (sameTimes) {
            val calET = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            calET.time = et
            calET.add(Calendar.DATE, 1)
            calET.time
        } else {
            val worktimetimingsEnd2 = parseTime(endTime)
            worktimetimingsEnd2!!.before(st).let {
                if (it) {
                    val calET = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                    calET.time = worktimetimingsEnd2
                    calET.add(Calendar.DATE, 1)
                    calET.time
                } else worktimetimingsEnd2
            }
        }

        try {
            val cal2 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            cal2.timeInMillis = st!!.time
            cal2.add(Calendar.MINUTE, getservicesSlotTimetakenCreate)
            var then: Long; var end: Long
            // The loop stops at the last slot that ends by shopEndTime. For example, 09:00–21:00
            // with a 30-minute step gives 24 slots.
            do {
                // Each pass labels one step from then to end as "hh:mm aa - hh:mm aa" in the
                // device locale. The do-while adds at least one slot even when the first step
                // overruns the end; for example, 09:00–09:10 with a 30-minute step still gives
                // "09:00 AM - 09:30 AM".
                then = st!!.time
                val cal2b = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                cal2b.timeInMillis = st.time
                cal2b.add(Calendar.MINUTE, getservicesSlotTimetakenCreate)
                st = java.util.Date(cal2b.timeInMillis)
                end = st.time
                times2.add(
                    "${DateFormat.format("hh:mm aa", then)} - ${DateFormat.format("hh:mm aa", end)}"
                )
            } while (end + getservicesSlotTimetakenCreate * 60_000L <= shopEndTime.time)
        } catch (e: Exception) {
            // the list built so far is returned
        }
        return times2
    }

    /**
     * Build the date list: "Today" (if still bookable), "Tomorrow" and further days.
     * [numberOfDays] controls how many days are added (+1 if today is no longer open).
     */
    @JvmStatic
    fun buildDateOptions(
        context: Context,
        startTime: String,
        endTime: String,
        numberOfDays: Int,
        isServicesSlotUse: Boolean
    ): ArrayList<String> {
        // Entry 0 is the "Schedule_a_Date" placeholder, so the first real date is at index 1.
        val dates = ArrayList<String>()
        dates.add(context.resources.getString(R.string.Schedule_a_Date))
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))

        // Today is left out once it is outside the opening window.
        val isTodayLeftOut = !isWithinWindow(startTime, endTime)
        val days = numberOfDays + if (isTodayLeftOut) 1 else 0

        val c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
        // The first pass adds 0 so c stays on today, and every later pass adds 1, so pass i looks
        // at today plus i days.
        var cal = 0
        for (i in 0 until days) {
            var isAdded = false; var changesDatetext = ""
            c.add(Calendar.DATE, cal)
            if (cal == 0) cal = 1
            changesDatetext = "" + DateFormat.format("MMM dd", c)
            // Pass 0 becomes "Today" only inside the window, pass 1 is always "Tomorrow", and
            // later passes read as a weekday abbreviation plus month and day. For example,
            // numberOfDays 3 with today outside the window gives four passes: pass 0 is skipped,
            // then "Tomorrow" and two dated entries.
            when (i) {
                0 -> {
                    if (isWithinWindow(startTime, endTime)) {
                        changesDatetext = "Today"; isAdded = true
                    }
                }
                1 -> { changesDatetext = "Tomorrow"; isAdded = true }
                else -> {
                    changesDatetext = "" + DateFormat.format("E, ", c) + changesDatetext
                    isAdded = true
                }
            }
            if (isAdded) {
                // "Today" also has to pass isSlotBookable, with isServicesSlotUse used as its
                // isChecked flag.
                if (changesDatetext != "Today" ||
                    isSlotBookable(startTime, endTime, false, isServicesSlotUse)
                ) {
                    dates.add(changesDatetext)
                }
            }
        }
        return dates
    }

    /**
     * Build the time-slot list between open and close time.
     * For Today the slots start at the rounded current time.
     */
    @JvmStatic
    fun buildTimeOptions(
        shopOpenTime: String?,
        endTime: String,
        context: Context,
        selectedDate: String?,
        servicesSlotTimeTaken: Int,
        isServicesSlotUse: Boolean
    ): ArrayList<String> {
        val times = ArrayList<String>()
        times.add(context.resources.getString(R.string.Set_Time))
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))

        // With no selected date, only the placeholder is returned.
        if (selectedDate != null && selectedDate.isNotEmpty()) {
            val sdfSrc = SimpleDateFormat("HH:mm:ss")
            sdfSrc.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
            val present_time = sdfSrc.format(java.util.Date())

            val present = parseTime(present_time)
            val shopSt = parseTime(shopOpenTime)

            // Same start-time rule as isSlotBookable: without isServicesSlotUse, one hour ahead
            // rounded to :30 or the next hour; with it, now plus 45 minutes. This applies only
            // once the shop has opened.
            val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            if (!isServicesSlotUse) cal.add(Calendar.HOUR, 1)

            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            val cal1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            cal1.time = cal.time

            if (!present!!.before(shopSt)) {
                val min = cal1.get(Calendar.MINUTE)
                val newMin: Int
                var newHour = cal1.get(Calendar.HOUR)
                if (!isServicesSlotUse) {
                    if (min <= 30) { newMin = 30 } else { newMin = 0; newHour++ }
                } else {
                    newMin = cal1.get(Calendar.MINUTE) + 45
                }
                cal1.set(Calendar.HOUR, newHour)
                cal1.set(Calendar.MINUTE, newMin)
                cal1.set(Calendar.SECOND, 0)
            }

            val newPresentTime = formatTime(cal1.time)
            parseTime(newPresentTime)

            var st = parseTime(shopOpenTime)
            var et = parseTime(endTime)

            // Equal times or a close before the open mean the close falls on the next day
            if (st!!.compareTo(et) == 0) {
                st = parseTime(shopOpenTime)
                val calET = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                calET.time = et
                calET.add(Calendar.DATE, 1)
                et = calET.time
            } else {
                st = parseTime(shopOpenTime)
                et = parseTime(endTime)
                if (et!!.before(st)) {
                    val calCloseNext = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                    calCloseNext.time = et
                    calCloseNext.add(Calendar.DATE, 1)
                    et = calCloseNext.time
                }
            }

            // For Today, when the current time falls within the hours, slots start from the
            // rounded time below instead of the opening time. Outside the hours they start at the
            // opening time.
            if (selectedDate.contains("Today")) {
                val present1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).time
                val present21 = parseTime(formatTime(present1))
                val seats = isInRange(st, et, present21!!)
                st = if (seats) {
                    val cal2 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                    cal2.time = parseTime(newPresentTime)
                    val min = cal2.get(Calendar.MINUTE)
                    var hour = cal2.get(Calendar.HOUR)
                    val currentMin = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).get(Calendar.MINUTE)
                    val actualMinuts = if (!isServicesSlotUse) currentMin else min

                    // Same quarter-hour rounding as isSlotBookable. For example, without
                    // isServicesSlotUse at 13:40 the candidate 15:00 becomes 14:45.
                    if (actualMinuts in 0..15) {
                        cal2.set(Calendar.HOUR, hour)
                        cal2.set(Calendar.MINUTE, 15)
                        cal2.set(Calendar.SECOND, 0)
                    } else if (actualMinuts in 15..30) {
                        cal2.set(Calendar.HOUR, hour)
                        cal2.set(Calendar.MINUTE, 30)
                        cal2.set(Calendar.SECOND, 0)
                    } else if (actualMinuts >= 30 && actualMinuts <= 45) {
                        if (!isServicesSlotUse) hour--
                        cal2.set(Calendar.HOUR, hour)
                        cal2.set(Calendar.MINUTE, 45)
                        cal2.set(Calendar.SECOND, 0)
                    } else if (actualMinuts >= 45) {
                        if (actualMinuts <= 60) {
                            if (!isServicesSlotUse) hour--
                            cal2.set(Calendar.HOUR, hour)
                            cal2.set(Calendar.MINUTE, 60)
                            cal2.set(Calendar.SECOND, 0)
                        } else {
                            cal2.set(Calendar.HOUR, hour)
                            cal2.set(Calendar.MINUTE, 0)
                            cal2.set(Calendar.SECOND, 0)
                        }
                    } else {
                        cal2.set(Calendar.HOUR, hour)
                        cal2.set(Calendar.MINUTE, 0)
                        cal2.set(Calendar.SECOND, 0)
                    }
                    parseTime(formatTime(cal2.time))
                } else st
            }

            try {
                val cal2 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                cal2.timeInMillis = st!!.time
                cal2.add(Calendar.MINUTE, servicesSlotTimeTaken)
                val plus = Date(cal2.timeInMillis)
                val plus2 = DateFormat.format("HH:mm:ss", plus)
                val sdfst = SimpleDateFormat("HH:mm:ss")
                var serviceStEndTimeBetween = false
                // endTime is compared as given, on the base day. A parse failure leaves false, so
                // Today then gets no slots.
                try { serviceStEndTimeBetween = sdfst.parse(plus2.toString()).before(sdfst.parse(endTime)) } catch (e: ParseException) { e.printStackTrace() }

                // For Today slots are only built if the first one ends before closing
                if (!selectedDate.contains("Today") || serviceStEndTimeBetween) {
                    var then: Long; var end: Long
                    // Stops at the last slot that ends by et.
                    do {
                        // For example, Today from 14:45 with a 30-minute step and a 16:00 close
                        // gives 14:45–15:15 and 15:15–15:45, then stops because 15:45 plus 30
                        // minutes passes 16:00.
                        then = st!!.time
                        val cal3 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                        cal3.timeInMillis = st.time
                        cal3.add(Calendar.MINUTE, servicesSlotTimeTaken)
                        st = Date(cal3.timeInMillis)
                        end = st.time
                        times.add(
                            "${DateFormat.format("hh:mm aa", then)} - ${DateFormat.format("hh:mm aa", end)}"
                        )
                    } while (end + servicesSlotTimeTaken * 60_000L <= et!!.time)
                }
            } catch (e: Exception) {
                // the list built so far is returned
            }
        }
        return times
    }

    // ── Recurring-order dates (yyyy-MM-dd) ───────────────────────────────────

    private fun parseDay(date: String): java.util.Date? = try {
        // Parses in English and the default zone, returning null on failure so callers can bail
        // out early.
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
    } catch (e: ParseException) {
        null
    }

    /**
     * The weekdays ("Monday", ...) that occur from [fromDate] to [toDate] inclusive, each once, in
     * the order they first occur, none enabled. Empty when a date is missing or unparsable, or
     * when [fromDate] lies after [toDate].
     */
    @JvmStatic
    fun getAvailableDays(fromDate: String, toDate: String): ArrayList<DayModel> {
        // Returned unchanged on the early exits, so a bad date gives an empty list, not an
        // exception.
        val days = ArrayList<DayModel>()
        val from = parseDay(fromDate) ?: return days
        val to = parseDay(toDate) ?: return days
        val dayFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        calendar.time = from
        // A week holds every weekday, so at most seven dates need looking at.
        while (!calendar.time.after(to) && days.size < 7) {
            // Each day starts with false as its second argument. Seven consecutive dates always
            // carry seven different names, so no duplicate check is needed. A three-day range
            // gives three names, starting with fromDate's weekday.
            days.add(DayModel(dayFormat.format(calendar.time), false))
            calendar.add(Calendar.DATE, 1)
        }
        return days
    }

    /**
     * How many dates from [fromDate] to [toDate] inclusive fall on one of [selectedDays]
     * (weekday names as given by [getAvailableDays]); 0 when a date is unparsable.
     */
    @JvmStatic
    fun countRecurringDays(fromDate: String, toDate: String, selectedDays: ArrayList<String>): Int {
        // Names are matched against English full weekday names, so selectedDays must use the same
        // form; an empty list counts 0. For example, a range of 14 consecutive days with "Monday"
        // selected gives 2.
        val from = parseDay(fromDate) ?: return 0
        val to = parseDay(toDate) ?: return 0
        val dayFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        calendar.time = from
        var count = 0
        // Visits every date once, so the time taken grows with the length of the range. When
        // fromDate is after toDate, the loop never runs and 0 is returned.
        while (!calendar.time.after(to)) {
            if (selectedDays.contains(dayFormat.format(calendar.time))) {
                count++
            }
            calendar.add(Calendar.DATE, 1)
        }
        return count
    }

    /**
     * True when both dates parse and [fromDate] lies after [toDate].
     */
    @JvmStatic
    fun isFromAfterTo(fromDate: String, toDate: String): Boolean {
        // Either date unparsable gives false, and equal dates give false.
        val from = parseDay(fromDate) ?: return false
        val to = parseDay(toDate) ?: return false
        return from.after(to)
    }

    /**
     * Opens a date picker for the recurring order's "fromDate" or "toDate" and hands the picked
     * date to [callback] as yyyy-MM-dd. The picker opens on the date already chosen for that
     * field, else today. No date before today can be picked, and for "toDate" none before
     * [fromDate] either.
     */
    @JvmStatic
    fun showDatePicker(
        activity: Activity,
        dateType: String,
        fromDate: String,
        toDate: String,
        callback: StringCallback
    ) {
        // Formats the picked date in English as yyyy-MM-dd, the same form parseDay reads.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        // The field being edited decides the opening date. If its value does not parse, the picker
        // opens on today.
        val current = parseDay(if (dateType == "toDate") toDate else fromDate)
        if (current != null) {
            calendar.time = current
        }
        val dialog = DatePickerDialog(
            activity,
            { _, year, month, dayOfMonth ->
                val picked = Calendar.getInstance()
                // DatePicker months are zero-based, the same as Calendar.set expects. The time of
                // day is left from now but is not formatted.
                picked.set(year, month, dayOfMonth)
                callback.onDateSelected(dateType, sdf.format(picked.time))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Dates before now are greyed out. For "toDate" the limit rises to the start of fromDate
        // when that is later, and a fromDate of today keeps the limit at now.
        var minDate = System.currentTimeMillis()
        val from = parseDay(fromDate)
        if (dateType == "toDate" && from != null && from.time > minDate) {
            minDate = from.time
        }
        // minDate is set before show so the first view already honours it.
        dialog.datePicker.minDate = minDate
        dialog.show()
    }
}
