/*
 * Gson model returning a row_id with code and msg; msg and row_id default to "" so they are empty,
 * not null, when absent.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RowIdResponse {
    @Expose
    @SerializedName("code")
    public int statusCode;
    @Expose
    @SerializedName("msg")
    public String message = "";
    @Expose
    @SerializedName("row_id")
    public String rowId = "";
    /**
     * -1 marks a reply without is_verify_mobile_no, separate from an explicit 0.
     */
    @Expose
    @SerializedName("is_verify_mobile_no")
    public int verifyMobileNo = -1;
}
