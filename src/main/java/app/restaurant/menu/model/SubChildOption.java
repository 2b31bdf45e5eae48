/*
 * Models one nested option under a CustomizeSelection as Gson reads it, and holds no further list
 * of its own. The annotated fields map server keys. subCategoryName, the selection flags, the
 * positions and the title-row fields are client-side state that a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips. It is Serializable because CustomizeSelection,
 * itself Serializable, holds a list of it.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SubChildOption implements Serializable {
    @SerializedName("selection_id")
    @Expose
    public String selectionId;
    @SerializedName("selection_name")
    @Expose
    public String selectionName;
    /**
     * Unlike CustomizeSelection.selectionPrice, this has no "0" default, so an absent key leaves
     * it null.
     */
    @SerializedName("selection_price")
    @Expose
    public String selectionPrice;
    @SerializedName("is_default")
    @Expose
    public String isDefault;
    @SerializedName("is_selection")
    @Expose
    public String is_selection;
    @SerializedName("is_min_selection")
    @Expose
    public int is_min_selection;
    public String subCategoryName = "";
    public boolean isSelected;
    public int selectedPos;

    @SerializedName("discount")
    @Expose
    public String discount;

    @SerializedName("discount_price")
    @Expose
    public String discount_price;
    public boolean isOpen;
    public String titleName = "";
    public boolean isTitle;
    /**
     * The three position fields start at -1 instead of 0, so an unassigned value can be told apart
     * from 0.
     */
    public int menuItem = -1;
    public int menuItemPos = -1;
    public int menuAdapterPos = -1;
    public boolean isSelection;
    public boolean isVegNonVeg;

    @Override
    public String toString() {
        // Labels isSelected as "selected" and isTitle as "title", matching the names
        // CustomizeSelection prints.
        return "SubChildOption{" +
                "selectionId='" + selectionId + '\'' +
                ", selectionName='" + selectionName + '\'' +
                ", selectionPrice='" + selectionPrice + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", is_selection='" + is_selection + '\'' +
                ", is_min_selection=" + is_min_selection +
                ", subCategoryName='" + subCategoryName + '\'' +
                ", selected=" + isSelected +
                ", selectedPos=" + selectedPos +
                ", isOpen=" + isOpen +
                ", titleName='" + titleName + '\'' +
                ", title=" + isTitle +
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
