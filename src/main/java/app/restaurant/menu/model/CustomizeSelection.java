/*
 * Models one choice inside a customization group as Gson reads it from JSON, with a nested list of
 * SubChildOption entries under the "options" key. Fields with @SerializedName and @Expose map
 * server keys. The rest hold client-side state such as selection flags, positions, title-row data
 * and computed price strings, and a Gson built with excludeFieldsWithoutExposeAnnotation leaves
 * those out. Being Serializable, every type it holds, SubChildOption included, must stay
 * Serializable.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field breaks reading copies serialized before.
 */
public final class CustomizeSelection implements Serializable {
    @SerializedName("selection_id")
    @Expose
    public String selectionId;
    @SerializedName("selection_name")
    @Expose
    public String selectionName;
    @SerializedName("is_min_selection")
    @Expose
    public int is_min_selection;
    @SerializedName("selection_price")
    @Expose
    public String selectionPrice = "0";
    @SerializedName("is_default")
    @Expose
    public String isDefault;
    public boolean selected;
    public int selectedPos;

    @SerializedName("discount")
    @Expose
    public String discount;

    @SerializedName("discount_price")
    @Expose
    public String discount_price;

    public String discounttype;

    @SerializedName("options")
    @Expose
    public ArrayList<SubChildOption> option_sSubChildOption;

    public String subChildSelectionPrice = "0";
    public String subDiscountSelectionPrice = "0";
    public String subDisprice = "0";
    public String subCategoryName = "";

    public String discountprice = "0";
    public String titleName = "";
    public boolean title;
    /**
     * These three start at -1 instead of Java's default 0, so an unassigned value can be told
     * apart from 0.
     */
    public int menuItem = -1;
    public int menuItemPos = -1;
    public int menuAdapterPos = -1;

    @SerializedName("is_selection")
    @Expose
    public String is_selection;
    public boolean isSelection;
    public boolean isVegNonVeg;
    public boolean isOpen;
    public ArrayList<Integer> listSubInt = new ArrayList<>();

    @Override
    public String toString() {
        // Prints under the label SelectionModel and leaves out is_min_selection, discounttype,
        // discountprice, is_selection, isOpen, listSubInt and the sub-prefixed fields.
        return "SelectionModel{" +
                "selectionId='" + selectionId + '\'' +
                ", selectionName='" + selectionName + '\'' +
                ", selectionPrice='" + selectionPrice + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", selected=" + selected +
                ", selectedPos=" + selectedPos +
                ", option_sSubChildOption=" + option_sSubChildOption +
                ", titleName='" + titleName + '\'' +
                ", title=" + title +
                ", menuItem=" + menuItem +
                ", menuItemPos=" + menuItemPos +
                ", menuAdapterPos=" + menuAdapterPos +
                ", isSelection=" + isSelection +
                ", isVegNonVeg=" + isVegNonVeg +
                ", discount=" + discount +
                ", discount_price=" + discount_price +
                '}';
    }
}
