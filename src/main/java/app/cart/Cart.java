/*
 * Keeps the cart's lines in a list and works over them. addItem merges an incoming
 * RestaurantMenuItem into items by itemId (for customizable items, also by the exact set of
 * selected options) and then drops zero-quantity lines. removeFreebieItems reports, and can strip,
 * lines flagged as freebies. totalPrice sums unit price times menuOrderCount over whatever list it
 * is given, which need not be items. Both mutators swallow every exception, so a failure part way
 * leaves items partly updated with no signal to the caller.
 */
package app.cart;

import app.restaurant.menu.model.CustomizeSelection;
import app.restaurant.menu.model.RestaurantMenuItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds the cart lines in items, one RestaurantMenuItem per line, with the line's quantity in
 * menuOrderCount.
 */
public final class Cart {
    /**
     * Lines are the caller's own objects, stored by reference, so later changes to those objects
     * change the cart.
     */
    public ArrayList<RestaurantMenuItem> items = new ArrayList<RestaurantMenuItem>();

    /**
     * Prices arrive as strings and go through Float.parseFloat; a value that is not a number
     * throws out of this method, since nothing here catches it.
     */
    public final float totalPrice(ArrayList< RestaurantMenuItem > itemDetailsModels)
    {
        Intrinsics.checkNotNullParameter(itemDetailsModels, "itemDetailsModels");
        float totalPrice = 0;
        for (RestaurantMenuItem menuItemDetailsModel : itemDetailsModels) {
            // The base unit price is price when the discount string contains the substring "0"
            // (for example discount "0"), otherwise discount_price.
            float price = Float.parseFloat(StringsKt.contains(menuItemDetailsModel.discount, "0", false) ?  menuItemDetailsModel.price :String.valueOf( menuItemDetailsModel.discount_price));
            float customizeTotalPrice = 0;
            String customizePriceType = "";
            String customizeDefault = "";
            // Each selected option adds its own price, picked by the same discount rule, plus
            // subChildSelectionPrice. customizeDefault keeps the isDefault of the last selected
            // option, and customizePriceType the price_type of the last type with any options, so
            // only that type decides how the total is applied.
            if (menuItemDetailsModel.customizeTypes != null && menuItemDetailsModel.customizeTypes.size() > 0) {
                for(int i = 0, iCount = menuItemDetailsModel.customizeTypes.size(); i < iCount; i++) {

                    for (int j = 0, jCount = menuItemDetailsModel.customizeTypes.get(i).options.size(); j < jCount; j++) {
                        if (menuItemDetailsModel.customizeTypes.get(i).options.get(j).selected) {
                            float customizeprice = Float.parseFloat(StringsKt.contains(menuItemDetailsModel.customizeTypes.get(i).options.get(j).discount, "0", false) ? menuItemDetailsModel.customizeTypes.get(i).options.get(j).selectionPrice :menuItemDetailsModel.customizeTypes.get(i).options.get(j).discount_price);
                            float subChildPrice = Float.parseFloat(menuItemDetailsModel.customizeTypes.get(i).options.get(j).subChildSelectionPrice);
                            customizeTotalPrice += subChildPrice + customizeprice;
                            customizeDefault = menuItemDetailsModel.customizeTypes.get(i).options.get(j).isDefault;
                        }
                        customizePriceType = menuItemDetailsModel.customizeTypes.get(i).price_type;
                    }

                }
            }

            // Example: base 100 with selected options 20 and 5 gives 125 under type "" or "1";
            // under "2" a non-default selection totalling 60 makes the unit price 60; any other
            // type gives 0.
            switch (customizePriceType) {
                case "":
                    price = price + customizeTotalPrice;
                    break;

                case "1":
                    price = price + customizeTotalPrice;
                    break;

                case "2":
                    // A priced, non-default selection replaces the base price; otherwise the base price stays
                    if (!Intrinsics.areEqual(customizeDefault, "1") && customizeTotalPrice != 0f) {
                        price = customizeTotalPrice;
                    }
                    break;

                default:
                    price = 0;
                    break;

            }

            // The final unit price is multiplied by quantity, so 125 with menuOrderCount 2 adds
            // 250.
            totalPrice += price * menuItemDetailsModel.menuOrderCount;
        }
        return totalPrice;
    }

    /**
     * Returns whether any line had is_freebie_item equal to 1, with null counting as not a
     * freebie; only when remove is true are those lines taken out of items.
     */
    public final boolean removeFreebieItems(boolean remove)
    {
        boolean freebieItemFound = false;
        try {
            for(int i = 0, iCount = this.items.size(); i < iCount; i++) {
                Integer isFreebieItem = this.items.get(i).is_freebie_item;
                if (isFreebieItem != null && isFreebieItem == 1) {
                    freebieItemFound = true;
                    if (remove) {
                        this.items.remove(i);
                        // Stay on the same index, the list has shifted
                        i--;
                        iCount--;
                    }
                }
            }
        } catch (Exception exception) {
        }
        return freebieItemFound;
    }

    /**
     * Always returns true, even when the merge fails and the exception is swallowed.
     */
    public final boolean addItem(RestaurantMenuItem itemDetailsModel)
    {
        Intrinsics.checkNotNullParameter(itemDetailsModel, "itemDetailsModel");
        try {
            // An empty cart takes the item as is and skips the zero-quantity sweep, so a first
            // item with menuOrderCount 0 stays.
            if (this.items.isEmpty()) {
                this.items.add(itemDetailsModel);
            } else {
                boolean itemExists = false;
                for(int i = 0, iCount = this.items.size(); i < iCount; i++) {
                    RestaurantMenuItem menuItem = this.items.get(i);
                    Intrinsics.checkNotNullExpressionValue(menuItem, "cartItemModelList.get(i)");
                    RestaurantMenuItem localItemDetail = menuItem;

                    // Customizable items (isCustomization above 0) merge only with a line of the
                    // same itemId whose selected selectionIds match as a set.
                    if (itemDetailsModel.isCustomization > 0) {
                        if (localItemDetail.itemId.equals(itemDetailsModel.itemId)) {
                            List<String> itemDetailCustomeId = new ArrayList<>();
                            List<String> localItemDetailCustomeId = new ArrayList<>();

                            for (int customIndex = 0, customIndexCount = itemDetailsModel.customizeTypes.size(); customIndex < customIndexCount; customIndex++) {
                                for (int customOptionIndex = 0, customOptionIndexCount = itemDetailsModel.customizeTypes.get(customIndex).options.size(); customOptionIndex < customOptionIndexCount; customOptionIndex++) {
                                    CustomizeSelection menuCustomizeSub = itemDetailsModel.customizeTypes.get(customIndex).options.get(customOptionIndex);
                                    Intrinsics.checkNotNullExpressionValue(menuCustomizeSub, "itemDetailsModel.customi…!!.get(customOptionIndex)");
                                    CustomizeSelection subCustom = menuCustomizeSub;
                                    if (subCustom.selected) itemDetailCustomeId.add(subCustom.selectionId);
                                }
                            }
                            for (int customIndex2 = 0, customIndex2Count = localItemDetail.customizeTypes.size(); customIndex2 < customIndex2Count; customIndex2++) {
                                for (int customOptionIndex2 = 0, customOptionIndex2Count = localItemDetail.customizeTypes.get(customIndex2).options.size(); customOptionIndex2 < customOptionIndex2Count; customOptionIndex2++) {
                                    CustomizeSelection localMenuCustomizeSub = localItemDetail.customizeTypes.get(customIndex2).options.get(customOptionIndex2);
                                    Intrinsics.checkNotNullExpressionValue(localMenuCustomizeSub, "localItemDetail.customiz…!!.get(customOptionIndex)");
                                    CustomizeSelection subCustom2 = localMenuCustomizeSub;
                                    if (subCustom2.selected) localItemDetailCustomeId.add(subCustom2.selectionId);
                                }
                            }
                            // Same item only if exactly the same options are selected
                            boolean checkCustom = itemDetailCustomeId.size() == localItemDetailCustomeId.size() && itemDetailCustomeId.containsAll(localItemDetailCustomeId) && localItemDetailCustomeId.containsAll(itemDetailCustomeId);
                            if (checkCustom) {
                                itemExists = true;
                                // The incoming object takes the slot and its quantity becomes the
                                // sum: stored 2 plus incoming 1 leaves 3. The caller's object is
                                // changed in place.
                                itemDetailsModel.menuOrderCount += ((RestaurantMenuItem) this.items.get(i)).menuOrderCount;
                                this.items.set(i, itemDetailsModel);
                            }
                        }
                    }else{
                        // Plain items replace the line without summing, so the incoming
                        // menuOrderCount becomes the absolute quantity; 0 leads to the line being
                        // swept out below.
                        if (localItemDetail.itemId.equals(itemDetailsModel.itemId)) {
                            itemExists = true;
                            this.items.set(i, itemDetailsModel);
                        }
                    }
                }

                if (!itemExists) {
                    this.items.add(itemDetailsModel);
                }
                // Removes every line whose menuOrderCount is 0, whether just set or already
                // present.
                int i = 0;
                for(int iCount = this.items.size(); i < iCount; i++) {
                    if (this.items.get(i).menuOrderCount == 0) {
                        this.items.remove(i);
                        // Stay on the same index, the list has shifted
                        i--;
                        iCount--;
                    }
                }
            }
        } catch (Exception e) { }
        return true;
    }

}
