/*
 * Mutable pair of an item name and its id, both kept as strings.
 */
package app.user.model;

public final class ItemPair {
    public String itemName;
    public String itemId;

    public ItemPair(String itemName, String itemId) {
        this.itemName = itemName;
        this.itemId = itemId;
    }
}
