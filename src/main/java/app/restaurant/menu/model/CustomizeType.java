/*
 * Describes one customization group, with its name, flags and price type, and holds its choices as
 * a list of CustomizeSelection read from the JSON key "option". isValidate and listInt carry no
 * annotations and are set on the client. setListInt stores the given list reference itself, so
 * later changes by the caller show through here, and passing null makes toString print null.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class CustomizeType implements Serializable {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("is_selection")
    @Expose
    public String isSelection;
    @SerializedName("is_veg_non_veg")
    @Expose
    public String isVegNonVeg;
    @SerializedName("is_min_selection")
    @Expose
    public int is_min_selection;
    @SerializedName("option")
    @Expose
    public ArrayList<CustomizeSelection> options;

    @SerializedName("customize_type_id")
    @Expose
    public String customize_type_id = "";

    @SerializedName("price_type")
    @Expose
    public String price_type;

    public boolean isValidate;

    public ArrayList<Integer> listInt = new ArrayList<>();

    public void setListInt(ArrayList<Integer> listInt) {
        this.listInt = listInt;
    }

    @Override
    public String toString() {
        return "CustomizeType{" +
                "name='" + name + '\'' +
                ", isSelection='" + isSelection + '\'' +
                ", isVegNonVeg='" + isVegNonVeg + '\'' +
                ", is_min_selection=" + is_min_selection +
                ", options=" + options +
                ", listInt=" + listInt +
                '}';
    }
}
