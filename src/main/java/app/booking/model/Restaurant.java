/*
 * Holds one restaurant's listing data as Gson fills it from JSON keys, plus helpers that turn its
 * hours into an open or closed state and "Next Open at ..." text. The checks share one clock: the
 * current time of day in Asia/Kolkata, or AppUtils.selectedDate and selectedTime when both are
 * non-empty. getOpenStatus and isOpenNow test that time against the system window from
 * redisSystemStartHours to redisSystemEndHours and against the day's restaurantHours slots.
 * getNextOpenText calls getOpenStatus, scans the sorted slots for the next opening today or in the
 * next three days, and then lets getReopenText override the result. getOpenStatus also stores its
 * answer in cachedOpenStatus.
 */
package app.booking.model;

import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.imagepicker.AppUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class Restaurant implements Serializable {
    @SerializedName("cuisine_name")
    @Expose
    public ArrayList<String> cuisineNames = new ArrayList<String>();
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("restaurant_id")
    @Expose
    public String restaurantId = "";

    @SerializedName("freebie_item_name")
    @Expose
    public String freebieItemName = "";

    @SerializedName("pickup_payment_option")
    @Expose
    public String pickupPaymentOption = "";

    @SerializedName("delivery_payment_option")
    @Expose
    public String deliveryPaymentOption = "";
    @SerializedName("send_order_type")
    @Expose
    public String sendOrderType = "";

    /**
     * Weekly opening slots. Each day must equal a full weekday name as SimpleDateFormat "EEEE"
     * prints it in the default locale, and times are parsed as HH:mm:ss, so a slot in any other
     * form never matches or throws while parsing.
     */
    @SerializedName("redis_resturant_hours")
    @Expose
    public ArrayList<TimeSlot> restaurantHours = new ArrayList<>();
    @SerializedName("redis_system_end_hours")
    @Expose
    public String redisSystemEndHours = "";

    /**
     * Start and end of the system-wide window, both HH:mm:ss; a time of day equal to either bound
     * or between them counts as inside. getOpenStatus and isOpenNow give up on unparsable values,
     * while getNextOpenText only logs them.
     */
    @SerializedName("redis_system_start_hours")
    @Expose
    public String redisSystemStartHours = "";

    /**
     * "0" makes getOpenStatus report closed at once; "1" is the only value for which isOpenNow
     * evaluates the hours, and any other value makes it return false.
     */
    @SerializedName("is_redis_restaurant_closed")
    @Expose
    public String isRedisRestaurantClosed = "";

    @SerializedName("minimum_order_value")
    @Expose
    public String minimumOrderValue = "";
    /**
     * Parsed by getReopenText as yyyy-MM-dd HH:mm:ss; null or empty means there is no reopen text.
     */
    @SerializedName("restaurant_reopen_time")
    @Expose
    public String restaurantReopenTime = "";
    @SerializedName("full_address")
    @Expose
    public String fullAddress = "";

    @SerializedName("isDisplayCategoryImage")
    @Expose
    public String isDisplayCategoryImage = "";

    @SerializedName("is_halal")
    @Expose
    public String halal = "";

    @SerializedName("delivery_charges")
    @Expose
    public ArrayList<Object> deliveryCharges = new ArrayList<>();

    @SerializedName("delivery_charge_type")
    @Expose
    public String deliveryChargeType = "";

    @SerializedName("time_gap")
    @Expose
    public String timeGap = "";

    @SerializedName("is_delivery_charge_enable")
    @Expose
    public String isDeliveryChargeEnable = "";

    @SerializedName("pickup_charge")
    @Expose
    public String pickupCharge = "";

    @SerializedName("is_pickup_charge_enable")
    @Expose
    public String isPickupChargeEnable = "";

    @SerializedName("additional_charge")
    @Expose
    public String additionalCharge = "";

    @SerializedName("is_allowed_on_demand_order")
    @Expose
    public String isAllowedOnDemandOrder = "";

    @SerializedName("delivery_type_time_slots")
    @Expose
    public String deliveryTypeTimeSlots = "";

    /** "1" delivery only, "2" pickup only, "3" both. */
    @SerializedName("delivery_type")
    @Expose
    public String deliveryType = "";

    @SerializedName("sort_order")
    @Expose
    public String sortOrder = "";

    @SerializedName("delivered_timming")
    @Expose
    public ArrayList<Object> deliveredTimings = new ArrayList<Object>();
    @SerializedName("pickup_timming")
    @Expose
    public ArrayList<Object> pickupTimings = new ArrayList<Object>();
    @SerializedName("payment_option")
    @Expose
    public String paymentOption = "";
    @SerializedName("is_promoted")
    @Expose
    public String isPromoted = "";
    @SerializedName("delivery_septime_type")
    @Expose
    public String deliverySepTimeType = "";
    @SerializedName("delivery_septime")
    @Expose
    public String deliverySepTime = "";
    @SerializedName("rating_user_count")
    @Expose
    public String ratingUserCount = "";
    @SerializedName("rating")
    @Expose
    public String rating = "";
    @SerializedName("category_id")
    @Expose
    public int categoryId;

    @SerializedName("icon_image")
    @Expose
    public String iconImage = "";

    @SerializedName("latitude")
    @Expose
    public String latitude = "";
    @SerializedName("longitude")
    @Expose
    public String longitude = "";
    @SerializedName("promo_code")
    @Expose
    public String promoCode = "";
    @SerializedName("CGST")
    @Expose
    public String cgst = "";
    @SerializedName("SGST")
    @Expose
    public String sgst = "";
    @SerializedName("service_fee")
    @Expose
    public String serviceFee = "";
    @SerializedName("delivery_charge")
    @Expose
    public String deliveryCharge = "";
    @SerializedName("two_person_price")
    @Expose
    public String twoPersonPrice = "";
    @SerializedName("pincode")
    @Expose
    public String pincode = "";
    @SerializedName("city")
    @Expose
    public String city = "";
    @SerializedName("area")
    @Expose
    public String area = "";
    @SerializedName("Address")
    @Expose
    public String address = "";
    @SerializedName("avg_rating")
    @Expose
    public String avgRating = "";
    @SerializedName("email")
    @Expose
    public String email = "";
    @SerializedName("delivery_time")
    @Expose
    public String deliveryTime = "";

    @SerializedName("discount_percentage")
    @Expose
    public int discountPercentage;

    @SerializedName("is_freebie_available")
    @Expose
    public int freebieAvailable;

    @SerializedName("isFreeDelivery")
    @Expose
    public String freeDelivery = "";

    @SerializedName("admin_beverages_enable")
    @Expose
    public int adminBeveragesEnable;

    public String getStatusText() {
        return statusText;
    }

    public ArrayList<String> getCuisineNames() {
        return cuisineNames;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public String getFreebieItemName() {
        return freebieItemName;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getMinimumOrderValue() {
        return minimumOrderValue;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingUserCount() {
        return ratingUserCount;
    }

    public String getHalal() {
        return halal;
    }

    public String getFreeDelivery() {
        return freeDelivery;
    }

    public int getFreebieAvailable() {
        return freebieAvailable;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * One weekday's opening slot; as a non-static inner class, each instance belongs to an
     * enclosing Restaurant. Both comparators put today's date in front of openTime and parse the
     * result, so openTime must keep the form their formatter expects.
     */
    public final class TimeSlot implements Serializable {
        @SerializedName("day")
        @Expose
        public String day;
        @SerializedName("open_time")
        @Expose
        public String openTime;

        @SerializedName("close_time")
        @Expose
        public String closeTime;
    }

    public String statusText = "";

    /** The delivery time as the restaurant list shows it. */
    public String timeStr = "";

    /**
     * Returns "1" when the chosen time is inside the system window and inside at least one slot
     * whose day matches the weekday, and "0" otherwise. Example: window 09:00:00–23:00:00 and time
     * 12:30:00 on a Monday, with slot Monday 11:00:00–15:00:00, gives "1"; the same time with only
     * a Tuesday slot gives "0". Slot bounds are inclusive, so 15:00:00 still counts.
     */
    public String getOpenStatus() {
        if ("0".equals(isRedisRestaurantClosed)) {
            cachedOpenStatus = "0";
        } else {
            String result = "0";
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss");

            try {
                Date date = null;
                Calendar calendar = Calendar.getInstance();

                SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
                // Now is formatted in Asia/Kolkata but parsed back by parser in the default zone,
                // so every value compared here is a time of day on the same base date and only the
                // clock fields matter.
                formatter2.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                Date startTime = parser.parse(redisSystemStartHours);
                Date endTime = parser.parse(redisSystemEndHours);

                String newTime = formatter2.format(calendar.getTime());
                // The selected time replaces now only when both selected fields are non-empty, and
                // selectedTime must then be HH:mm:ss.
                if (AppUtils.selectedDate.equals("") || AppUtils.selectedTime.equals("")) {
                    date = parser.parse(newTime);
                } else {
                    date = parser.parse(AppUtils.selectedTime);
                }
                if ((date.after(startTime) || date.equals(startTime)) && (date.before(endTime) || date.equals(endTime))) {

                    // Every slot is checked and none resets result, so several slots for one day
                    // act as a union.
                    for (int k = 0; k < restaurantHours.size(); k++) {
                        Date ActualDate = null;

                        String DayName = "";
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                        // For now the weekday comes from the device's default zone; otherwise it
                        // comes from selectedDate parsed as yyyy-MM-dd.
                        if (AppUtils.selectedDate.equals("") || AppUtils.selectedTime.equals("")) {
                            DayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
                        } else {
                            ActualDate = formatter1.parse(AppUtils.selectedDate);
                            DayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(ActualDate);
                        }
                        if (DayName.equals(restaurantHours.get(k).day)) {
                            Date open_time = parser.parse(restaurantHours.get(k).openTime);
                            Date close_time = parser.parse(restaurantHours.get(k).closeTime);

                            if ((date.after(open_time) || date.equals(open_time)) && (date.before(close_time) || date.equals(close_time))) {
                                //current time is between opening and closing time
                                result = "1";
                            }
                        }

                    }
                }
                // Any exception skips this assignment, so the method returns the value stored by
                // the previous call, or "" if there was none.
                cachedOpenStatus = result;
            } catch (Exception e) {
            }
        }
        return cachedOpenStatus;
    }

    /**
     * Last value computed by getOpenStatus; it is returned again when that method's parsing fails.
     */
    public String cachedOpenStatus = "";

    /**
     * Returns "" unless getOpenStatus gives "0". Otherwise it builds the next-opening message from
     * restaurantHours and replaces it with getReopenText when that text is non-empty. Only
     * ParseException is caught, so an IllegalArgumentException thrown by a comparator propagates
     * out of this method.
     */
    public String getNextOpenText() {
        String currentTime = "";
        if ("0".equals(getOpenStatus())) {


            try {
                String tomorrow = "";

                //get tomorrow's date to check for next opening
                SimpleDateFormat formatterDay = new SimpleDateFormat("EEEE", Locale.getDefault());
                // tomorrow is always the weekday after the device's real date, even when a
                // selected date is set; it only decides between the word "Tomorrow" and a weekday
                // name.
                Calendar calendarForTomorrow = Calendar.getInstance();
                calendarForTomorrow.setTime(new Date());
                calendarForTomorrow.add(Calendar.DATE, 1);
                tomorrow = formatterDay.format(calendarForTomorrow.getTime());


                SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss");


                Calendar calendarCurrent = Calendar.getInstance();
                SimpleDateFormat formatterCurrent = new SimpleDateFormat("HH:mm:ss");
                formatterCurrent.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                String newTime = formatterCurrent.format(calendarCurrent.getTime());
                Date currentDate = null;

                if (AppUtils.selectedDate.equals("") || AppUtils.selectedTime.equals("")) {
                    currentDate = parser.parse(newTime);
                } else {
                    currentDate = parser.parse(AppUtils.selectedTime);
                }

                if (!restaurantHours.isEmpty()) {
                    for (int k = 0; k < restaurantHours.size(); k++) {

                        SimpleDateFormat formatterTimeSlot = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // With the slots sorted by opening time, the first slot on the day that
                        // opens after the chosen time is the earliest one, and the isEmpty check
                        // below keeps only that first match.
                        Collections.sort(restaurantHours, new OpenTimeComparator(formatterTimeSlot));
                        Date ActualDate = null;


                        String DateName = "";
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                        if (AppUtils.selectedDate.equals("") || AppUtils.selectedTime.equals("")) {
                            // Formatting and then parsing drops the time of day, leaving midnight
                            // of today or of selectedDate.
                            ActualDate = formatter1.parse(formatter1.format(new Date()));
                        } else {
                            ActualDate = formatter1.parse(AppUtils.selectedDate);
                        }
                        DateName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(ActualDate);

                        if (DateName.equals(restaurantHours.get(k).day)) {
                            Date open_time = parser.parse(restaurantHours.get(k).openTime);

                            // Only slots that open strictly after the chosen time qualify; a slot
                            // that is already open, or that opens at exactly that time, is
                            // skipped.
                            if (currentDate.before(open_time)) {

                                if (currentTime.isEmpty()) {

                                    SimpleDateFormat parser1 = new SimpleDateFormat("HH:mm:ss");
                                    Date open_time2 = parser1.parse(restaurantHours.get(k).openTime);
                                    //now format it like this 8:20 AM or 8:20 PM according to your given time
                                    parser1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                    String finalTime = parser1.format(open_time2);

                                    // Now is after ActualDate for today or any earlier date, so
                                    // the message gets no day suffix. For a future selected date
                                    // it gets "Tomorrow" when that date's weekday equals the real
                                    // tomorrow's, and the weekday name otherwise. Example:
                                    // selected date is tomorrow, time 10:00:00, slot opens
                                    // 18:00:00 → "Next Open at 06:00 PM, Tomorrow" in an English
                                    // locale.
                                    if (new Date().after(ActualDate)) {
                                        currentTime = "Next Open at " + finalTime;
                                    } else {
                                        if (DateName.equals(tomorrow)) {
                                            currentTime = "Next Open at " + finalTime + ", " + "Tomorrow";
                                        } else {
                                            currentTime = "Next Open at " + finalTime + ", " + DateName;
                                        }
                                    }
                                }
                            }

                        }

                    }
                    // If no slot opens later on the chosen day, the three days after it (offsets 1
                    // to 3) are searched in order, and the first day that has a slot gives its
                    // earliest opening. If none of those days has a slot, currentTime stays empty.
                    if (currentTime.isEmpty()) {
                        SimpleDateFormat formatterTimeSlot = new SimpleDateFormat("yyyy-MM-dd");
                        Date ActualDate = null;
                        if (AppUtils.selectedDate.equals("") || AppUtils.selectedTime.equals("")) {
                            ActualDate = formatterTimeSlot.parse(formatterTimeSlot.format(new Date()));
                        } else {
                            ActualDate = formatterTimeSlot.parse(AppUtils.selectedDate);
                        }

                        for (int i = 0; i < 3; i++) {
                            SimpleDateFormat formatter1 = new SimpleDateFormat("EEEE", Locale.getDefault());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(ActualDate);
                            calendar.add(java.util.Calendar.DATE, i + 1);
                            String tomorrowTime = formatter1.format(calendar.getTime());
                            for (int j = 0; j < restaurantHours.size(); j++) {
                                SimpleDateFormat formatterTimeSlot1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Collections.sort(restaurantHours, new SlotOpenTimeComparator(formatterTimeSlot1));
                                if (tomorrowTime.equals(restaurantHours.get(j).day)) {
                                    if (currentTime.isEmpty()) {

                                        SimpleDateFormat parser1 = new SimpleDateFormat("HH:mm:ss");
                                        Date open_time2 = parser1.parse(restaurantHours.get(j).openTime);
                                        //now format it like this 8:20 AM or 8:20 PM according to your given time
                                        parser1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                        String finalTime = parser1.format(open_time2);
                                        // Labels by weekday name only: the day whose weekday
                                        // matches the real tomorrow's shows as "Tomorrow", and any
                                        // other day shows as its weekday name.
                                        if (tomorrowTime.equals(tomorrow)) {
                                            currentTime = "Next Open at " + finalTime + ", " + "Tomorrow";
                                        } else {
                                            currentTime = "Next Open at " + finalTime + ", " + tomorrowTime;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // unparsable system hours are only logged
                parser.parse(redisSystemStartHours);
                parser.parse(redisSystemEndHours);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // getReopenText is evaluated twice here, and a non-empty reopen message replaces any
            // text built from the slots.
            if (getReopenText().length() > 0) {
                currentTime = getReopenText();
            }
        }
        return currentTime;
    }

    /**
     * Evaluates the hours only when isRedisRestaurantClosed is "1". It returns true when the
     * chosen time is outside the inclusive system window or inside no slot for the weekday; every
     * other flag value, and any exception, gives false. Example: window 09:00:00–23:00:00 and time
     * 08:00:00 → true; time 12:00:00 with a matching slot 11:00:00–15:00:00 → false.
     */
    public boolean isOpenNow() {
        if ("1".equals(isRedisRestaurantClosed)) {
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss");

            try {
                Date date = null;
                Calendar calendar = Calendar.getInstance();

                SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
                formatter2.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                Date startTime = parser.parse(redisSystemStartHours);
                Date endTime = parser.parse(redisSystemEndHours);

                String newTime = formatter2.format(calendar.getTime());
                if (AppUtils.selectedDate.equals("") || AppUtils.selectedTime.equals("")) {
                    date = parser.parse(newTime);
                } else {
                    date = parser.parse(AppUtils.selectedTime);
                }
                // The complement of the inclusive test in getOpenStatus: strictly before start or
                // strictly after end.
                boolean outsideSystemHours = (!date.after(startTime) && !date.equals(startTime))
                        || (!date.before(endTime) && !date.equals(endTime));
                boolean withinSlot = false;
                for (int k = 0; k < restaurantHours.size(); k++) {
                    Date ActualDate = null;

                    String DayName = "";
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                    if (AppUtils.selectedDate.equals("") || AppUtils.selectedTime.equals("")) {
                        DayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
                    } else {
                        ActualDate = formatter1.parse(AppUtils.selectedDate);
                        DayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(ActualDate);
                    }
                    if (DayName.equals(restaurantHours.get(k).day)) {

                        Date open_time = parser.parse(restaurantHours.get(k).openTime);
                        Date close_time = parser.parse(restaurantHours.get(k).closeTime);


                        if ((date.after(open_time) || date.equals(open_time)) && (date.before(close_time) || date.equals(close_time))) {
                            //current time is between opening and closing time
                            withinSlot = true;
                        }
                    }

                }
                // Unlike getOpenStatus, the slot scan runs even outside the system window, but in
                // that case outsideSystemHours alone decides the result.
                return outsideSystemHours || !withinSlot;
            } catch (Exception e) {
            }
        }
        return false;
    }


    /**
     * Turns restaurantReopenTime into "Next Open at <time>[, day]" text. It returns "" when the
     * value is empty, not in the future, earlier than the selected date and time, or unparsable
     * before any text is built. Example: now Monday 10:00:00 and reopen Wednesday 09:00:00 → diff
     * of 47 hours, days 1, neither today nor tomorrow → "Next Open at 09:00 AM, Wednesday" in an
     * English locale.
     */
    public String getReopenText() {
        String result = "";
        if (restaurantReopenTime == null || restaurantReopenTime.isEmpty()) {
            result = "";
        } else {
            try {
                SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date reOpenDate = localDateFormat.parse(restaurantReopenTime);
                // The round trip through the formatter drops milliseconds, so diff is measured
                // from the current whole second.
                Date todayDate = localDateFormat.parse(localDateFormat.format(new Date()));
                long diff = reOpenDate.getTime() - todayDate.getTime();
                // days is the number of whole days in diff, truncated toward zero, so 47 hours
                // gives 1.
                int days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                SimpleDateFormat renewParser = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String finalTime = renewParser.format(reOpenDate);
                String DayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(reOpenDate);
                if(diff > 0) {
                    // DateUtils.isToday checks the calendar day, so a reopen later today gets no
                    // day suffix, and shifting back by one day detects tomorrow.
                    if (DateUtils.isToday(reOpenDate.getTime())) {
                        result = "Next Open at " + finalTime;
                    } else if (DateUtils.isToday(reOpenDate.getTime() - DateUtils.DAY_IN_MILLIS)) {
                        result = "Next Open at " + finalTime + ", " + "Tomorrow";
                    } else {
                        result = "Next Open at " + finalTime + ", " + DayName;
                    }
                }
                // At six or more whole days ahead, the day part becomes the date in dd MMM yyyy
                // form and overrides the branch above; days >= 6 already implies diff > 0.
                if (days >= 6) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    String dateString = sdf.format(reOpenDate);
                    result = "Next Open at " + finalTime + ", " + dateString;
                }

                // When a selected date and time are both set and the reopen instant is before
                // them, no reopen text is shown. If parsing them fails, the catch keeps the result
                // computed above.
                if (!AppUtils.selectedDate.equals("") && !AppUtils.selectedTime.equals("")) {
                    Date selectedDate = localDateFormat.parse(AppUtils.selectedDate + " " + AppUtils.selectedTime);
                    long diffSelected = reOpenDate.getTime() - selectedDate.getTime();
                    if (diffSelected < 0) {
                        result = "";
                    }

                }
            } catch (Exception ex) {

            }
        }

        return result;
    }
}
