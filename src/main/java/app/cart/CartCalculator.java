/*
 * Computes cart money totals from the public list of menu items: a regular total of base price
 * plus selected option prices, a discounted total built from each item's discount field, and a
 * parcel-charge total. Every total rounds each item's unit amount to two decimals with
 * Locale.ROOT, multiplies it by menuOrderCount, and then rounds the sum again through
 * DecimalFormat. Items with is_freebie_item == 1 are left out of the first two totals.
 * removeFreebies can strip those items from the list, and replaceItem swaps items in place by
 * itemId.
 */
package app.cart;

import app.restaurant.menu.model.CustomizeSelection;
import app.restaurant.menu.model.RestaurantMenuItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CartCalculator {
    /**
     * Shared cart contents that every total reads and that removeFreebies and replaceItem change;
     * it is public and not final, so it can be set to null, which the totals treat as an empty
     * cart.
     */
    public ArrayList<RestaurantMenuItem> items = new ArrayList();


    /**
     * Regular cart total. Example: price "4.50" with selected options "0.75" and "0.30" gives a
     * unit of 5.55, and menuOrderCount 2 adds 11.10; a non-numeric price or option price throws
     * NumberFormatException out of the method.
     */
    public final float calculateOptionsTotal() {
        float itemsTotal = 0.0f;
        if (items != null) {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                RestaurantMenuItem orderItem = (RestaurantMenuItem) iterator.next();
                boolean isFreeBeeItem = orderItem.is_freebie_item != null && orderItem.is_freebie_item.intValue() == 1;
                if (!isFreeBeeItem) {
                    // Rounds the unit price before multiplying, so rounding happens per unit, not
                    // per line; Locale.ROOT keeps a dot as the decimal separator, which
                    // Float.parseFloat can read back.
                    String format = String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(Float.parseFloat(orderItem.price) + calculateSelectionTotal(orderItem))}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    itemsTotal += Float.parseFloat(format) * ((float) orderItem.menuOrderCount);
                }
            }
        }
        // Rounds the sum to at most two fraction digits to trim the float error built up over the
        // additions.
        String formattedPrice = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(Float.valueOf(itemsTotal));
        Intrinsics.checkNotNullExpressionValue(formattedPrice, "df.format(amount.toDouble())");
        return Float.parseFloat(formattedPrice);
    }

    /**
     * Adds selectionPrice for each selected option across all customize types; unselected options
     * add nothing, and an item with no types gives 0. A type whose options list is null throws.
     */
    private float calculateSelectionTotal(RestaurantMenuItem orderItem) {
        float itemsTotal = 0.0f;
        if (orderItem.customizeTypes != null && orderItem.customizeTypes.size() > 0) {
            int i = 0;
            int typeCount = orderItem.customizeTypes.size();
            while (i < typeCount) {
                int nextType = i + 1;
                ArrayList<CustomizeSelection> orderModifierList = orderItem.customizeTypes.get(i).options;
                Intrinsics.checkNotNull(orderModifierList);
                int modifierCount = orderModifierList.size();
                int m = 0;
                while (m < modifierCount) {
                    int nextModifier = m + 1;
                    if (orderModifierList.get(m).selected) {
                        itemsTotal = Float.parseFloat(orderModifierList.get(m).selectionPrice) + itemsTotal;
                    }
                    m = nextModifier;
                }
                i = nextType;
            }
        }
        return itemsTotal;
    }

    /**
     * Discounted total: each non-freebie item starts from its discount field, plus selectionPrice
     * minus discount_price for each qualifying option. Example: discount "8.00" and an option at
     * 2.00 with discount_price 0.50 gives a unit of 9.50. A null discount throws.
     */
    public final float calculateDiscountedTotal() {
        float amount = 0.0f;
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                RestaurantMenuItem orderItem = (RestaurantMenuItem) iterator.next();
                boolean isFreeBeeItem = orderItem.is_freebie_item != null && orderItem.is_freebie_item.intValue() == 1;
                if (!isFreeBeeItem) {
                    Intrinsics.checkNotNull(orderItem);
                    String discount = orderItem.discount;
                    Intrinsics.checkNotNull(discount);
                    float itemPrice = Float.parseFloat(discount);
                    float optionsTotal = 0.0f;
                    if (orderItem.customizeTypes != null && orderItem.customizeTypes.size() > 0) {
                        int typeCount = orderItem.customizeTypes.size();
                        int typeIndex = 0;
                        while (typeIndex < typeCount) {
                            int nextType = typeIndex + 1;
                            ArrayList<CustomizeSelection> orderModifierList = orderItem.customizeTypes.get(typeIndex).options;
                            Intrinsics.checkNotNull(orderModifierList);
                            int orderedModifiersCount = orderModifierList.size();
                            int m = 0;
                            while (m < orderedModifiersCount) {
                                int nextModifier = m + 1;
                                boolean selected = orderModifierList.get(m).selected;
                                // Only selected options marked as discounted reduce the price.
                                if (selected && StringsKt.contains(orderModifierList.get(m).discount, "1", false)) {
                                    // A failed parse or null price in one option is swallowed, so
                                    // that option adds nothing and the loop moves on.
                                    try {
                                        String selectionPrice = orderModifierList.get(m).selectionPrice;
                                        Intrinsics.checkNotNull(selectionPrice);
                                        float firstPrice = Float.parseFloat(selectionPrice);
                                        String discountPrice = orderModifierList.get(m).discount_price;
                                        Intrinsics.checkNotNull(discountPrice);
                                        optionsTotal = firstPrice - Float.parseFloat(discountPrice) + optionsTotal;
                                    } catch (Exception e) {
                                    }
                                }
                                m = nextModifier;
                            }
                            typeIndex = nextType;
                        }
                    }
                    // Applies the same per-unit two-decimal rounding as the regular total before
                    // scaling by the order count.
                    String format = String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(itemPrice + optionsTotal)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    amount += Float.parseFloat(format) * ((float) orderItem.menuOrderCount);
                }
            }
        }
        String formattedAmount = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(Float.valueOf(amount));
        Intrinsics.checkNotNullExpressionValue(formattedAmount, "df.format(amount.toDouble())");
        return Float.parseFloat(formattedAmount);
    }

    /**
     * Returns whether the cart holds any item with is_freebie_item == 1, and removes every such
     * item when removeItem is true. Any exception, including one from a null items list, ends the
     * scan and returns the flag found so far.
     */
    public final boolean removeFreebies(boolean removeItem) {
        boolean removeAll = false;
        try {
            int i = 0;
            int length = items.size();
            while (i < length) {
                int next = i + 1;
                try {
                    Integer is_freebie_item = items.get(i).is_freebie_item;
                    if (is_freebie_item != null) {
                        if (is_freebie_item.intValue() == 1) {
                            removeAll = true;
                            if (removeItem) {
                                items.remove(i);
                                // Keeping i in place checks the element that shifted down into it;
                                // for example, [A, F, F, B] removes both F items at index 1 and
                                // ends as [A, B].
                                next = i;
                                length--;
                            }
                        }
                    }
                    i = next;
                } catch (Exception e) {
                    return removeAll;
                }
            }
        } catch (Exception e) {
            return removeAll;
        }
        return removeAll;
    }

    /**
     * Replaces each cart item whose itemId equals the argument's and keeps its position. A cart
     * item with a null itemId throws, and the catch ends the scan while keeping replacements
     * already made; the result is true in every case.
     */
    public final boolean replaceItem(RestaurantMenuItem itemDetailsModel) {
        Intrinsics.checkNotNullParameter(itemDetailsModel, "itemDetailsModel");
        try {
            int i = 0;
            int length = items.size();
            while (i < length) {
                int next = i + 1;
                String id = ((RestaurantMenuItem) items.get(i)).itemId;
                Intrinsics.checkNotNull(id);
                if (id.equals(itemDetailsModel.itemId)) {
                    items.set(i, itemDetailsModel);
                }
                i = next;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Adds up each item's parcel_charge, rounded per unit and multiplied by menuOrderCount, over
     * all items including freebies; a null or non-numeric charge throws out of the method.
     */
    public final float calculateParcelCharges() {
        float amount = 0.0f;
        if (items != null) {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                Object[] formatArgs = new Object[1];
                RestaurantMenuItem orderItem = (RestaurantMenuItem) iterator.next();
                Intrinsics.checkNotNullExpressionValue(orderItem, "item");

                Intrinsics.checkNotNullParameter(orderItem, "menuItemData");
                String parcelCharge = orderItem.parcel_charge;
                Intrinsics.checkNotNull(parcelCharge);

                formatArgs[0] = Float.valueOf(Float.parseFloat(parcelCharge));
                String format = String.format(Locale.ROOT, "%.2f", Arrays.copyOf(formatArgs, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                Object[] formatArgs2 = new Object[1];
                Intrinsics.checkNotNullParameter(orderItem, "menuItemData");
                String parcelCharge2 = orderItem.parcel_charge;
                Intrinsics.checkNotNull(parcelCharge2);
                formatArgs2[0] = Float.valueOf(Float.parseFloat(parcelCharge2));
                Intrinsics.checkNotNullExpressionValue(String.format("%.2f", Arrays.copyOf(formatArgs2, 1)), "format(format, *args)");
                amount += Float.parseFloat(format) * ((float) orderItem.menuOrderCount);
            }
        }
        String formattedAmount = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(amount);
        Intrinsics.checkNotNullExpressionValue(formattedAmount, "df.format(amount.toDouble())");
        return Float.parseFloat(formattedAmount);
    }
}
