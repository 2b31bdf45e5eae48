/*
 * Gson model mapping the JSON key gst_percentage to a string that defaults to empty.
 */
package app.location.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GstDetails {
    @Expose
    @SerializedName("gst_percentage")
    public final String gstPercentage;

    public GstDetails() {
        gstPercentage = "";
    }
}
