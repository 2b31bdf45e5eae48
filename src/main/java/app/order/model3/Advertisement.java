/*
 * Gson model for one advertisement entry, bound to JSON through the @SerializedName keys; when
 * Gson is built to require @Expose, only these annotated fields are read or written. The no-arg
 * constructor gives every final field a default of -1, an empty string or an empty list.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.booking.model.Restaurant;

import java.util.ArrayList;

public final class Advertisement {
    @SerializedName("id")
    @Expose
    public final int id;

    @SerializedName("title")
    @Expose
    public final String title;

    @SerializedName("restaurant_id")
    @Expose
    public final String restaurantId;

    @SerializedName("is_redirect_app")
    @Expose
    public final String isRedirectApp;

    @SerializedName("advertisement_for")
    @Expose
    public final String advertisementFor;

    @SerializedName("third_party")
    @Expose
    public final String thirdParty;

    @SerializedName("own")
    @Expose
    public final String own;

    @SerializedName("img_name")
    @Expose
    public final String imageName;

    @SerializedName("aws_img_url")
    @Expose
    public final String awsImageUrl;

    @SerializedName("btn_lbl")
    @Expose
    public final String buttonLabel;

    /**
     * Holds the restaurants attached to this advertisement; unlike every other field it is not
     * final, so callers may replace the list.
     */
    @SerializedName("result")
    @Expose
    public ArrayList < Restaurant > result;

    /**
     * Gson uses this no-arg constructor before filling fields from JSON, so these defaults remain
     * for keys the payload omits, while an explicit JSON null still replaces them.
     */
    public Advertisement() {
        id = -1;
        title = "";
        restaurantId = "";
        isRedirectApp = "";
        advertisementFor = "";
        thirdParty = "";
        own = "";
        imageName = "";
        awsImageUrl = "";
        buttonLabel = "";
        result = new ArrayList();
    }
}
