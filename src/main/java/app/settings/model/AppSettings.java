/*
 * Gson model of the server's application settings. Every field carries @Expose, so it is read by a
 * Gson built to require that annotation, and @SerializedName maps the snake_case JSON keys. Nearly
 * every value, including numbers, times and flags, is kept as a String defaulting to "". The class
 * has an implicit no-argument constructor, so Gson runs these initializers, and a key missing from
 * the JSON keeps "" or an empty list, while an explicit JSON null sets null. Three nested types
 * describe per-range charges, per-zone minimum order values and per-zone rider-tip flags.
 */
package app.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AppSettings {
    @Expose
    @SerializedName("total_record")
    public String totalRecord = "";

    @Expose
    @SerializedName("user_id")
    public String userId = "";

    @Expose
    @SerializedName("data")
    public String data = "";

    /**
     * Radii, tax, commission and similar figures arrive as text; callers must parse them before
     * doing arithmetic, and "" will not parse as a number.
     */
    @Expose
    @SerializedName("near_by_restaurants_radius")
    public String nearByRestaurantsRadius = "";

    /**
     * The three driver radius keys are separate scalar fields, not a list.
     */
    @Expose
    @SerializedName("driver_radius1")
    public String driverRadius1 = "";

    @Expose
    @SerializedName("driver_radius2")
    public String driverRadius2 = "";

    @Expose
    @SerializedName("driver_radius3")
    public String driverRadius3 = "";

    @Expose
    @SerializedName("restaurant_service_tax")
    public String restaurantServiceTax = "";

    @Expose
    @SerializedName("order_auto_refresh")
    public String orderAutoRefresh = "";

    @Expose
    @SerializedName("currency")
    public String currency = "";

    @Expose
    @SerializedName("timezone")
    public String timezone = "";

    @Expose
    @SerializedName("included_tax")
    public String includedTax = "";

    @Expose
    @SerializedName("order_commission")
    public String orderCommission = "";

    /**
     * The start and end times are also exposed through the getters at the end of the class.
     */
    @Expose
    @SerializedName("restaurant_start_time")
    public String restaurantStartTime = "";

    @Expose
    @SerializedName("country_code_type")
    public String countryCodeType = "";

    @Expose
    @SerializedName("restaurant_end_time")
    public String restaurantEndTime = "";

    @Expose
    @SerializedName("country_code")
    public String countryCode = "";

    @Expose
    @SerializedName("app_name")
    public String appName = "";

    @Expose
    @SerializedName("min_order_value")
    public String minOrderValue = "";

    @Expose
    @SerializedName("app_logo")
    public String appLogo = "";

    @Expose
    @SerializedName("flat_icon")
    public String flatIcon = "";

    /**
     * Several near-duplicate page keys map to distinct fields: privacy_policy_url and
     * privacypolicy_url, terms_and_conditions, terms_url and termsconditions_url, about_url and
     * aboutus_url. Each must be read by its own name.
     */
    @Expose
    @SerializedName("privacy_policy_url")
    public String privacyPolicyUrl = "";

    @Expose
    @SerializedName("system_latitude")
    public String systemLatitude = "";

    @Expose
    @SerializedName("terms_and_conditions")
    public String termsAndConditions = "";

    @Expose
    @SerializedName("google_map_key")
    public String googleMapKey = "";

    @Expose
    @SerializedName("is_driver_requirement")
    public String isDriverRequirement = "";

    @Expose
    @SerializedName("is_single_restaurant")
    public String isSingleRestaurant = "";

    @Expose
    @SerializedName("call_for_help")
    public String callForHelp = "";

    @Expose
    @SerializedName("app_color_header")
    public String appColorHeader = "";

    @Expose
    @SerializedName("app_color_buttons")
    public String appColorButtons = "";

    @Expose
    @SerializedName("is_cancel_order_changes_enable")
    public String isCancelOrderChangesEnable = "";

    @Expose
    @SerializedName("cancel_order_charges_type")
    public String cancelOrderChargesType = "";

    @Expose
    @SerializedName("fix_cancel_order_charges")
    public String fixCancelOrderCharges = "";

    @Expose
    @SerializedName("gst_number")
    public String gstNumber = "";

    @Expose
    @SerializedName("delivery_charges")
    public String deliveryCharges = "";

    @Expose
    @SerializedName("restaurant_radius")
    public String restaurantRadius = "";

    @Expose
    @SerializedName("system_longitude")
    public String systemLongitude = "";

    /**
     * These three values are stored as opaque strings; nothing in this class reads or checks them.
     */
    @Expose
    @SerializedName("customer_pem")
    public String customerPem = "";

    @Expose
    @SerializedName("owner_pem")
    public String ownerPem = "";

    @Expose
    @SerializedName("driver_pem")
    public String driverPem = "";

    @Expose
    @SerializedName("notification_server_key")
    public String notificationServerKey = "";

    @Expose
    @SerializedName("help_url")
    public String helpUrl = "";

    @Expose
    @SerializedName("unique_code_text")
    public String uniqueCodeText = "";

    @Expose
    @SerializedName("is_library")
    public String isLibrary = "";

    @Expose
    @SerializedName("is_sms_send")
    public String isSmsSend = "";

    @Expose
    @SerializedName("restaurant_kilometer")
    public String restaurantKilometer = "";

    @Expose
    @SerializedName("vendor_max_time")
    public String vendorMaxTime = "";

    @Expose
    @SerializedName("driver_max_time")
    public String driverMaxTime = "";

    @Expose
    @SerializedName("is_driver_accept_multipleorder")
    public String isDriverAcceptMultipleOrder = "";

    /**
     * Versions are held per platform and per app role as plain strings; any comparison must happen
     * in the code that reads them.
     */
    @Expose
    @SerializedName("ios_customer_version")
    public String iosCustomerVersion = "";

    @Expose
    @SerializedName("ios_chefs_version")
    public String iosChefsVersion = "";

    @Expose
    @SerializedName("ios_driver_version")
    public String iosDriverVersion = "";

    @Expose
    @SerializedName("android_customer_version")
    public String androidCustomerVersion = "";

    @Expose
    @SerializedName("android_chefs_version")
    public String androidChefsVersion = "";

    @Expose
    @SerializedName("android_driver_version")
    public String androidDriverVersion = "";

    @Expose
    @SerializedName("restaurant_payment_option")
    public String restaurantPaymentOption = "";

    /**
     * This is the only top-level Boolean. It defaults to false when the key is absent and becomes
     * null when the JSON gives an explicit null.
     */
    @Expose
    @SerializedName("is_pickup_enable")
    public Boolean isPickupEnable = false;

    @Expose
    @SerializedName("is_draw_direction_path")
    public String isDrawDirectionPath = "";

    @Expose
    @SerializedName("about_url")
    public String aboutUrl = "";

    @Expose
    @SerializedName("aboutus_url")
    public String aboutUsUrl = "";

    @Expose
    @SerializedName("privacypolicy_url")
    public String privacyPolicyPageUrl = "";

    @Expose
    @SerializedName("termsconditions_url")
    public String termsConditionsUrl = "";

    @Expose
    @SerializedName("delivery_charges_type")
    public String deliveryChargesType = "";

    @Expose
    @SerializedName("refundcancellation_url")
    public String refundCancellationUrl = "";

    @Expose
    @SerializedName("terms_url")
    public String termsUrl = "";

    @Expose
    @SerializedName("faq_url")
    public String faqUrl = "";

    @Expose
    @SerializedName("is_in_app_android_play_store_update")
    public String isInAppAndroidPlayStoreUpdate = "";

    /**
     * A missing key leaves an empty list, so callers can iterate without a null check; an explicit
     * JSON null still replaces it with null.
     */
    @Expose
    @SerializedName("charges")
    public ArrayList<DeliveryCharge> charges = new ArrayList<>();
    /**
     * The bike charges list uses the same element type as charges, but under its own key.
     */
    @Expose
    @SerializedName("bikecharges")
    public ArrayList<DeliveryCharge> bikeCharges = new ArrayList<>();

    /**
     * Minimum order values are listed per zone and keyed by zone id.
     */
    @Expose
    @SerializedName("autostop_ordervalue")
    public ArrayList<AutoStopOrderValue> autoStopOrderValues = new ArrayList<>();

    @Expose
    @SerializedName("bike_gst_percentage")
    public String bikeGstPercentage = "";

    @Expose
    @SerializedName("is_rider_tip_enable")
    public String isRiderTipEnable = "";

    /**
     * Despite its "is_" key, this field holds a list of per-zone entries, not a flag.
     */
    @Expose
    @SerializedName("is_zone_rider_tip_details")
    public ArrayList<ZoneRiderTip> zoneRiderTipDetails = new ArrayList<>();

    @Expose
    @SerializedName("otp_via")
    public String otpVia = "";

    /**
     * The schedule gap is held as text like the other numeric settings.
     */
    @Expose
    @SerializedName("schedule_start_time_gap")
    public String scheduleStartTimeGap = "";

    /**
     * This getter returns the raw string as deserialized, "" when the key was absent.
     */
    public final String getRestaurantEndTime() {
        return restaurantEndTime;
    }

    public final String getRestaurantStartTime() {
        return restaurantStartTime;
    }

    /**
     * Static nested class, so it needs no enclosing AppSettings. Its int zoneId reads 0 when the
     * key is missing.
     */
    public static final class AutoStopOrderValue {
        @Expose
        @SerializedName("zone_id")
        public int zoneId;

        @Expose
        @SerializedName("zone_name")
        public String zoneName = "";

        @Expose
        @SerializedName("orderminval")
        public String orderMinVal = "";
    }

    /**
     * A non-static inner class whose fields have no initializers, so a missing key leaves null
     * rather than "".
     */
    public final class DeliveryCharge {
        @Expose
        @SerializedName("min_value")
        public String minValue;

        @Expose
        @SerializedName("max_value")
        public String maxValue;

        @Expose
        @SerializedName("delivery_charges")
        public String deliveryCharges;

        @Expose
        @SerializedName("min_order_amt")
        public String minOrderAmt;
    }

    /**
     * Its zoneId is a boxed Integer, so a missing key gives null here, unlike the int in
     * AutoStopOrderValue.
     */
    public final class ZoneRiderTip {
        @Expose
        @SerializedName("zone_id")
        public Integer zoneId;

        @Expose
        @SerializedName("zone_name")
        public String zoneName;

        @Expose
        @SerializedName("is_driver_tip_enable")
        public String isDriverTipEnable;
    }
}
