/*
 * Gson model of a reply that carries a list of label and value string pairs, together with the
 * version, the status code and untyped additionalData and error fields.
 */
package app.vendor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ContentResponse {

    public final class ContentEntry {
        @Expose
        @SerializedName("label")
        public String label;
        @Expose
        @SerializedName("value")
        public String value;
    }


    @Expose
    @SerializedName("version")
    public String version;
    @Expose
    @SerializedName("additionalData")
    public Object additionalData;
    /**
     * Starts as an empty list, so a reply without a contents key leaves it empty rather than null.
     */
    @Expose
    @SerializedName("contents")
    public ArrayList<ContentEntry> contents = new ArrayList<>();
    @Expose
    @SerializedName("error")
    public Object error;
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;

}
