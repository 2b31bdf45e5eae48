/*
 * Builds one RecyclerView cart row per RestaurantMenuItem. Each bind looks up the row's views by
 * id and fills them from the item: the food-type icon, the name with the selected option names,
 * the line total, the parcel charge, the divider and the quantity controls. It then wires taps to
 * CartItemListener. The adapter changes no item itself: taps report the item's menuPos, the
 * adapter position and a new quantity or action, and the rows change only when the caller rebinds.
 * getOrderedItems reads the same list to return the items that have a positive menuOrderCount.
 */
package app.cart.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.order.CartItemListener
import app.restaurant.menu.model.RestaurantMenuItem
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.ui.ids.ViewIds
import com.welmeto.ordering.R

/**
 * Binds one cart row per RestaurantMenuItem and reports quantity, customisation and removal taps to the
 * listener. A per-item parcel charge is shown only when isFlatParcel is "0".
 */
class CartItemAdapter(
    context1: Context, menuList: ArrayList<RestaurantMenuItem>?, isFlatParcel: String,
    cartItemListener: CartItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller's list is held by reference, not copied, so its later changes show on the next
     * bind; a null list makes getOrderedItems, getItemCount and binding throw.
     */
    private val menuItems = menuList
    /**
     * Compared against "0" in onBindViewHolder; any other value hides every row's parcel charge
     * line.
     */
    private val parcelType = isFlatParcel
    private val listener = cartItemListener

    /**
     * Returns a new list holding the same item objects whose menuOrderCount is above zero, in list
     * order; for example, counts 2, 0, 1 yield the first and third items.
     */
    fun getOrderedItems(): ArrayList<RestaurantMenuItem> {
        var itemsOrdered = ArrayList<RestaurantMenuItem>()
        menuItems!!.iterator().forEach {
            if (it.menuOrderCount > 0) itemsOrdered.add(it)
        }
        return itemsOrdered
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

           // Only one view type is created, which the casts in onBindViewHolder and
           // onViewAttachedToWindow rely on.
           return CartItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cart_item_new,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every step below runs inside one try, so an exception at any step, such as a null
        // discount on a selected option, leaves the rest of this row unbound.
        val itemHolder = holder as CartItemViewHolder
        try {
            val context = itemHolder.itemView.context
            val menuItem = menuItems!![position]

            // "0" shows the veg icon and "1" the non-veg icon; any other value or null hides the
            // icon so a recycled row shows none.
            if (menuItem.itemType != null) {
                if (menuItem.itemType.equals("0", false)) {
                    itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuItemFoodType)
                        .setImageResource(R.drawable.ic_veg)
                    itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuItemFoodType)
                        .setVisibility(View.VISIBLE)
                } else if (menuItem.itemType.equals("1", false)) {
                    itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuItemFoodType)
                        .setImageResource(R.drawable.ic_non_veg)
                    itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuItemFoodType)
                        .setVisibility(View.VISIBLE)
                } else {
                    itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuItemFoodType)
                        .setVisibility(View.GONE)
                }
            } else {
                itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuItemFoodType)
                    .setVisibility(View.GONE)
            }

            /* Customization options for the items*/

            var customizationText = ""
            var priceCustomization = 0f
            var priceCustomizationOriginal = 0f
            // Sums the selected options across all customisation groups twice: priceCustomization
            // uses an option's discount_price when its discount is set and not "0", and
            // priceCustomizationOriginal always uses selectionPrice; the selected names are joined
            // with " , ".
            for (item in 0 until menuItem.customizeTypes.size) {
                menuItem.customizeTypes[item].options!!.let { options ->
                    for (optionItem in 0 until options.size) {
                        val selectionItem = options[optionItem]
                        if (selectionItem.selected) {
                            priceCustomization += if (selectionItem.discount!!.isNotEmpty() && !selectionItem.discount.equals(
                                    "0",
                                    false
                                )
                            ) {
                                selectionItem.discount_price!!
                            } else {
                                selectionItem.selectionPrice
                            }.toFloat()
                            priceCustomizationOriginal += selectionItem.selectionPrice.toFloat()
                            customizationText = if (customizationText.isEmpty()) {
                                selectionItem.selectionName!!
                            } else {
                                "$customizationText , ${selectionItem.selectionName}"
                            }
                        }
                    }
                }
            }

            /*menuItem Name*/

            if (!menuItem.itemName.isNullOrEmpty()) {
                // With options "Cheese" and "Olives" selected, the name reads "Pizza(Cheese ,
                // Olives)".
                if(customizationText.isNotEmpty())
                    itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemName).setText(menuItem.itemName + "(" + customizationText + ")")
                else
                    itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemName).setText(menuItem.itemName)
            }

            /* Price and Original Price  for the menu items*/

            if (menuItem.discount.equals("0", false)) {
                // Example: price "100", one selected option at 20, menuOrderCount 2 gives (100 +
                // 20) * 2 = 240, shown with the currency symbol.
                val price = (menuItem.price!!.toFloat() + priceCustomization) * menuItem.menuOrderCount
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemPrice).setText(
                    AppUtils.getCurrencySymbol(
                        context
                    ) + (AppUtils.formatPrice(price)))
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemOriginalPrice)
                    .setVisibility(View.GONE)
            } else {
                // With an item discount, the struck-through original uses full option prices while
                // the shown price uses discounted ones; for example, price 100, discount_price 80,
                // and an option costing 30 with a discounted price of 20, at count 2, show 260
                // struck through and 200.
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemOriginalPrice).setVisibility(View.VISIBLE)
                val priceOriginal = (menuItem.price!!.toFloat() + priceCustomizationOriginal) * menuItem.menuOrderCount
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemOriginalPrice).setText(
                    AppUtils.getCurrencySymbol(
                        context
                    ) + (AppUtils.formatPrice(priceOriginal)))
                // The strike-through flag is ORed into the existing paint flags, so the text's
                // other paint flags stay set.
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemOriginalPrice).setPaintFlags(itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemOriginalPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                val priceDiscount = (menuItem.discount_price!! + priceCustomization) * menuItem.menuOrderCount
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemPrice).setText(
                    AppUtils.getCurrencySymbol(
                        context
                    ) +(AppUtils.formatPrice(priceDiscount)))
            }

            // The customise link appears only for items with customisation groups, and it reports
            // through onItemAdded rather than onItemOptionChanged.
            if (menuItem.customizeTypes.size > 0) {
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuCustomizable).setVisibility(View.VISIBLE)
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuCustomizable).setOnClickListener {
                    listener.onItemAdded(
                        menuItem.menuPos,
                        position,
                        menuItem
                    )
                }
            } else {
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuCustomizable).setVisibility(View.GONE)
            }
            // A per-item charge shows only when parcelType is "0" and parcel_charge parses to a
            // value above zero; an empty or null charge hides it, and a non-numeric one throws and
            // ends the bind.
            if (parcelType.equals("0")) {
                if (!menuItem.parcel_charge.isNullOrEmpty()) {
                    val parcelCharge = menuItem.parcel_charge!!.toFloat()
                    if (parcelCharge > 0)
                    {
                        itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuParcelChargeText).setVisibility(View.VISIBLE)
                        val parcelChargeText =
                            context.getResources().getString(R.string.packingCharge) + " " +
                                    AppUtils.getCurrencySymbol(context) + (AppUtils.formatPrice(parcelCharge))
                        itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuParcelChargeText).setText(
                            parcelChargeText)

                    } else itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuParcelChargeText).setVisibility(View.GONE)



                } else {
                    itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuParcelChargeText).setVisibility(View.GONE)
                }
            } else {
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuParcelChargeText).setVisibility(View.GONE)
            }

            // The last row hides its divider line.
            if (menuItems!!.size - 1 == position) {
                itemHolder.itemView.findViewById<View>(ViewIds.rCartMenuItemLineView)
                    .setVisibility(View.GONE)
            } else {
                itemHolder.itemView.findViewById<View>(ViewIds.rCartMenuItemLineView)
                    .setVisibility(View.VISIBLE)
            }

            // A local copy that the plus and minus taps below capture and change, so repeated taps
            // before a rebind count from this copy rather than from the item.
            var quantity = menuItem.menuOrderCount

            if (quantity > 0) {
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemAddText).setText("Add")
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemAddText).setOnClickListener{
                    listener.onItemOptionChanged(menuItem.menuPos, position, 1, menuItem)
                }
                itemHolder.itemView.findViewById<LinearLayout>(ViewIds.rCartMenuQuantityLayout).setVisibility(View.VISIBLE)
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemAddText).setVisibility(View.GONE)
                // Counts below 10 are zero-padded to two digits: 7 shows "07" and 12 shows "12".
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemCount).setText(
                    if (quantity < 10) "0"+quantity.toString() else quantity.toString())

            } else {
                // With no quantity, the add button replaces the quantity controls and reports a
                // quantity of 1.
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemAddText).setText("Add")
                itemHolder.itemView.findViewById<LinearLayout>(ViewIds.rCartMenuQuantityLayout).setVisibility(View.GONE)
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemAddText).setVisibility(View.VISIBLE)
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuItemAddText).setOnClickListener {
                    listener.onItemOptionChanged(menuItem.menuPos, position, 1, menuItem)
                }
            }


            itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuAddItem).setOnClickListener {
                // menuItem.quantity acts as the maximum count; at the limit a toast is shown
                // instead, and this needs the row's context to be an Activity.
                if (quantity < menuItem.quantity) {
                    quantity++
                    listener.onItemOptionChanged(menuItem.menuPos, position, quantity, menuItem)
                } else ToastHelper.showToast(
                    context as Activity,
                    (context as Activity).resources.getString(R.string.Maximum_item_reached)
                )

            }
            itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartMenuRemoveItem).setOnClickListener {
                // At a count of 1 the minus tap reports 0 instead of going lower.
                if (quantity > 1) {
                    quantity--
                    listener.onItemOptionChanged(menuItem.menuPos, position, quantity, menuItem)
                } else {
                    listener.onItemOptionChanged(menuItem.menuPos, position, 0, menuItem)
                }
            }

            itemHolder.itemView.findViewById<ImageView>(ViewIds.rCartDeleteItem).setOnClickListener {
                listener.onItemRemoved(menuItem.menuPos, position, menuItem)
            }

            // A freebie shows the free label and always hides the quantity controls, overriding
            // the visibility set above.
            if (menuItem.is_freebie_item != null && menuItem.is_freebie_item == 1) {
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuFreeItem).setVisibility(View.VISIBLE)
                itemHolder.itemView.findViewById<LinearLayout>(ViewIds.rCartMenuQuantityLayout).setVisibility(View.GONE)
            } else {
                itemHolder.itemView.findViewById<TextView>(ViewIds.rCartMenuFreeItem).setVisibility(View.GONE)
                itemHolder.itemView.findViewById<LinearLayout>(ViewIds.rCartMenuQuantityLayout).setVisibility(if (quantity > 0) View.VISIBLE else View.GONE)
            }
        } catch (e:Exception){}



    }



    override fun getItemCount(): Int {
        return menuItems!!.size
    }

    /**
     * The cast adds no behaviour and throws only for a holder that onCreateViewHolder did not
     * create.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val itemHolder = holder as CartItemViewHolder
        super.onViewAttachedToWindow(itemHolder)
    }


    /**
     * Holds no view references, so each bind looks up its views by id again.
     */
    inner class CartItemViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view)
}
