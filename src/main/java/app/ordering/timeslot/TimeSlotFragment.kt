/*
 * Builds a list of times that can be picked, between the restaurant's configured start and end
 * times, for a date label, and shows it in a RecyclerView. onViewCreated reads AppSettings as JSON
 * from shared preferences. Unless the current time is ignored or the list is read-only, it shifts
 * restaurantStartTime by scheduleStartTimeGap. It then gets the strings from
 * ScheduleUtils.buildTimeOptions and wraps each one as a TimeItem, preselecting the one that
 * matches AppUtils. For "Today", a leading "Now" entry can be added once the Asia/Kolkata clock
 * has reached the start time. getSelectedIndex and getSelectedTime read the selection back after
 * clicks. The four constructor flags survive recreation through the saved-instance bundle.
 */
package app.ordering.timeslot

import android.content.Context
import android.os.Bundle
import android.util.Log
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
import app.settings.model.AppSettings

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * selectedDate is matched against AppUtils.selectedDate and, ignoring case, against
 * "Today".
 */
class TimeSlotFragment(private var selectedDate: String, private var showNowButton: Boolean, private var ignoreCurrentTime: Boolean, private var isReadOnly: Boolean) : Fragment() {

    /**
     * The framework recreates fragments through this no-argument constructor; onCreate then
     * restores the real values from the saved state.
     */
    constructor() : this("", false, false, false)

    var adapter: TimeSlotAdapter? = null

    // Member Variables
    var recyclerView: RecyclerView? = null

    lateinit var rootView: View

    /**
     * Replaced in every onViewCreated; when the Now entry is present, indices here are one ahead
     * of the options list.
     */
    var timeSlots = arrayListOf<TimeItem>()
    var timeStrings = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = inflater.inflate(R.layout.fragment_timeslot, container, false)

        return rootView

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the last selected index, or -1 when nothing is selected.
     */
    fun getSelectedIndex(): Int {
        var selectedIndex = -1
        for (i in 0 until timeSlots.size) {
            if (timeSlots[i].isSelected) {
                selectedIndex = i
            }
        }
        return selectedIndex
    }

    /**
     * Returns the time text of the last selected item, such as "Now", or an empty result when
     * nothing is selected.
     */
    fun getSelectedTime(): String {
        var selectedTime = ""
        for (i in 0 until timeSlots.size) {
            if (timeSlots[i].isSelected) {
                selectedTime = timeSlots[i].time
            }
        }
        return selectedTime
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<View>(R.id.recyclerViewSelectTime) as RecyclerView

        timeStrings = arrayListOf()
        timeSlots = arrayListOf()

        val context = this.context!!

        if (AppPreferences.preferences == null) {
            val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = prefs
            AppPreferences.editor = prefs!!.edit()
        }

        // Settings must already be stored under APP_SETTINGS_OBJ; if they are absent, appSettings
        // is null and the !! below throws.
        var settings = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")


        val appSettings: AppSettings?
        if (!settings.equals("NA", ignoreCase = true)) {
            Log.d("", "APP_SETTINGS_OBJ $settings")

            val gson = Gson()
            appSettings = gson.fromJson(settings, AppSettings::class.java)
        } else {
            appSettings = null
        }


        var scheduleTime = appSettings!!.restaurantStartTime!!

        // The start gap applies only to a live, editable list; otherwise the raw
        // restaurantStartTime is used.
        if (!ignoreCurrentTime && !isReadOnly) {
            try {

                var increaseTimeBy: Int = 0

                if (appSettings.scheduleStartTimeGap!!.isNotEmpty())
                    increaseTimeBy = appSettings.scheduleStartTimeGap!!.toInt()

                val simpleDate = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                // The time is read back from the formatter's calendar after parsing, e.g.
                // "09:00:00" with gap "45" gives "09:45:00"; an empty gap adds 0, and any failure
                // keeps the unshifted start.
                simpleDate.parse(scheduleTime)
                val calendar: Calendar? = simpleDate.calendar
                calendar!!.add(Calendar.MINUTE, increaseTimeBy)
                val currentDateTime: Date = calendar.getTime()

                val date: String = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(currentDateTime)

                scheduleTime = date
            } catch (e: java.lang.Exception) {

            }
        }

        // ignoreCurrentTime is passed through to ScheduleUtils, and the !! requires a non-null
        // list.
        val options: ArrayList<String> = ScheduleUtils.buildTimeOptions(scheduleTime, appSettings.restaurantEndTime!!, context!!, selectedDate, 15, ignoreCurrentTime)!!

        timeStrings = options
        // timeStrings and options are the same list object, so removing the first entry here also
        // shortens the options that the loop below iterates.
        if (options.contains(activity!!.resources.getString(R.string.Set_Time))) {
            timeStrings.removeAt(0)
        }
        var selectedPosition = 0

        var showNow = false


        val sdf = SimpleDateFormat("HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Asia/Kolkata");
        // Format the time
        val currentTime = sdf.format(Date())

        val dateFormat = SimpleDateFormat("HH:mm:ss")

        // Parse the strings into Date objects
        var date1: Date? = null
        try {
            date1 = dateFormat.parse(currentTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        var date2: Date? = null
        try {
            date2 = dateFormat.parse(scheduleTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // The current time is at or after the schedule start time
        showNow = !date1!!.before(date2!!)

        // Records whether any stored time matched, which decides whether Now starts out selected.
        var anyTimeSelected = false
        for (i in 0 until options.size) {
            var isTimeSelected = false

            if (AppUtils.selectedDate.equals(selectedDate)) {

                if (AppUtils.selectedTime.equals(options[i])) {

                    isTimeSelected = true
                    anyTimeSelected = true

                    if (selectedDate.equals("Today", true)) {
                        if (showNowButton) {
                            if (showNow) {
                                // With the Now entry about to be inserted at index 0, the matched
                                // item shifts down by one, e.g. option 3 becomes list position 4.
                                selectedPosition = i + 1
                            } else {
                                selectedPosition = i
                            }
                        } else {
                            selectedPosition = i
                        }
                    } else {
                        selectedPosition = i
                    }
                }
            }

            timeSlots.add(TimeItem(options[i], isTimeSelected))
        }

        // Now is added only when all three conditions hold: the clock is at or past the start, the
        // label is Today, and the button is requested. It is preselected only if no stored time
        // matched.
        if (showNow) {
            if (selectedDate.equals("Today", true)) {
                if (showNowButton) {
                    timeSlots.add(0, TimeItem("Now", !anyTimeSelected))
                }
            }
        }


        // A click clears every flag and selects the clicked position, which indexes timeSlots
        // including any Now entry, then redraws the whole list.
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

        // Position 0 is already visible, so only a later preselection is scrolled to.
        if (selectedPosition > 0) {
            try {
                recyclerView!!.scrollToPosition(selectedPosition)
            } catch (e: java.lang.Exception) {
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with !! requires that selectedDate was saved, which onSaveInstanceState always
        // does.
        if (savedInstanceState != null) {
            selectedDate = savedInstanceState.getString("selectedDate")!!
            showNowButton = savedInstanceState.getBoolean("showNowButton")
            ignoreCurrentTime = savedInstanceState.getBoolean("ignoreCurrentTime")
            isReadOnly = savedInstanceState.getBoolean("isReadOnly")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selectedDate", selectedDate)
        outState.putBoolean("showNowButton", showNowButton)
        outState.putBoolean("ignoreCurrentTime", ignoreCurrentTime)
        outState.putBoolean("isReadOnly", isReadOnly)
    }

    override fun onResume() {
        super.onResume()
    }
}
