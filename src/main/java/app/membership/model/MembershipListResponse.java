/*
 * Gson model for a membership list reply: status code, message, and the plans under "result";
 * absent keys keep the empty defaults.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MembershipListResponse {

    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("result")
    public ArrayList<MembershipPlan> results = new ArrayList<>();

}
