/*
 * Gson model of an offers reply: code, msg and a list of offers, each with a string id and code.
 */
package app.core.ordering.features.restaurant.details.offers.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Offers of a restaurant; the chosen one's id and code go out with the order. */
public final class OfferListResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String msg;

    /**
     * Empty when the key is absent, but a JSON null replaces it with null.
     */
    @SerializedName("result")
    @Expose
    public ArrayList<Offer> result = new ArrayList<>();

    public static final class Offer {
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("code")
        @Expose
        public String code;
    }
}
