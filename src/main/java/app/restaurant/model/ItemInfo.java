/*
 * Pairs a numeric item id with its name; the constructor throws on a null name.
 */
package app.restaurant.model;

import kotlin.jvm.internal.Intrinsics;

public final class ItemInfo {
    public int itemId;
    public String itemName;

    public ItemInfo(int id , String itemname) {
        Intrinsics.checkNotNullParameter(itemname , "itemname");
        this.itemId = id;
        this.itemName= itemname;
    }
}
