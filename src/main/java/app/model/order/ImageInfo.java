/*
 * Gson mapping of one image entry, with its identifiers and its name, thumbnail and original image
 * strings; rowId stays -1 and the strings stay empty when keys are missing.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ImageInfo {
    @Expose
    @SerializedName("row_id")
    public int rowId = -1;
    @Expose
    @SerializedName("img_name")
    public String imgName = "";
    @Expose
    @SerializedName("thumb_img")
    public String thumbImg = "";
    @Expose
    @SerializedName("orginal_img")
    public String originalImg = "";
    @Expose
    @SerializedName("restaurant_id")
    public int restaurantId;
}
