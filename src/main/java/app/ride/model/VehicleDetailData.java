/*
 * Gson model of one vehicle option with value-based equality: eight fields read from keyed JSON
 * plus isSelected, which has no @SerializedName and so maps to a key named after the field.
 * equals, hashCode and toString each cover all nine fields, so marking a vehicle as selected
 * changes its equality and its hash.
 */
package app.ride.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleDetailData {

    @SerializedName("vehicle_type")
    public String vehicleType;
    @SerializedName("km")
    public String km;
    @SerializedName("vehicle_cost")
    public String vehicleCost;
    @SerializedName("vehicle_image")
    public String vehicleImage;
    /**
     * Integer rather than String, and 0 until the reply supplies a value.
     */
    @SerializedName("is_roundtrip_available")
    public Integer isRoundtripAvailable;
    @SerializedName("vehicle_cost_round")
    public String vehicleCostRound;
    @SerializedName("time_taken_in_mins")
    public String timeTakenInMins;
    @SerializedName("no_of_persons")
    public String noOfPersons;
    /**
     * Mutable UI state included in equals and hashCode; changing it while the object sits in a
     * hash-based collection makes that entry unreachable by lookup.
     */
    public Boolean isSelected;

    /**
     * Every field starts non-null: the strings as "", isRoundtripAvailable as 0 and isSelected as
     * false.
     */
    public VehicleDetailData() {
        this.vehicleType = "";
        this.km = "";
        this.vehicleCost = "";
        this.vehicleImage = "";
        this.isRoundtripAvailable = 0;
        this.vehicleCostRound = "";
        this.timeTakenInMins = "";
        this.noOfPersons = "";
        this.isSelected = false;
    }

    /**
     * Needs an instance of this final class, then compares the fields in declaration order with
     * Intrinsics.areEqual, which treats two nulls as equal; the first mismatch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof VehicleDetailData))
            return false;

        VehicleDetailData other = (VehicleDetailData) obj;

        if (!Intrinsics.areEqual(vehicleType, other.vehicleType))
            return false;

        if (!Intrinsics.areEqual(km, other.km))
            return false;

        if (!Intrinsics.areEqual(vehicleCost, other.vehicleCost))
            return false;

        if (!Intrinsics.areEqual(vehicleImage, other.vehicleImage))
            return false;

        if (!Intrinsics.areEqual(isRoundtripAvailable, other.isRoundtripAvailable))
            return false;

        if (!Intrinsics.areEqual(vehicleCostRound, other.vehicleCostRound))
            return false;

        if (!Intrinsics.areEqual(timeTakenInMins, other.timeTakenInMins))
            return false;

        if (!Intrinsics.areEqual(noOfPersons, other.noOfPersons))
            return false;

        if (!Intrinsics.areEqual(isSelected, other.isSelected))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A 31-based polynomial hash that counts null as 0 and wraps on int overflow. A freshly
        // constructed object hashes to 1237: the "" and 0 fields all hash to 0, and Boolean.FALSE
        // contributes 1237 at the last step.
        int result = vehicleType == null ? 0 : vehicleType.hashCode();
        result = 31 * result + (km == null ? 0 : km.hashCode());
        result = 31 * result + (vehicleCost == null ? 0 : vehicleCost.hashCode());
        result = 31 * result + (vehicleImage == null ? 0 : vehicleImage.hashCode());
        result = 31 * result + (isRoundtripAvailable == null ? 0 : isRoundtripAvailable.hashCode());
        result = 31 * result + (vehicleCostRound == null ? 0 : vehicleCostRound.hashCode());
        result = 31 * result + (timeTakenInMins == null ? 0 : timeTakenInMins.hashCode());
        result = 31 * result + (noOfPersons == null ? 0 : noOfPersons.hashCode());
        result = 31 * result + (isSelected == null ? 0 : isSelected.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The labels mix Java field names with JSON key names.
        return "VehicleDetailData(" +
                "vehicleType=" + vehicleType +
                ", km=" + km +
                ", vehicle_cost=" + vehicleCost +
                ", vehicle_image=" + vehicleImage +
                ", is_roundtrip_available=" + isRoundtripAvailable +
                ", vehicle_cost_round=" + vehicleCostRound +
                ", time_taken_in_mins=" + timeTakenInMins +
                ", no_of_persons=" + noOfPersons +
                ", isSelected=" + isSelected +
                ")";
    }
}
