/*
 * Gson model of one cuisine, with a numeric id, English and Thai names that default to empty
 * strings, and an active flag that defaults to 0.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Cuisine {
    @SerializedName("cuisine_id")
    @Expose
    public int cuisineId;

    @SerializedName("cuisine_name")
    @Expose
    public String cuisineName = "";

    @SerializedName("cuisine_name_thai")
    @Expose
    public String cuisineNameThai = "";

    @SerializedName("cuisine_active")
    @Expose
    public int cuisineActive;
}
