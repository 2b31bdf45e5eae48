/*
 * Gson holder for one status string under the key status, empty by default.
 */
package app.address.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResultStatus {
    @Expose
    @SerializedName("status")
    public String status = "";
}
