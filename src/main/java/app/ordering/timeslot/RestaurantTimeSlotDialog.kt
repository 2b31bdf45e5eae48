/*
 * Turns a restaurant's flat list of weekday opening slots into pages of pickable times for the
 * next AppUtils.dayCount days. onCreateView reads the arguments, and onViewCreated groups the
 * slots by weekday and sorts them Sunday first. buildDaySlots and ScheduleUtils.getDaySlots then
 * build one ShopWorkingOriginalDay per usable day, and a pager of TimeSlotDetailFragment pages is
 * tied to a date list. On confirm, the visible page's selected slot is stored in AppUtils as date,
 * 24-hour time, label and day, and the listener is called. onActivityCreated styles the window,
 * and the dialog dismisses itself when no day is usable.
 */
package app.ordering.timeslot

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.model.Restaurant
import app.dashboard.adapter.ScheduleDayAdapter
import app.imagepicker.AppUtils
import app.imagepicker.ScheduleUtils
import app.restaurant.schedule.ShopDaySchedule
import app.restaurant.schedule.ShopWorkingOriginalDay
import app.restaurant.schedule.ShopWorkingTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmeto.ordering.DeactivatedViewPager
import com.welmeto.ordering.R
import org.apache.commons.lang3.time.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Bottom-sheet dialog that lets the user pick a date and time.
 *
 * The restaurant's weekly opening hours are supplied as a JSON string
 * (`redisRestaurantHours`, a list of [Restaurant.TimeSlot] objects) together
 * with the system-wide `systemStartTime` / `systemEndTime` boundaries.
 *
 * On confirm the selected date and time are persisted in [AppUtils] and the
 * chosen values are passed back through the [SelectionListener] callback.
 */
class RestaurantTimeSlotDialog : DialogFragment() {

    /**
     * Callback interface used to deliver the user's selection back to the
     * calling screen once the dialog is confirmed.
     */
    interface SelectionListener {
        fun onTimeSelected(selectedDate: String, selectedTime: String)
    }

    /**
     * Optional: when it is null, confirm still stores the selection in AppUtils and closes without
     * a callback.
     */
    var listener: SelectionListener? = null
    /**
     * Created in onViewCreated only when at least one day is schedulable. The confirm handler
     * dereferences it with !!.
     */
    var pagerAdapter: TabPagerAdapter? = null
    /**
     * Read from the arguments and handed unchanged to every page's bundle.
     */
    var showNowButton = false

    /**
     * Days offered for scheduling, each with its remaining open slots.
     */
    var scheduleDays: ArrayList<ShopWorkingOriginalDay> = ArrayList()

    /**
     * Restaurant opening slots grouped by weekday name.
     */
    val deliveryTimeMap: HashMap<String, ArrayList<ShopWorkingTime>> = HashMap()

    /**
     * Filled in onViewCreated and sorted Sunday first. The whole week is passed to getDaySlots for
     * every candidate day.
     */
    var shopDayHours: ArrayList<ShopDaySchedule> = ArrayList()
    /**
     * System-wide bounds in HH:mm:ss, parsed in buildDaySlots. If either stays empty, no schedule
     * is built and the dialog closes.
     */
    var startTime = ""
    var endTime = ""
    var restaurantHours: ArrayList<Restaurant.TimeSlot>? = ArrayList()

    /**
     * Compares two schedule days by their weekday order.
     */
    fun compareByWeekday(t1: ShopDaySchedule, t2: ShopDaySchedule): Int {
        return try {
            // Parsing accepts full or abbreviated weekday names in English. The parsed
            // Date falls in a week of 1970, so only its weekday matters. DAY_OF_WEEK then runs
            // from Sunday (1) to Saturday (7), which puts Sunday first in the sort.
            val sdf = SimpleDateFormat("EEE", Locale.ENGLISH)
            val d1: Date = sdf.parse(t1?.dayName)
            val d2: Date = sdf.parse(t2?.dayName)
            val firstCalendar: Calendar = Calendar.getInstance()
            val secondCalendar: Calendar = Calendar.getInstance()
            firstCalendar.setTime(d1)
            secondCalendar.setTime(d2)
            // Comparing "Mon" with "Wed" gives 2 - 4 = -2, so Monday sorts before Wednesday.
            firstCalendar.get(Calendar.DAY_OF_WEEK) - secondCalendar.get(Calendar.DAY_OF_WEEK)
        } catch (e: ParseException) {
            // An unparseable dayName escapes the sort as IllegalArgumentException and aborts
            // onViewCreated.
            throw IllegalArgumentException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts true and is cleared only once the pager and date list have been built.
        var showNoSchedules = true

        // Group the flat list of opening slots under their weekday name.
        for (i in restaurantHours!!.indices) {
            val day = restaurantHours!![i].day
            val openTime = restaurantHours!![i].openTime
            val closeTime = restaurantHours!![i].closeTime
            // A weekday listed several times collects all its slots in one list, in input order.
            val timeList = deliveryTimeMap[day] ?: ArrayList()
            // The open and close times stay raw strings here. They are parsed later in
            // buildDaySlots and parseTime.
            timeList.add(ShopWorkingTime(openTime, closeTime))
            deliveryTimeMap[day] = timeList
        }

        // Flatten the map into a list of schedule days and order them by weekday.
        for (i in 0 until deliveryTimeMap.size) {
            // HashMap key order is unspecified, so shopDayHours is only meaningful after the sort
            // below.
            val key = deliveryTimeMap.keys.toTypedArray()[i]
            val timeList = deliveryTimeMap[key]!!
            shopDayHours.add(ShopDaySchedule(key, timeList))
        }
        Collections.sort(shopDayHours) { t1: ShopDaySchedule?, t2: ShopDaySchedule? ->
            compareByWeekday(
                t1!!,
                t2!!
            )
        }
        scheduleDays = ArrayList()

        // Only build the schedule when both the system hours and the
        // restaurant hours are available; otherwise the dialog is closed
        // further down the method.
        if (shopDayHours.isNotEmpty() && startTime.isNotEmpty() && endTime.isNotEmpty()) {
            // This sets how many calendar days are tried, starting today. A value of zero or less
            // tries none, and the dialog then closes.
            val countDay = AppUtils.dayCount
            // This replaces the default time zone for the whole process, not just this dialog. The
            // untimed SimpleDateFormat and Calendar.getInstance() calls in buildDaySlots rely on
            // it.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            // now stays fixed at the moment the dialog opens. buildDaySlots uses it only to tell
            // whether a candidate day is today.
            val now: Calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
            val tempList = ArrayList<ShopWorkingOriginalDay>()

            // Start from today and step one day at a time, collecting every
            // day for which a schedule could be built.
            var dayIndex = 0
            var extraDays = 0
            // The first pass adds 0 days and every later pass adds 1 to the same calendar. With
            // dayCount 3 this checks today, today+1 and today+2. Days that yield null still use up
            // a pass, so there can be fewer pages than dayCount.
            while (dayIndex < countDay) {
                dayIndex++
                calendar.add(Calendar.DAY_OF_MONTH, extraDays)
                if (extraDays == 0) extraDays = 1
                // The same Calendar object is moved forward across passes, so each call sees the
                // next day.
                val daySet = buildDaySlots(calendar, now)
                if (daySet != null) {
                    tempList.add(daySet)
                }
            }
            scheduleDays = tempList

            // One pager page and one date row per schedulable day.
            if (scheduleDays.isNotEmpty()) {
                // Pages and date rows are both built from scheduleDays in the same order. A row
                // position is therefore also a pager index and a scheduleDays index.
                pagerAdapter = TabPagerAdapter(childFragmentManager)
                for (index in 0 until scheduleDays.size) {
                    val bundle = Bundle()
                    // Each page gets its own day as JSON, plus the shared system bounds and the
                    // Now flag.
                    bundle.putString("selectedDateDetail", Gson().toJson(scheduleDays[index]))
                    bundle.putBoolean("showNowButton", showNowButton)
                    bundle.putString("systemStartTime", startTime)
                    bundle.putString("systemEndTime", endTime)
                    val fragment = TimeSlotDetailFragment().apply {
                        arguments = bundle
                    }
                    // Each page's title is its day name, in scheduleDays order.
                    pagerAdapter!!.addFragment(fragment, scheduleDays[index].dayName)
                }
                // Pages change only through the date row click below.
                view.findViewById<DeactivatedViewPager>(R.id.viewpager_time_bar).isEnabled =
                    false
                view.findViewById<DeactivatedViewPager>(R.id.viewpager_time_bar).adapter =
                    pagerAdapter
                val scheduleAdapter = ScheduleDayAdapter(
                    activity!!,
                    scheduleDays,
                    object : ScheduleDayAdapter.DateSlotListener {
                        override fun onDateSlotSelected(pos: Int, bottomDate: String) {
                            val currentItem = pos
                            view.findViewById<DeactivatedViewPager>(R.id.viewpager_time_bar)
                                .setCurrentItem(currentItem, true)
                        }
                    })
                // Fixed size lets the list skip re-measuring itself when rows change.
                view.findViewById<RecyclerView>(R.id.scheduleDateRecyle).setHasFixedSize(true)
                val linearLayoutManager = LinearLayoutManager(
                    activity!!,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                view.findViewById<RecyclerView>(R.id.scheduleDateRecyle).layoutManager =
                    linearLayoutManager
                view.findViewById<RecyclerView>(R.id.scheduleDateRecyle).adapter =
                    scheduleAdapter
                view.findViewById<TextView>(R.id.scheduleDateTitleText).text =
                    activity!!.resources.getString(R.string.schedule_your_order_label)
                var selectedScheduleDayPos = 0
                // The last matching index wins, and no match keeps row 0. Only the date list
                // scrolls to it; the pager is not moved and still shows the first page.
                if (!AppUtils.savedDay.isEmpty()) {
                    for (index in 0 until scheduleDays.size) {
                        if (AppUtils.savedDay.equals(scheduleDays[index])) {
                            selectedScheduleDayPos = index
                        }
                    }
                }
                // A usable schedule was found, so the dialog stays open.
                showNoSchedules = false
                // Whatever scrollToPosition throws is ignored, so the picker still shows at the
                // first row.
                try {
                    view.findViewById<RecyclerView>(R.id.scheduleDateRecyle)
                        .scrollToPosition(selectedScheduleDayPos)
                } catch (e: Exception) {
                    // ignored
                }
            }
        }

        // Nothing schedulable for this restaurant, so there is no point in
        // showing an empty picker.
        if (showNoSchedules) {
            // Execution continues after dismiss, so the close and confirm listeners below are
            // still attached.
            try {
                dismiss()
            } catch (e: Exception) {
                // ignored
            }
        }

        // Close only dismisses, and nothing is written to AppUtils.
        view.findViewById<TextView>(R.id.tvCloseTouch).setOnClickListener { dismiss() }

        /**
         * Confirm the currently selected slot from whichever tab is visible,
         * persist it through [AppUtils], notify the listener and close the
         * dialog.
         */
        view.findViewById<Button>(R.id.linearTimeSlotSet).setOnClickListener {
            // The visible page index also picks the day from scheduleDays further down.
            val position = view.findViewById<DeactivatedViewPager>(R.id.viewpager_time_bar).currentItem
            // getItem returns the fragment added at that index, whose timeSlots carry the
            // isSelected flags.
            val selectedPageObj = pagerAdapter!!.getItem(position) as TimeSlotDetailFragment?
            var selectTime = ""

            if (selectedPageObj != null) {
                // When several slots are flagged as selected, the last one wins.
                var selectedIndex = -1
                for (i in 0 until selectedPageObj.timeSlots.size) {
                    if(selectedPageObj.timeSlots[i].isSelected){
                        selectedIndex = i
                    }
                }
                if(selectedIndex != -1){
                    selectTime = selectedPageObj.timeSlots[selectedIndex].time
                }

                if (selectTime == "") {
                    // Nothing selected yet - tell the user and keep the dialog open.
                    Toast.makeText(
                        activity,
                        activity!!.resources.getString(R.string.select_any_one_time_label),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
            }

            // Now is honoured only on the first page, which is today. The listener below is still
            // called, with that day's name and "Now".
            if (position == 0 && selectTime == "Now") {
                // "Now" is a special, non-date specific option; clear
                // every persisted selection.
                AppUtils.setSelectedDate("")
                AppUtils.setSelectedTime24("")
                AppUtils.setSelectedTimeLabel("")
                AppUtils.setSelectedDay("")
            } else {
                // Persist the full date, the chosen slot and both a
                // 24-hour representation and a formatted label.
                try {
                    // The date is stored before the time is converted. A null result from
                    // convertTo24Hour throws after the date is already persisted, and the label
                    // and day are then never written.
                    AppUtils.setSelectedDate(scheduleDays[position].originalDate)
                } catch (e: Exception) {
                    // ignored
                }

                // Only this 24-hour form goes to SelectedTime24. The label keeps selectTime
                // exactly as shown on the page.
                val timeOneMethod = ScheduleUtils.convertTo24Hour(selectTime)!!
                AppUtils.setSelectedTime24(timeOneMethod)
                for (i in 0 until selectedPageObj!!.timeSlots.size) {
                    val isSelect = selectedPageObj.timeSlots[i].isSelected
                }
                AppUtils.setSelectedTimeLabel(selectTime)
                try {
                    AppUtils.setSelectedDay(scheduleDays[position].dayName)
                } catch (e: Exception) {
                    // ignored
                }
            }
            if (listener != null) {
                // The listener gets the day name and the slot label, for example "Mon" and "Now",
                // not the full originalDate.
                listener!!.onTimeSelected(scheduleDays[position].dayName, selectTime)
            }
            // The dialog is closed only after the values are stored and the listener has returned.
            dialog!!.dismiss()
        }
    }

    /**
     * Builds the open slots that are still valid for the given calendar day.
     *
     * @return the filtered day schedule, or null when no schedule could be
     * built for the day.
     */
    private fun buildDaySlots(calendar: Calendar, now: Calendar): ShopWorkingOriginalDay? {
        return try {
            // This parser has no explicit zone, so it uses the process default that onViewCreated
            // set.
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
            val nowTime = Calendar.getInstance()
            val sdf = SimpleDateFormat("HH:mm:ss")
            sdf.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
            val openingTime: Date = simpleDateFormat.parse(startTime)
            val closingTime: Date = simpleDateFormat.parse(endTime)
            // Formatting now to HH:mm:ss and parsing it back puts it on the same epoch day as
            // openingTime and closingTime. For example, 14:30:00 today becomes 14:30:00 on that
            // day, so the comparisons below compare time of day only.
            val currentTime: Date = simpleDateFormat.parse(sdf.format(nowTime!!.time))

            // A true sameDay is also passed to getDaySlots.
            val sameDay = DateUtils.isSameDay(calendar.time, now.time)
            if (sameDay) { // Today
                // Both bounds are inclusive. With bounds 09:00:00 to 22:00:00, 09:00:00 passes,
                // but 08:59:00 or 22:10:00 makes today return null, so today gets no page.
                if (currentTime.after(openingTime) || currentTime == openingTime) {
                    if(currentTime.before(closingTime) || currentTime == closingTime) {

                    } else {
                        return null
                    }
                } else {
                    return null
                }
            }
            // getDaySlots receives the whole week and this day's calendar, and a null result means
            // the day has nothing to offer.
            val daySet = ScheduleUtils.getDaySlots(
                shopDayHours,
                calendar,
                openingTime,
                closingTime,
                simpleDateFormat,
                sameDay
            )
            if (daySet == null) return null

            // Keep only slots whose start time precedes their end time; a
            // reversed or zero-length slot can never be scheduled.
            val validSlots = ArrayList<ShopWorkingTime>()
            for (slot in daySet!!.timeList) {
                // If any slot time fails to parse, the null makes !! throw. The catch below then
                // drops the whole day, not just that slot.
                val start: Date = parseTime(slot.openTime)!!
                val end: Date = parseTime(slot.closeTime)!!
                // 10:00:00–14:00:00 is kept. 22:00:00–02:00:00, which crosses midnight, has start
                // after end and is dropped.
                if (start < end) {
                    validSlots.add(slot)
                }
            }
            // The filtered list replaces timeList on the object returned by getDaySlots, and that
            // object becomes the day's page data.
            daySet!!.timeList = validSlots
            daySet
        } catch (e: Exception) {
            // Unparseable systemStartTime or systemEndTime, or any other failure, skips this day.
            // If every day is skipped, the dialog is dismissed.
            null
        }
    }

    /** Parses a time string in HH:mm:ss format, or returns null on failure. */
    private fun parseTime(time: String): Date? {
        return try {
            // Input must include seconds: "09:00:00" parses, but "09:00" throws ParseException and
            // yields null.
            SimpleDateFormat("HH:mm:ss").parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This callback runs after onViewCreated, when the dialog window exists. Its settings make
        // the dialog full width, content height and anchored to the bottom.
        val window = dialog!!.window
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val wlp = WindowManager.LayoutParams()
        // Copying the current attributes keeps every other window setting, and only width, height
        // and gravity are overridden.
        wlp.copyFrom(window.attributes)
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.BOTTOM
        window.attributes = wlp
        // Being cancelable lets the back key close the dialog without confirming.
        dialog!!.setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; DialogFragment adds it to the dialog itself.
        val inflatedView = inflater.inflate(R.layout.bottom_time_new, container, false)
        try {
            // Without arguments the fields keep their empty defaults. shopDayHours and the time
            // bounds then stay empty, and onViewCreated dismisses the dialog.
            if (arguments != null) {
                // getBoolean gives false when the key is absent, so a missing key hides the Now
                // option rather than failing.
                showNowButton = requireArguments().getBoolean("showNowButton")
                val gson = Gson()
                val json = requireArguments().getString("redisRestaurantHours")!!
                // The TypeToken keeps the generic element type, so Gson builds Restaurant.TimeSlot
                // objects rather than plain maps.
                restaurantHours = gson.fromJson<ArrayList<Restaurant.TimeSlot>>(
                    json,
                    object : TypeToken<ArrayList<Restaurant.TimeSlot>?>() {}.type
                )
                startTime = requireArguments().getString("systemStartTime")!!
                endTime = requireArguments().getString("systemEndTime")!!
            }
        } catch (e: Exception) {
            // A missing key fails its !! and lands here. The view is still returned, so
            // onViewCreated runs with whatever fields were set before the failure.
            dismiss()
        }
        return inflatedView
    }
}
