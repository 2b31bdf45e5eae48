/*
 * Gson mapping of a status code, a message and a list of ImageInfo entries; the list starts empty,
 * so it is non-null when the key is absent.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ListResponse {
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("msg")
    public String msg = "";
    @Expose
    @SerializedName("result")
    public ArrayList<ImageInfo> result = new ArrayList<>();
}
