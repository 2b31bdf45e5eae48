package app.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pre-check entry from OrderDetails.preCheckOnlineStatus. Each Integer starts at -1, so a
 * missing key stays distinguishable from a server 0. An explicit JSON null sets null, though, and
 * unboxing that throws.
 */
public final class PaymentRetryStatus {
    @SerializedName("enableButton")
    @Expose
    public Integer enableButton = -1;

    @SerializedName("statusMsg")
    @Expose
    public String statusMessage = "";

    @SerializedName("razorpayStatusMsg")
    @Expose
    public String razorpayStatusMessage = "";

    @SerializedName("isPassRazorPay")
    @Expose
    public Integer isPassRazorPay = -1;

    @SerializedName("isPassJusPay")
    @Expose
    public Integer isPassJusPay = -1;

    @SerializedName("attemptCnt")
    @Expose
    public Integer attemptCount = -1;

    /**
     * The interval arrives three ways as strings: interval, intervalH and intervalM. No relation
     * among them is enforced here.
     */
    @SerializedName("interval")
    @Expose
    public String interval = "";

    @SerializedName("intervalH")
    @Expose
    public String intervalHours = "";

    @SerializedName("intervalM")
    @Expose
    public String intervalMinutes = "";

    @SerializedName("curDt")
    @Expose
    public String currentDate = "";

    @SerializedName("days")
    @Expose
    public String days = "";

    @SerializedName("button1")
    @Expose
    public String button1 = "";

    @SerializedName("button2")
    @Expose
    public String button2 = "";

    @SerializedName("tooltip")
    @Expose
    public String tooltip = "";


    /**
     * get whether to enable the button or not
     *
     * @return enable the button or not
     */

    public final Integer getEnableButton () {
        // May return -1 when the key was absent, or null when it was sent as null. Compare with
        // equals or check for null before unboxing.
        return enableButton;
    }

    /**
     * get the status message
     *
     * @return status message.
     */
    public final String getStatusMessage () {
        return statusMessage;
    }

    /**
     * get the tooltip text
     *
     * @return tooltip text.
     */
    public final String getTooltip () {
        return tooltip;
    }

    /**
     * get the button1 value
     *
     * @return button1 value
     */
    public final String getButton1 () {
        return button1;
    }

    /**
     * get the button2 value
     *
     * @return button2 value
     */
    public final String getButton2 () {
        return button2;
    }
}
