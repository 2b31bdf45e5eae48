/*
 * Reply model for a delivery-info request, with Gson mapping the code, msg and data keys onto
 * fields. The defaults of 0, empty strings and an empty DeliveryInfo mean an instance constructed
 * directly holds no nulls.
 */
package app.order.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryInfoResponse {
    @Expose
    @SerializedName("code")
    public int code = 0;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("data")
    public final DeliveryInfo data = new DeliveryInfo();

    /**
     * Inner class, so each DeliveryInfo belongs to an enclosing response instance.
     */
    public final class DeliveryInfo {
        @Expose
        @SerializedName("delivery_time")
        public final String deliveryTime;

        @Expose
        @SerializedName("contactno")
        public final String contactNo;

        public DeliveryInfo() {
            Intrinsics.checkNotNullParameter(DeliveryInfoResponse.this, "this$0");
            this.deliveryTime = "";
            this.contactNo = "";
        }
    }
}
