/*
 * Gson model for one saved delivery address that maps server JSON keys to fields. Text fields
 * start empty, so a key missing from the reply leaves "", and a missing shiping_id leaves 0.
 */
package app.model.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AddressData {
    @Expose
    @SerializedName("Shiping_address")
    public String shippingAddress = "";
    @Expose
    @SerializedName("area")
    public String area = "";
    @Expose
    @SerializedName("shiping_id")
    public int shippingId;
    @Expose
    @SerializedName("locality")
    public String locality = "";
    @Expose
    @SerializedName("city")
    public String city = "";
    @Expose
    @SerializedName("zip")
    public String zip = "";
    @Expose
    @SerializedName("adress_clarification")
    public String addressClarification = "";
    @Expose
    @SerializedName("is_primary_address")
    public String isPrimaryAddress = "";
    @Expose
    @SerializedName("latitude")
    public String latitude = "";
    @Expose
    @SerializedName("longitude")
    public String longitude = "";
    @Expose
    @SerializedName("nearby_landmark")
    public String nearbyLandmark = "";
    /**
     * Gson sets fields by reflection, so it can still fill these final fields from JSON; other
     * code cannot reassign them.
     */
    @Expose
    @SerializedName("is_ring_the_bell")
    public final String isRingTheBell;
    @Expose
    @SerializedName("delivery_instruction")
    public String deliveryInstruction = "";
    @Expose
    @SerializedName("additional_notes")
    public String additionalNotes = "";
    @Expose
    @SerializedName("alternate_mobile")
    public String alternateMobile = "";
    @Expose
    @SerializedName("voice_notes_file")
    public final String voiceNotesFile;
    @Expose
    @SerializedName("voice_notes_path")
    public final String voiceNotesPath;
    @Expose
    @SerializedName("zone_id")
    public String zoneId = "";

    public AddressData() {
        // Assigned here so the final fields are not compile-time constants
        isRingTheBell = "";
        voiceNotesFile = "";
        voiceNotesPath = "";
    }
}
