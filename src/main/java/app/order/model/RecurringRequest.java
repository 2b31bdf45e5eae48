/*
 * Request body for recurring-order queries; user, language, skip, total-record and recurring-id
 * values all go as strings defaulting to empty, alongside whatever VendorConfig adds.
 */
package app.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class RecurringRequest extends VendorConfig {
    @SerializedName("user_id")
    @Expose
    public String userId = "";

    @SerializedName("is_langauge")
    @Expose
    public String language = "";

    @SerializedName("skip")
    @Expose
    public String skip = "";

    @SerializedName("totalrecord")
    @Expose
    public String totalRecord = "";

    @SerializedName("recurring_id")
    @Expose
    public String recurringId = "";
}
