/*
 * Gson target for the user record inside a login reply, covering identity, contact, role, wallet
 * and feature flags.
 */
package app.login.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserDetails {
    @Expose
    @SerializedName("alcohol_status")
    public String alcoholStatus;
    /**
     * This flag is typed as String, so it holds whatever text the JSON sends rather than a
     * boolean.
     */
    @Expose
    @SerializedName("is_cod_enable")
    public String isCodEnable;
    @Expose
    @SerializedName("is_language")
    public String isLanguage;
    @Expose
    @SerializedName("is_wallet_enable")
    public String isWalletEnable = "";
    @Expose
    @SerializedName("country_code")
    public String countryCode;
    @Expose
    @SerializedName("dob")
    public String dob = "";
    @Expose
    @SerializedName("gender")
    public String gender = "";
    @Expose
    @SerializedName("last_name")
    public String lastName;
    @Expose
    @SerializedName("mobile_number")
    public String mobileNumber;
    /**
     * This is a boxed Integer, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("restaurant_on_off")
    public Integer restaurantOnOff;
    @Expose
    @SerializedName("user_email")
    public String userEmail;
    @Expose
    @SerializedName("user_id")
    public String userId = "";
    @Expose
    @SerializedName("user_name")
    public String userName;
    @Expose
    @SerializedName("user_profile")
    public String userProfile;
    @Expose
    @SerializedName("user_role")
    public String userRole;
    @Expose
    @SerializedName("wallet_amount")
    public Float walletAmount = Float.valueOf(0.0f);
    @Expose
    @SerializedName("is_verify_mobile_no")
    public String isVerifyMobileNo = "";
    @Expose
    @SerializedName("verify_alcohol_image")
    public String verifyAlcoholImage;
    @Expose
    @SerializedName("member_status")
    public String memberStatus;
    @Expose
    @SerializedName("unique_id")
    public String uniqueId;
    public String userToken;
}
