/*
 * Gson-mapped reply of a restaurant list call: a status code, a message and the restaurants under
 * "result", with defaults for absent keys. Each Restaurant also works out whether it is open from
 * its system hours and per-day time slots. It reads the shared AppUtils.selectedDate and
 * selectedTime to evaluate a chosen booking moment instead of the present. The result is cached in
 * openStatus, so getOpenStatus both reads and writes that field.
 */
package app.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.booking.model.Restaurant.TimeSlot;
import app.imagepicker.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model class for restaurant list API response.
 * Includes restaurant details, redis hours, upload attachment info, display names, and open status.
 */
public final class RestaurantListResponse {

    @SerializedName("code")
    @Expose
    public Integer statusCode = -1;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("result")
    @Expose
    public ArrayList<Restaurant> restaurants = new ArrayList<>();

    /**
     * Represents single restaurant details returned in the list.
     */
    public static final class Restaurant {

        @SerializedName("restaurant_id")
        @Expose
        public Integer restaurantId;

        @SerializedName("cat_id")
        @Expose
        public Integer categoryId = -1;

        @SerializedName("restaurantName")
        @Expose
        public String restaurantName;

        @SerializedName("category_name")
        @Expose
        public String categoryName;

        @SerializedName("isUploadAttachment")
        @Expose
        public Integer isUploadAttachment;

        @SerializedName("upload_attachemnt_name")
        @Expose
        public String uploadAttachmentName;

        @SerializedName("isPickupLocation")
        @Expose
        public Integer isPickupLocation;

        @SerializedName("is_listed_shop")
        @Expose
        public Integer isListedShop;

        @SerializedName("isDisplayItemName")
        @Expose
        public Integer isDisplayItemName;

        @SerializedName("display_item_name")
        @Expose
        public String displayItemName;

        @SerializedName("is_default_assistant_vendor")
        @Expose
        public String isDefaultAssistantVendor = "";

        /**
         * Has no Gson annotations and is written only by getOpenStatus; it holds "1" or "0", or
         * stays "" until a status is computed.
         */
        public String openStatus = "";

        @SerializedName("is_redis_restaurant_closed")
        @Expose
        public final String isRedisRestaurantClosed;

        @SerializedName("redis_system_start_hours")
        @Expose
        public final String  redisSystemStartHours;

        @SerializedName("redis_system_end_hours")
        @Expose
        public final String redisSystemEndHours;

        @SerializedName("redis_resturant_hours")
        @Expose
        public final ArrayList<TimeSlot> redisRestaurantHours;

        /**
         * Determines whether the restaurant is currently open.
         * Checks system hours first, then the time slots of the day;
         * a booking date and time, when both are set, replace the current ones.
         */
        public String getOpenStatus() {
            // A value of "0" in isRedisRestaurantClosed sets "0" at once, without parsing any
            // hours.
            if (Intrinsics.areEqual(isRedisRestaurantClosed, "0")) {
                openStatus = "0";
            } else {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

                try {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    // Only the current clock time is rendered in Asia/Kolkata. All strings are
                    // then parsed with the default-zone format, so every comparison is between
                    // times of day on the same base date.
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                    Date start = format.parse(redisSystemStartHours);
                    Date end = format.parse(redisSystemEndHours);

                    String currentTime = sdf.format(calendar.getTime());

                    // The booking time replaces the clock only when both selectedDate and
                    // selectedTime are non-empty; a time alone is ignored.
                    if (!AppUtils.selectedDate.equals("") && !AppUtils.selectedTime.equals("")) {
                        currentTime = AppUtils.selectedTime;
                    }

                    Date now = format.parse(currentTime);

                    boolean isOpen = false;

                    // Both bounds are inclusive. With system hours 09:00:00 to 23:00:00, 23:00:00
                    // passes, while 08:59:59 yields "0" without looking at slots; an empty slot
                    // list also yields "0".
                    if ((now.after(start) || now.equals(start)) &&
                            (now.before(end) || now.equals(end))) {

                        if (!redisRestaurantHours.isEmpty()) {
                            for (int i = 0; i < redisRestaurantHours.size(); i++) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                                String todayName;
                                // The day name is recomputed on every pass, from selectedDate in
                                // yyyy-MM-dd form or from today. It is formatted in the default
                                // locale, so a slot's day must match that locale's spelling, e.g.
                                // Monday under English.
                                if (!AppUtils.selectedDate.equals("") && !AppUtils.selectedTime.equals("")) {
                                    Date today = dateFormat.parse(AppUtils.selectedDate);
                                    todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(today);
                                } else {
                                    Date today = new Date();
                                    todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(today);
                                }

                                if (Intrinsics.areEqual(redisRestaurantHours.get(i).day, todayName)) {
                                    Date openTime = format.parse(redisRestaurantHours.get(i).openTime);
                                    Date closeTime = format.parse(redisRestaurantHours.get(i).closeTime);

                                    // A matching slot of 10:00:00 to 22:00:00 sets isOpen at
                                    // 21:30:00 but not at 22:30:00. A 00:00:00 to 00:00:00 slot
                                    // matches only at exactly midnight. Once set true, isOpen is
                                    // never reset by later slots.
                                    if ((now.after(openTime) || now.equals(openTime)) &&
                                            (now.before(closeTime) || now.equals(closeTime))) {
                                        isOpen = true;
                                    } else if (redisRestaurantHours.get(i).openTime.equals("00:00:00") &&
                                            redisRestaurantHours.get(i).closeTime.equals("00:00:00")) {
                                        continue;
                                    }
                                }
                            }
                        }
                    }

                    openStatus = isOpen ? "1" : "0";

                } catch (Exception e) {
                    // Unparseable hours keep the previous status
                }
            }

            // Also reached after a caught exception. Any parse failure, including the
            // constructor's empty hours, leaves openStatus unchanged, which is "" on a first call.
            return openStatus;
        }

        /**
         * Gson calls this no-arg constructor and then sets fields by reflection, final ones
         * included, so these empty defaults remain only for keys missing from the JSON.
         */
        public Restaurant() {
            isRedisRestaurantClosed = "";
            redisSystemStartHours = "";
            redisSystemEndHours = "";
            redisRestaurantHours = new ArrayList<>();
        }
    }
}
