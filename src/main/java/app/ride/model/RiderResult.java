/*
 * Carries one ride record that Gson reads from snake_case keys, with equality, hashing and a
 * labelled text form over every field. Almost every value arrives as text: coordinates, amounts,
 * distances and dates are Strings that callers must parse. The date-like fields typed Object take
 * whatever JSON shape the server sends. The no-argument constructor and four field initializers
 * set the defaults, mostly empty strings and zeros, so a key missing from the JSON keeps its
 * default instead of null. equals, hashCode and toString then walk the fields in the same
 * declaration order.
 */
package app.ride.model;

import app.ui.helpers.AppUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RiderResult {
    @SerializedName("rider_name")

    public String riderName;
    /**
     * The type is boxed so that an explicit JSON null can be stored. The constructor defaults it
     * to 0, so a missing key reads as 0.
     */
    @SerializedName("rider_id")

    public Integer riderId;
    @SerializedName("driverPhoneNo")

    public String driverPhoneNo;
    @SerializedName("pickup_address")

    public String pickupAddress;
    /**
     * Coordinates are kept as text. The default empty string is not a number, so
     * Double.parseDouble on an unset coordinate throws NumberFormatException; callers must check
     * for it first.
     */
    @SerializedName("pickup_latitude")

    public String pickupLatitude;
    @SerializedName("pickup_longitude")

    public String pickupLongitude;
    @SerializedName("drop_address")

    public String dropAddress;
    @SerializedName("drop_latitude")

    public String dropLatitude;
    @SerializedName("drop_longitude")

    public String dropLongitude;
    @SerializedName("ride_id")

    public String rideId;
    /**
     * Tax and amount values stay as text, and this class does no arithmetic on them. Rounding and
     * number format are whatever the server sends.
     */
    @SerializedName("gst_percentage")

    public String gstPercentage;
    @SerializedName("gst_total_amount")

    public String gstTotalAmount;
    @SerializedName("user_id")

    public Integer userId;
    @SerializedName("user_name")

    public String userName;
    @SerializedName("mobile_number")

    public String mobileNumber;
    /**
     * The type is Object, so Gson stores whatever the JSON holds here: null, a String, a Double
     * for any number, or a map or list for nested JSON. The other Object-typed date fields behave
     * the same way.
     */
    @SerializedName("future_delivery_date")

    public Object futureDeliveryDate;
    @SerializedName("distance_km")

    public String distanceKm;
    /**
     * The key string differs from the field name. The field can be renamed, but the annotation
     * value must stay exactly as the payload spells it, or the value is silently left at its
     * default.
     */
    @SerializedName("distance_mintue")

    public String distanceMinute;
    @SerializedName("order_date")

    public String orderDate;
    @SerializedName("booking_date")

    public String bookingDate;
    @SerializedName("driver_order_accept_date")

    public String driverOrderAcceptDate;
    @SerializedName("cancelled_date")

    public Object cancelledDate;
    @SerializedName("ontheway_date")

    public Object onTheWayDate;
    @SerializedName("delivered_date")

    public Object deliveredDate;
    @SerializedName("pickup_date")

    public Object pickupDate;
    @SerializedName("arrived_date")

    public Object arrivedDate;
    @SerializedName("admin_commision")

    public String adminCommission;
    /**
     * This default is set at the declaration, not in the constructor. Field initializers run
     * before the constructor body, so it is in place either way. hashCode calls hashCode on this
     * field and on orderStatusName directly, so both must be non-null when an instance is hashed.
     */
    @SerializedName("order_status")

    public String orderStatus = "";
    @SerializedName("order_status_name")

    public String orderStatusName = "";
    /**
     * This is the only String the constructor sets to null rather than to an empty string, so a
     * reply without this key leaves null here.
     */
    @SerializedName("payment_method")

    public String paymentMethod;
    /**
     * Like orderStatus, this field and cancelledDesc get their defaults at the declaration, and
     * the constructor leaves them as they are.
     */
    @SerializedName("delivery_fee")

    public String deliveryFee = "";
    @SerializedName("total_amount")

    public String totalAmount;
    @SerializedName("pickup_otp")

    public String pickupOtp;
    @SerializedName("cancelled_desc")

    public String cancelledDesc = "";
    @SerializedName("rider_latitude")

    public String riderLatitude;
    @SerializedName("rider_longitude")

    public String riderLongitude;
    @SerializedName("rider_profile")

    public String riderProfile;
    @SerializedName("vehicle_number")

    public String vehicleNumber;
    @SerializedName("driver_reached_time")

    public String driverReachedTime;
    @SerializedName("ride_type")

    public String rideType;
    @SerializedName("location_path")

    public String locationPath;
    /**
     * The field is final and assigned only in the constructor. The compiler requires that single
     * assignment, so any added constructor must also set this field and vehicleName.
     */
    @SerializedName("rider_camein_time")

    public final String riderCameinTime;
    @SerializedName("vehicle_name")

    public final String vehicleName;

    /**
     * Gson uses this no-argument constructor when it builds an instance, so these values are what
     * a field keeps when its key is absent from the JSON.
     */
    public RiderResult() {
        // riderId and userId both start at 0, so an absent id reads as 0, not null; a check for
        // null alone will not detect it.
        Integer num = 0;
        Integer num2 = 0;
        this.riderName = "";
        this.riderId = num;
        this.driverPhoneNo = "";
        this.pickupAddress = "";
        this.pickupLatitude = "";
        this.pickupLongitude = "";
        this.dropAddress = "";
        this.dropLatitude = "";
        this.dropLongitude = "";
        this.rideId = "";
        this.gstPercentage = "";
        this.gstTotalAmount = "";
        this.userId = num2;
        this.userName = "";
        this.mobileNumber = "";
        // The Object-typed date fields start as null, unlike the String dates, which start as
        // empty strings. A caller must handle both forms of "no date".
        this.futureDeliveryDate = null;
        this.distanceKm = "";
        this.distanceMinute = "";
        this.orderDate = "";
        this.bookingDate = "";
        this.driverOrderAcceptDate = "";
        this.cancelledDate = null;
        this.onTheWayDate = null;
        this.deliveredDate = null;
        this.pickupDate = null;
        this.arrivedDate = null;
        this.adminCommission = "";
        this.paymentMethod = null;
        this.totalAmount = "";
        this.pickupOtp = "";
        this.riderLatitude = "";
        this.riderLongitude = "";
        this.riderProfile = "";
        this.vehicleNumber = "";
        this.driverReachedTime = "";
        this.rideType = "";
        this.locationPath = "";
        this.riderCameinTime = "";
        this.vehicleName = "";
    }

    /**
     * Compares each field in declaration order with Intrinsics.areEqual, which treats two nulls as
     * equal and otherwise calls equals, and returns false at the first mismatch. The Object fields
     * compare by the runtime types Gson produced. The same date sent once as a string and once as
     * a number therefore makes two records unequal, because a String never equals a Double.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RiderResult)) {
            return false;
        }
        RiderResult riderResult = (RiderResult) obj;
        if (!Intrinsics.areEqual(this.riderName, riderResult.riderName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riderId, riderResult.riderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.driverPhoneNo, riderResult.driverPhoneNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupAddress, riderResult.pickupAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupLatitude, riderResult.pickupLatitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupLongitude, riderResult.pickupLongitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dropAddress, riderResult.dropAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dropLatitude, riderResult.dropLatitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dropLongitude, riderResult.dropLongitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rideId, riderResult.rideId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gstPercentage, riderResult.gstPercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gstTotalAmount, riderResult.gstTotalAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, riderResult.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, riderResult.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mobileNumber, riderResult.mobileNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.futureDeliveryDate, riderResult.futureDeliveryDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distanceKm, riderResult.distanceKm)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distanceMinute, riderResult.distanceMinute)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderDate, riderResult.orderDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookingDate, riderResult.bookingDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.driverOrderAcceptDate, riderResult.driverOrderAcceptDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelledDate, riderResult.cancelledDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onTheWayDate, riderResult.onTheWayDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveredDate, riderResult.deliveredDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupDate, riderResult.pickupDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arrivedDate, riderResult.arrivedDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adminCommission, riderResult.adminCommission)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderStatus, riderResult.orderStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderStatusName, riderResult.orderStatusName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentMethod, riderResult.paymentMethod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryFee, riderResult.deliveryFee)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalAmount, riderResult.totalAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupOtp, riderResult.pickupOtp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelledDesc, riderResult.cancelledDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riderLatitude, riderResult.riderLatitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riderLongitude, riderResult.riderLongitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riderProfile, riderResult.riderProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleNumber, riderResult.vehicleNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.driverReachedTime, riderResult.driverReachedTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rideType, riderResult.rideType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationPath, riderResult.locationPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riderCameinTime, riderResult.riderCameinTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleName, riderResult.vehicleName)) {
            return false;
        }
        return true;
    }

    /**
     * Folds each field in the same order as equals, using h = (h + fieldHash) * 31 with 0 for a
     * null field and wrapping silently on int overflow. Records that are equal under equals
     * therefore hash the same. A freshly built instance hashes to 0, because every default is 0,
     * null or an empty string, and each of these contributes 0.
     */
    @Override
    public int hashCode() {
        String str = this.riderName;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.riderId;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.driverPhoneNo;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.pickupAddress;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.pickupLatitude;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.pickupLongitude;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.dropAddress;
        int hashCode7 = (hashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.dropLatitude;
        int hashCode8 = (hashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.dropLongitude;
        int hashCode9 = (hashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.rideId;
        int hashCode10 = (hashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.gstPercentage;
        int hashCode11 = (hashCode10 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.gstTotalAmount;
        int hashCode12 = (hashCode11 + (str11 == null ? 0 : str11.hashCode())) * 31;
        Integer num2 = this.userId;
        int hashCode13 = (hashCode12 + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str12 = this.userName;
        int hashCode14 = (hashCode13 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.mobileNumber;
        int hashCode15 = (hashCode14 + (str13 == null ? 0 : str13.hashCode())) * 31;
        Object obj = this.futureDeliveryDate;
        int hashCode16 = (hashCode15 + (obj == null ? 0 : obj.hashCode())) * 31;
        String str14 = this.distanceKm;
        int hashCode17 = (hashCode16 + (str14 == null ? 0 : str14.hashCode())) * 31;
        String str15 = this.distanceMinute;
        int hashCode18 = (hashCode17 + (str15 == null ? 0 : str15.hashCode())) * 31;
        String str16 = this.orderDate;
        int hashCode19 = (hashCode18 + (str16 == null ? 0 : str16.hashCode())) * 31;
        String str17 = this.bookingDate;
        int hashCode20 = (hashCode19 + (str17 == null ? 0 : str17.hashCode())) * 31;
        String str18 = this.driverOrderAcceptDate;
        int hashCode21 = (hashCode20 + (str18 == null ? 0 : str18.hashCode())) * 31;
        Object obj2 = this.cancelledDate;
        int hashCode22 = (hashCode21 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Object obj3 = this.onTheWayDate;
        int hashCode23 = (hashCode22 + (obj3 == null ? 0 : obj3.hashCode())) * 31;
        Object obj4 = this.deliveredDate;
        int hashCode24 = (hashCode23 + (obj4 == null ? 0 : obj4.hashCode())) * 31;
        Object obj5 = this.pickupDate;
        int hashCode25 = (hashCode24 + (obj5 == null ? 0 : obj5.hashCode())) * 31;
        Object obj6 = this.arrivedDate;
        int hashCode26 = (hashCode25 + (obj6 == null ? 0 : obj6.hashCode())) * 31;
        String str19 = this.adminCommission;
        // Three fields are folded in one expression: adminCommission with a null check, then
        // orderStatus and orderStatusName without one. Each is still preceded by a multiply by 31,
        // as in the other steps.
        int hashCode27 = (((this.orderStatus.hashCode() + ((hashCode26 + (str19 == null ? 0 : str19.hashCode())) * 31)) * 31) + this.orderStatusName.hashCode()) * 31;
        String str20 = this.paymentMethod;
        int hashCode28 = (hashCode27 + (str20 == null ? 0 : str20.hashCode())) * 31;
        String str21 = this.deliveryFee;
        int hashCode29 = (hashCode28 + (str21 == null ? 0 : str21.hashCode())) * 31;
        String str22 = this.totalAmount;
        int hashCode30 = (hashCode29 + (str22 == null ? 0 : str22.hashCode())) * 31;
        String str23 = this.pickupOtp;
        int hashCode31 = (hashCode30 + (str23 == null ? 0 : str23.hashCode())) * 31;
        String str24 = this.cancelledDesc;
        int hashCode32 = (hashCode31 + (str24 == null ? 0 : str24.hashCode())) * 31;
        String str25 = this.riderLatitude;
        int hashCode33 = (hashCode32 + (str25 == null ? 0 : str25.hashCode())) * 31;
        String str26 = this.riderLongitude;
        int hashCode34 = (hashCode33 + (str26 == null ? 0 : str26.hashCode())) * 31;
        String str27 = this.riderProfile;
        int hashCode35 = (hashCode34 + (str27 == null ? 0 : str27.hashCode())) * 31;
        String str28 = this.vehicleNumber;
        int hashCode36 = (hashCode35 + (str28 == null ? 0 : str28.hashCode())) * 31;
        String str29 = this.driverReachedTime;
        int hashCode37 = (hashCode36 + (str29 == null ? 0 : str29.hashCode())) * 31;
        String str30 = this.rideType;
        int hashCode38 = (hashCode37 + (str30 == null ? 0 : str30.hashCode())) * 31;
        String str31 = this.locationPath;
        int hashCode39 = (hashCode38 + (str31 == null ? 0 : str31.hashCode())) * 31;
        String str32 = this.riderCameinTime;
        // This is the last step with a null check. vehicleName is folded in after it without one,
        // because it is final and the constructor assigns it.
        if (str32 != null) {
            i = str32.hashCode();
        }
        return this.vehicleName.hashCode() + ((hashCode39 + i) * 31);
    }

    /**
     * Writes each field as label=value inside RiderResult(...). Several labels follow the JSON key
     * or its spelling rather than the Java field name, for example distanceMintue, onthewayDate,
     * adminCommision, and the snake_case labels from order_status_name onward. Anything that
     * matches this text must use those labels.
     */
    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilderFromString("RiderResult(riderName=");
        builder.append(this.riderName);
        builder.append(", riderId=");
        // StringBuilder.append(Object) uses String.valueOf, so a boxed id prints as its number, or
        // as null when unset.
        builder.append(this.riderId);
        builder.append(", driverPhoneNo=");
        builder.append(this.driverPhoneNo);
        builder.append(", pickupAddress=");
        builder.append(this.pickupAddress);
        builder.append(", pickupLatitude=");
        builder.append(this.pickupLatitude);
        builder.append(", pickupLongitude=");
        builder.append(this.pickupLongitude);
        builder.append(", dropAddress=");
        builder.append(this.dropAddress);
        builder.append(", dropLatitude=");
        builder.append(this.dropLatitude);
        builder.append(", dropLongitude=");
        builder.append(this.dropLongitude);
        builder.append(", rideId=");
        builder.append(this.rideId);
        builder.append(", gstPercentage=");
        builder.append(this.gstPercentage);
        builder.append(", gstTotalAmount=");
        builder.append(this.gstTotalAmount);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", userName=");
        builder.append(this.userName);
        builder.append(", mobileNumber=");
        builder.append(this.mobileNumber);
        builder.append(", futureDeliveryDate=");
        // Object fields print through their own toString. A Gson map or list prints in that form,
        // and null prints as null.
        builder.append(this.futureDeliveryDate);
        builder.append(", distanceKm=");
        builder.append(this.distanceKm);
        builder.append(", distanceMintue=");
        builder.append(this.distanceMinute);
        builder.append(", orderDate=");
        builder.append(this.orderDate);
        builder.append(", bookingDate=");
        builder.append(this.bookingDate);
        builder.append(", driverOrderAcceptDate=");
        builder.append(this.driverOrderAcceptDate);
        builder.append(", cancelledDate=");
        builder.append(this.cancelledDate);
        builder.append(", onthewayDate=");
        builder.append(this.onTheWayDate);
        builder.append(", deliveredDate=");
        builder.append(this.deliveredDate);
        builder.append(", pickupDate=");
        builder.append(this.pickupDate);
        builder.append(", arrivedDate=");
        builder.append(this.arrivedDate);
        builder.append(", adminCommision=");
        builder.append(this.adminCommission);
        builder.append(", orderStatus=");
        builder.append(this.orderStatus);
        builder.append(", order_status_name=");
        builder.append(this.orderStatusName);
        builder.append(", paymentMethod=");
        builder.append(this.paymentMethod);
        builder.append(", deliveryFee=");
        builder.append(this.deliveryFee);
        builder.append(", totalAmount=");
        builder.append(this.totalAmount);
        builder.append(", pickupOtp=");
        builder.append(this.pickupOtp);
        builder.append(", cancelledDesc=");
        builder.append(this.cancelledDesc);
        builder.append(", rider_latitude=");
        builder.append(this.riderLatitude);
        builder.append(", rider_longitude=");
        builder.append(this.riderLongitude);
        builder.append(", rider_profile=");
        builder.append(this.riderProfile);
        builder.append(", vehicle_number=");
        builder.append(this.vehicleNumber);
        builder.append(", driver_reached_time=");
        builder.append(this.driverReachedTime);
        builder.append(", ride_type=");
        builder.append(this.rideType);
        builder.append(", location_path=");
        builder.append(this.locationPath);
        builder.append(", rider_camein_time=");
        builder.append(this.riderCameinTime);
        builder.append(", vehicle_name=");
        // The builder, the last value and the closing parenthesis go to AppUtils.appendFinalField,
        // and its result is returned as the text.
        return AppUtils.appendFinalField(builder, this.vehicleName, ')');
    }
}
