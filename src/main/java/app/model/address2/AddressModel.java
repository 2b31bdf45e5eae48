/*
 * Gson data holder for one delivery address, mapping each JSON key named in @SerializedName to a
 * public field. @Expose only takes effect when the Gson instance is built to require it. String
 * fields and the membership list start non-null, so a key missing from the JSON leaves "" or an
 * empty list rather than null. Numeric ids and the primary flag are ints; the other flags stay
 * strings, as the JSON sends them.
 */
package app.model.address2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.membership.model.MembershipPlan;

import java.util.ArrayList;

public final class AddressModel {
    @Expose
    @SerializedName("id")
    public int addressId;

    @Expose
    @SerializedName("user_id")
    public int userId;

    @Expose
    @SerializedName("apartmentid")
    public int apartmentId;

    /**
     * Kept as an int flag rather than a boolean, so Gson reads a numeric JSON value straight into
     * it.
     */
    @Expose
    @SerializedName("is_primary_address")
    public int isPrimaryAddress;

    @Expose
    @SerializedName("address")
    public String streetAddress = "";

    @Expose
    @SerializedName("locality")
    public String locality = "";

    @Expose
    @SerializedName("area")
    public String area = "";

    @Expose
    @SerializedName("city")
    public String city = "";

    @Expose
    @SerializedName("zip")
    public String zip = "";

    @Expose
    @SerializedName("nearby_landmark")
    public String nearbyLandmark = "";

    /**
     * The serialized name must match the server key character for character; renaming the Java
     * field is harmless, but changing this string would leave the field at "".
     */
    @Expose
    @SerializedName("adress_clarification")
    public String addressClarification = "";

    /**
     * Latitude and longitude are strings, so any caller doing map math must parse them and handle
     * "" first.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude = "";

    @Expose
    @SerializedName("longitude")
    public String longitude = "";

    @Expose
    @SerializedName("created_at")
    public String createdAt = "";

    @Expose
    @SerializedName("updated_at")
    public String updatedAt = "";

    @Expose
    @SerializedName("is_ring_the_bell")
    public String isRingTheBell = "";

    @Expose @SerializedName("delivery_instruction") public String deliveryInstruction = "";

    @Expose @SerializedName("additional_notes") public String additionalNotes = "";

    @Expose @SerializedName("alternate_mobile") public String alternateMobile = "";

    @Expose @SerializedName("voice_notes_file") public String voiceNotesFile = "";

    @Expose @SerializedName("voice_notes_path") public String voiceNotesPath = "";

    @Expose
    @SerializedName("zone_id")
    public String zoneId = "";

    /**
     * Nested membership plans are deserialized element by element into MembershipPlan objects.
     */
    @Expose @SerializedName("membership_details") public ArrayList<MembershipPlan> membershipDetails = new ArrayList<>();

    @Expose @SerializedName("is_subscription_enable") public String isSubscriptionEnable = "";
}
