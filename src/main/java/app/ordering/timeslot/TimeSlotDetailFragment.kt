/*
 * Builds a list of times that can be picked for one working day and shows it in a RecyclerView.
 * onCreateView runs first and decodes the day, a ShopWorkingOriginalDay sent as JSON in the
 * arguments. onViewCreated then takes each of that day's open/close ranges, shifts the open time
 * by the stored start gap through adjustTime, and expands the range into time strings with
 * ScheduleUtils.buildTimeOptions. Each string is wrapped as a TimeItem and marked selected when
 * both the date and the time match the ones held in AppUtils. The adapter's click callback leaves
 * exactly the clicked item selected.
 */
package app.ordering.timeslot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welmeto.ordering.R

import app.imagepicker.AppPreferences
import app.imagepicker.ScheduleUtils
import app.imagepicker.AppUtils
import app.restaurant.schedule.ShopWorkingOriginalDay

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.apache.commons.lang3.time.DateUtils

class TimeSlotDetailFragment : Fragment() {

    /**
     * Created in onViewCreated; the click callback that this adapter receives also calls back into
     * it to redraw.
     */
    var adapter: TimeSlotAdapter? = null

    // Member Variables
    var recyclerView: RecyclerView? = null
    lateinit var rootView: View
    /**
     * Stays null until onCreateView decodes the arguments, and onViewCreated dereferences it with
     * !!, so missing or malformed arguments make view creation throw.
     */
    var dateDetail: ShopWorkingOriginalDay? = null
    /**
     * Both lists are replaced at the start of every onViewCreated, so a recreated view does not
     * append to old entries.
     */
    var timeSlots = arrayListOf<TimeItem>()
    var timeStrings = arrayListOf<String>()
    var showNowButton: Boolean = false

    // Shifts the given time forward by the configured schedule start gap (in minutes)
    fun adjustTime(time: String): String {
        // Starts as the input, so any failure inside the try returns the time unshifted.
        var adjustedTime = time
        try {
            val context = this.context!!

            // Sets up the shared AppPreferences from the app's private preferences file, named
            // after the package, when nothing has set it yet.
            if (AppPreferences.preferences == null) {
                val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = prefs
                AppPreferences.editor = prefs!!.edit()
            }

            val appSettings = AppPreferences.getAppSettings()!!

            var increaseTimeBy: Int = 0

            // An empty gap keeps the shift at 0; a non-numeric gap throws NumberFormatException,
            // which is swallowed and returns the input.
            if (appSettings.scheduleStartTimeGap!!.isNotEmpty())
                increaseTimeBy = appSettings.scheduleStartTimeGap!!.toInt()

            val simpleDate = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            // The parse result is discarded and the time is read back from the formatter's own
            // calendar, e.g. "10:00:00" with gap "30" becomes "10:30:00".
            simpleDate.parse(adjustedTime)
            val calendar: Calendar? = simpleDate.calendar
            calendar!!.add(Calendar.MINUTE, increaseTimeBy)
            val currentDateTime: Date = calendar.getTime()
            // Only the clock time is formatted, so a shift past midnight wraps, e.g. "23:50:00"
            // plus 20 gives "00:10:00".
            val date: String = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(currentDateTime)

            adjustedTime = date
        } catch (e: java.lang.Exception) {

        }
        return adjustedTime
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = inflater.inflate(R.layout.fragment_timeslot, container, false)
        try {
            // Only runs when arguments are present; any exception is swallowed and leaves
            // dateDetail as it was.
            arguments?.let {
                val args = requireArguments()
                showNowButton = args.getBoolean("showNowButton")

                val gson = Gson()
                val json = args.getString("selectedDateDetail")!!
                dateDetail = gson.fromJson(json, ShopWorkingOriginalDay::class.java)

                // Both keys are required; a missing one throws after dateDetail has already been
                // set.
                val systemStartTime = args.getString("systemStartTime")!!
                val systemEndTime = args.getString("systemEndTime")!!

            }
        } catch (exception: Exception) {

        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<View>(R.id.recyclerViewSelectTime) as RecyclerView

        timeStrings = arrayListOf()
        timeSlots = arrayListOf()

        var showNow = false

        // showNow is true only when originalDate, read as yyyy-MM-dd, is the current calendar day
        // in the Asia/Kolkata zone; a parse failure leaves it false.
        try {

            // Create a DateFormat object with the desired date format
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")

            // Get the current date
            val currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).time))

            // Parse the given date string into a Date object
            val specifiedDate = dateFormat.parse(dateDetail!!.originalDate)

            // Check if the specified date is the current date
            showNow = DateUtils.isSameDay(specifiedDate, currentDate)

        } catch (exception: Exception) {

        }


        // An empty timeList produces no strings and an empty list.
        if (dateDetail!!.timeList.isNotEmpty()) {
            dateDetail!!.timeList.forEach { workingTime ->

                var systemStartTime = workingTime.openTime

                // In every branch the start becomes the open time shifted by adjustTime; if
                // anything throws, the unshifted open time is kept.
                try {

                    if (showNow) {

                        val dateFormat = SimpleDateFormat("HH:mm:ss")

                        // Create a Calendar object with the current time
                        val calendar = Calendar.getInstance()

                        // Format the time
                        val sdf = SimpleDateFormat("HH:mm:ss")
                        sdf.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
                        val formattedTime = sdf.format(calendar.time)
                        val currentTime = dateFormat.parse(formattedTime)
                        val time1 = dateFormat.parse(workingTime.openTime)
                        val time2 = dateFormat.parse(workingTime.closeTime)

                        if (currentTime!!.after(time1) || time1!!.after(currentTime) || currentTime == time1) {

                            if (currentTime.before(time2)) {
                                systemStartTime = adjustTime(workingTime.openTime)
                            } else if (time2!!.before(currentTime) || currentTime == time2) {
                                systemStartTime = adjustTime(workingTime.openTime)
                            }
                        }

                    } else {
                        systemStartTime = adjustTime(workingTime.openTime)
                    }
                } catch (exception: Exception) {

                }

                // Requires a non-null result from buildTimeOptions and an attached context, or the
                // !! throws.
                var timeSlotsList: ArrayList<String> = ScheduleUtils.buildTimeOptions(systemStartTime, workingTime.closeTime, context!!, dateDetail!!.dayName, 15, false)!!

                // When a range's options contain the Set_Time string, the first entry of that
                // range is dropped before the ranges are concatenated.
                if (timeSlotsList.contains(activity!!.resources.getString(R.string.Set_Time))) {
                    timeSlotsList.removeAt(0)
                }
                timeStrings.addAll(timeSlotsList)
            }
        }

        // The same check is repeated on the combined list, so it drops the first combined entry as
        // well if the string is still present.
        if (timeStrings.contains(activity!!.resources.getString(R.string.Set_Time))) {
            timeStrings.removeAt(0)
        }

        var selectedPosition = 0

        val sdf = SimpleDateFormat("HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Asia/Kolkata");
        val currentTime = sdf.format(Date())

        val dateFormat = SimpleDateFormat("HH:mm:ss")

        // Parse the current time into a Date object
        var date1: Date? = null
        try {
            date1 = dateFormat.parse(currentTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        date1!!

        // An item is preselected only when both the date and the time match AppUtils; if several
        // entries match, the last one sets selectedPosition.
        for (i in 0 until timeStrings.size) {
            var isTimeSelected = false

            if (AppUtils.selectedDate.equals(dateDetail!!.originalDate)) {

                if (AppUtils.selectedTime.equals(timeStrings[i])) {
                    if (dateDetail!!.dayName.equals("Today", true)) {
                        selectedPosition = i
                        isTimeSelected = true
                    } else {
                        selectedPosition = i
                        isTimeSelected = true
                    }
                }
            }

            timeSlots.add(TimeItem(timeStrings[i], isTimeSelected))
        }


        // A click clears every flag, sets the clicked one, and redraws the whole list, so position
        // must index into timeSlots.
        adapter = TimeSlotAdapter(activity!!, timeSlots, object : TimeSlotAdapter.OnTimeSlotClickListener {
            override fun onTimeSlotClick(position: Int) {
                for (i in 0 until timeSlots.size) {
                    timeSlots[i].isSelected = false
                }

                timeSlots[position].isSelected = true

                adapter!!.notifyDataSetChanged()
            }

        })


        recyclerView!!.adapter = adapter

        // Position 0 is already on screen, so only a later preselection needs a scroll.
        if (selectedPosition > 0) {
            try {
                recyclerView!!.scrollToPosition(selectedPosition)
            } catch (e: java.lang.Exception) {
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }
}
