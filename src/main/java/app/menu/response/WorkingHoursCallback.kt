/*
 * Fills the info screen's working hours from a restaurant details response. Delivery and pickup
 * slots are grouped by day into the fragment's deliveryHours and pickupHours maps, turned into
 * ShopWorkingDay rows sorted by weekday, and bound to two lists, and an empty slot list hides its
 * block. The height of whiteLinearLayout is then set from the number of delivery slots, and a
 * failed call hides the bottom curve view.
 */
package app.menu.response

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmeto.ordering.R
import app.imagepicker.AppUtils
import app.menu.adapter.WorkingHoursAdapter
import app.restaurant.schedule.details.RestaurantDetailsResponse
import app.restaurant.schedule.details.ShopTimeStatus
import app.restaurant.schedule.details.ShopWorkingDay
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bound to one RestaurantInfoFragment, whose addressInfo, hour maps and views it writes.
 */
class WorkingHoursCallback(val fragment: RestaurantInfoFragment) : Callback<RestaurantDetailsResponse?> {
    override fun onResponse(call: Call<RestaurantDetailsResponse?>, response: Response<RestaurantDetailsResponse?>) {
        // The progress is hidden before any check, so it also goes away on an error response.
        AppUtils.hideProgress()
        var maxHours = 0
        var hours = 0
        // Both the HTTP status and the body's own code must be 200; otherwise only the bottom
        // curve and the height below are set.
        if (response.code() == 200) {
            val body = response.body()
            if (response.isSuccessful && body != null && body.code == 200) {
                (fragment.rootview.findViewById(R.id.restaurantAddressText) as AppCompatTextView).setText(fragment.galleryAdapter!!.address)
                fragment.addressInfo = response.body()!!.result
                // showLocationOnMap runs after addressInfo is set, since it reads the new details.
                fragment.showLocationOnMap()

                // An empty delivery list hides the whole delivery block.
                if (!fragment.addressInfo!!.deliveredTimming!!.isEmpty()) {
                    (fragment.rootview.findViewById(R.id.layoutWorkingHourDelivery) as LinearLayout)
                            .visibility = View.VISIBLE

                    // Both maps are emptied before rebuilding so a repeated response does not
                    // append slots twice.
                    fragment.deliveryHours.clear()
                    fragment.pickupHours.clear()

                    for (i in fragment.addressInfo!!.deliveredTimming!!.indices) {
                        // maxHours counts delivery slots, not days. Example: two slots on Mon and
                        // one on Tue give 3.
                        maxHours++
                        val time: String = fragment.formatTime(fragment.addressInfo!!.deliveredTimming!![i].openTime!!)
                                .toString() + " - " + fragment.formatTime(fragment.addressInfo!!.deliveredTimming!![i].closeTime!!)
                        val day = fragment.addressInfo!!.deliveredTimming!![i].day!!
                        val status = fragment.addressInfo!!.deliveredTimming!![i].status!!
                        val shopTimeStatus: ArrayList<ShopTimeStatus>
                        val timeStatus: ShopTimeStatus
                        // Slots of the same day are appended to that day's list in response order;
                        // a day's first slot starts a new list.
                        if (fragment.deliveryHours.containsKey(day)) {
                            shopTimeStatus = fragment.deliveryHours[day] ?: ArrayList()
                            timeStatus = ShopTimeStatus(time, status)
                        } else {
                            shopTimeStatus = ArrayList<ShopTimeStatus>()
                            timeStatus = ShopTimeStatus(time, status)
                        }
                        shopTimeStatus.add(timeStatus)
                        fragment.deliveryHours[day] = shopTimeStatus
                    }

                    val daysSortedList = ArrayList<ShopWorkingDay>()

                    // One row per day key, paired with that day's slots.
                    for (i in fragment.deliveryHours.keys.indices) {
                        daysSortedList.add(ShopWorkingDay(
                                fragment.deliveryHours.keys.toTypedArray()[i].toString(),
                                fragment.deliveryHours[fragment.deliveryHours.keys.toTypedArray()[i]]!!))
                    }
                    // Sorted by weekday, whatever order the map returns its keys in.
                    Collections.sort(daysSortedList) { firstDay, secondDay -> compareDeliveryDays(firstDay, secondDay) }

                    val workingHoursAdapter = WorkingHoursAdapter(fragment.activity!!, daysSortedList)
                    val layoutManager = LinearLayoutManager(fragment.activity, LinearLayoutManager.VERTICAL, false)
                    (fragment.rootview.findViewById(R.id.deliveryTimeRecyler) as RecyclerView).layoutManager = layoutManager
                    (fragment.rootview.findViewById(R.id.deliveryTimeRecyler) as RecyclerView).itemAnimator = DefaultItemAnimator()
                    (fragment.rootview.findViewById(R.id.deliveryTimeRecyler) as RecyclerView).adapter = workingHoursAdapter
                } else {
                    (fragment.rootview.findViewById(R.id.layoutWorkingHourDelivery) as LinearLayout)
                            .visibility = View.GONE
                }

                if (!fragment.addressInfo!!.pickupTimming!!.isEmpty()) {
                    (fragment.rootview.findViewById(R.id.layoutWorkingHourPickup) as LinearLayout)
                            .visibility = View.VISIBLE
                    // Cleared again here because the delivery branch clears it only when delivery
                    // slots exist.
                    fragment.pickupHours.clear()
                    for (i in fragment.addressInfo!!.pickupTimming!!.indices) {
                        // hours only goes from 0 to 1, so a non-empty pickup list makes maxHours
                        // at least 1.
                        if (hours == 0) hours++
                        val time = fragment.formatTime(fragment.addressInfo!!.pickupTimming!![i].openTime!!)
                                .toString() + " - " + fragment.formatTime(fragment.addressInfo!!.pickupTimming!![i].closeTime!!)
                        val day = fragment.addressInfo!!.pickupTimming!![i].day!!
                        val status = fragment.addressInfo!!.pickupTimming!![i].status!!

                        val shopTimeStatus: ArrayList<ShopTimeStatus>
                        val timeStatus: ShopTimeStatus
                        if (fragment.pickupHours.containsKey(day)) {
                            shopTimeStatus = fragment.pickupHours[day] ?: ArrayList()
                            timeStatus = ShopTimeStatus(time, status)
                        } else {
                            shopTimeStatus = ArrayList<ShopTimeStatus>()
                            timeStatus = ShopTimeStatus(time, status)
                        }
                        shopTimeStatus.add(timeStatus)
                        fragment.pickupHours[day] = shopTimeStatus
                    }

                    // Example: no delivery slots and five pickup slots give maxHours 1; three
                    // delivery slots keep it at 3.
                    if (maxHours < hours) {
                        maxHours = hours
                    }

                    val daysSortedList = ArrayList<ShopWorkingDay>()
                    for (i in fragment.pickupHours.keys.indices) {
                        daysSortedList.add(ShopWorkingDay(fragment.pickupHours.keys.toTypedArray()[i].toString(),
                                fragment.pickupHours[fragment.pickupHours.keys.toTypedArray()[i]]!!))
                    }
                    Collections.sort(daysSortedList) { firstDay, secondDay -> comparePickupDays(firstDay, secondDay) }

                    val workingHoursAdapter = WorkingHoursAdapter(fragment.activity!!, daysSortedList)
                    val layoutManager = LinearLayoutManager(fragment.activity, LinearLayoutManager.VERTICAL, false)
                    (fragment.rootview.findViewById(R.id.pickupTimeRecyler) as RecyclerView).layoutManager = layoutManager
                    (fragment.rootview.findViewById(R.id.pickupTimeRecyler) as RecyclerView).itemAnimator = DefaultItemAnimator()
                    (fragment.rootview.findViewById(R.id.pickupTimeRecyler) as RecyclerView).adapter = workingHoursAdapter

                } else {
                    (fragment.rootview.findViewById(R.id.layoutWorkingHourPickup) as LinearLayout)
                            .visibility = View.GONE
                }
            }
        }
        (fragment.rootview.findViewById(R.id.bottomCurveView) as LinearLayout)
                .visibility = View.VISIBLE

        // 12 per delivery slot, passed to AppUtils.dpToPx. Example: 7 slots give 84; an error
        // response leaves maxHours at 0, so the height becomes 0.
        val height = 12 * maxHours
        try {
            (fragment.rootview.findViewById(R.id.whiteLinearLayout) as View).layoutParams!!.height = AppUtils.dpToPx(fragment.activity!!, height)
        } catch (e: java.lang.Exception) {
            // the height stays unchanged if the view or its layout params are missing
        }
    }

    /**
     * A failed call hides the bottom curve, while a response with any code shows it.
     */
    override fun onFailure(call: Call<RestaurantDetailsResponse?>, t: Throwable) {
        AppUtils.hideProgress()
        (fragment.rootview.findViewById(R.id.bottomCurveView) as LinearLayout)
                .visibility = View.GONE
    }
    companion object {
        /**
         * Parses the day names with the pattern EEE in the default locale and compares their
         * DAY_OF_WEEK, where Sunday is 1 and Saturday 7, so the rows run from Sunday. Example:
         * "Mon" against "Wed" gives 2 - 4 = -2, so Monday comes first.
         */
        private fun compareDeliveryDays(firstDay: ShopWorkingDay, secondDay: ShopWorkingDay): Int {
            return try {
                val sdf = SimpleDateFormat("EEE")
                val from = sdf.parse(firstDay.workingDay)
                val to = sdf.parse(secondDay.workingDay)
                val calendar1 = Calendar.getInstance()
                val calendar2 = Calendar.getInstance()
                calendar1.time = from
                calendar2.time = to
                val day1 = calendar1[Calendar.DAY_OF_WEEK]
                val day2 = calendar2[Calendar.DAY_OF_WEEK]
                day1 - day2
            } catch (e: ParseException) {
                // A name that does not parse ends the sort with an IllegalArgumentException
                // wrapping the ParseException.
                throw IllegalArgumentException(e)
            }
        }


        /**
         * The same weekday ordering as compareDeliveryDays, applied to the pickup rows.
         */
        private fun comparePickupDays(firstDay: ShopWorkingDay, secondDay: ShopWorkingDay): Int {
            return try {
                val sdf = SimpleDateFormat("EEE")
                val from = sdf.parse(firstDay.workingDay)
                val to = sdf.parse(secondDay.workingDay)
                val calendar1 = Calendar.getInstance()
                val calendar2 = Calendar.getInstance()
                calendar1.time = from
                calendar2.time = to
                val day1 = calendar1[Calendar.DAY_OF_WEEK]
                val day2 = calendar2[Calendar.DAY_OF_WEEK]
                day1 - day2
            } catch (e: ParseException) {
                throw IllegalArgumentException(e)
            }
        }
    }
}
