/*
 * Gson model of one category: id, name, description, image and two Integer fields whose -1
 * defaults remain when the reply omits them.
 */
package app.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CategoryItem {
    @SerializedName("category_id")
    @Expose
    public int categoryId;

    @SerializedName("category_name")
    @Expose
    public String categoryName = "";

    @SerializedName("category_desc")
    @Expose
    public String categoryDesc = "";

    @SerializedName("category_img")
    @Expose
    public String categoryImg = "";

    /**
     * Boxed Integer, so an explicit JSON null gives null rather than -1.
     */
    @SerializedName("restaurant_count")
    @Expose
    public Integer restaurantCount = -1;

    @SerializedName("restaurant_id")
    @Expose
    public Integer restaurantId = -1;
}
