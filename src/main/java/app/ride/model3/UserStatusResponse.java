/*
 * Carries a user status reply. isBlocked and isVerifyMobileNumber start at -1, so a -1 after
 * parsing means the key was missing or the server sent -1.
 */
package app.ride.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserStatusResponse {
    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("Result")
    public String result = "";

    @Expose
    @SerializedName("is_blocked")
    public int isBlocked = -1;

    @Expose
    @SerializedName("is_verify_mobile_no")
    public int isVerifyMobileNumber = -1;
}
