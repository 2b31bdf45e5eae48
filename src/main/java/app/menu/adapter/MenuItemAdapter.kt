/*
 * Binds a list of restaurant menu items to RecyclerView rows and turns user taps into listener
 * calls. getItemViewType picks one of two row layouts, and onCreateViewHolder inflates the chosen
 * one. onBindViewHolder then fills the row from the item and from adapter-wide flags: ordering
 * status, parcel mode, beverage type and rating. It also wires the add, remove and add-text taps
 * so they report quantity changes or customization requests to MenuItemListener. Per-row click
 * handlers share the quantity and customization state through Ref holders, so onAddClick and the
 * remove handler see the same values that binding set.
 */
package app.menu.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.ride.listeners.MenuItemListener
import app.restaurant.menu.model.RestaurantMenuItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantItemGallery
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The adapter-wide values (showAddButtons, status, flatParcel, beverageType, rating, menuPosition,
 * lastMenuPosition) apply to every row, and menuPosition is passed back to the listener with each
 * row position. Most methods dereference menuItems with !!, so the list must be non-null before
 * the RecyclerView asks for counts, types or binds.
 */
class MenuItemAdapter(
    context1: Context,
    private val menuItems: ArrayList<RestaurantMenuItem>?,
    private var showAddButtons: Boolean, displayImage: Boolean,
    private var status: String, private var flatParcel: String,
    private var beverageType: Int, private var rating: Double,
    private var menuPosition: Int, private var lastMenuPosition: Int, private var menuItemListener: MenuItemListener
) :
    RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder>() {
    /**
     * View type returned for rows that need the image layout. Any other row gets type 0.
     * onCreateViewHolder compares against this value to choose which layout to inflate.
     */
    private val imageViewType: Int

    init {
        imageViewType = 1
    }

    /**
     * Derives the id from the hash of itemId, and uses 0 when itemId is null. Items with null or
     * equal ids therefore share an id, which matters only when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        val id = menuItems!![position].itemId
        return (id?.hashCode() ?: 0).toLong()
    }


    /**
     * A row takes the image layout when the item has a non-empty image or a discount percentage
     * above zero. Example: image empty and discount_percentage "12.5" gives 12.5 > 0, so type 1.
     * An unparsable value such as "abc" falls back to 0f and gives type 0. onBindViewHolder relies
     * on this choice, because it shows the image container for discount-only items.
     */
    override fun getItemViewType(position: Int): Int {
        val item = menuItems!![position]

        val showImage =
            AppUtils.safeString(item.image).isNotEmpty() || (item.discount_percentage != null && item.discount_percentage?.isNotEmpty() == true && (try {
                item.discount_percentage!!.toFloat()
            } catch (e: Exception) {
                0f
            }) > 0)

        return if (showImage) {
            imageViewType
        } else {
            0
        }
    }

    /**
     * Splits on single spaces and upper-cases the first letter of each word in the root locale,
     * putting the spaces back between words. "spicy paneer" becomes "Spicy Paneer". If the first
     * segment is empty, as with a leading space, substring throws and the text comes back
     * unchanged.
     */
    private   fun capitalizeWords(text: String): String {
        return try {
            text.split(" ").mapIndexed { index, s ->
                if (index > 0 && s.isNotEmpty()) {
                    " " + s.substring(0, 1).uppercase(Locale.ROOT) + s.substring(1)
                } else {
                    s.substring(0, 1).uppercase(Locale.ROOT) + s.substring(1)
                }
            }.joinToString("")
        } catch (e: Exception) {
            text
        }
    }

    /**
     * Holds no cached views, so each bind looks its views up again with findViewById.
     */
    inner class MenuItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

   companion object {
        /**
         * Shared by the plus button of every row. The Ref holders are the same objects the row's
         * other click handlers capture, so an increment made here shows up in later taps on that
         * row. The count rises by one per tap until it reaches menuItem.quantity. Example:
         * quantity 3 and count 2 gives 3 and a listener call, and the next tap shows the maximum
         * toast. The toast path casts context to Activity, so the row must sit inside an Activity.
         */
        @JvmStatic
        fun onAddClick(
            isCustomizationItem: Ref.BooleanRef,
            itemQty: Ref.IntRef,
            menuItem: RestaurantMenuItem,
            adapter: MenuItemAdapter,
            position: Int,
            context: Context
        ) {
            // Customizable items never change the count here. The listener is told through
            // onCustomizeItem instead.
            if (!isCustomizationItem.element!!) {
                if (itemQty.element!! < menuItem.quantity!!) {
                    itemQty.element = itemQty.element!! + 1
                    adapter.menuItemListener.onItemCountChanged(
                        menuItem,
                        adapter.menuPosition,
                        position,
                        itemQty.element
                    )
                } else {
                    ToastHelper.showToast(
                        context as Activity,
                        context.resources.getString(R.string.Maximum_item_reached)
                    )
                }
            } else {
                adapter.menuItemListener.onCustomizeItem(menuItem, adapter.menuPosition, position)
            }
        }
    }

    /**
     * Rebinding a recycled row sets every view's visibility and text on each pass, so values left
     * from an earlier item are overwritten. The click handlers made here capture this bind's
     * position, item and Ref holders.
     */
    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val context = holder.itemView.context

        // Captured by the add-text, plus and minus handlers. It is set only inside the
        // showAddButtons branch, so when that flag is off it keeps its default value of false.
        val isCustomizationItem = Ref.BooleanRef()
        var isItemSoldOut = false

            // Writes the adapter's beverageType into the item itself, so the model carries it when
            // the listener receives the item.
            menuItems!![position]?.beverageItem = beverageType

            val menuItem = menuItems[position]

            if (!menuItem.itemName.isNullOrEmpty()) {
                val txtItemName = holder.itemView.findViewById<TextView>(ViewIds.rMenuItemName)
                txtItemName.text = capitalizeWords(menuItem.itemName!!)
            }

            // Item type "0" shows the veg icon and "1" the non-veg icon. Any other value, or null,
            // hides the icon.
            if (menuItem.itemType != null) {
                if (menuItem.itemType.equals("0")) {
                    val imgVegNonVeg =
                        holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemFoodType)
                    imgVegNonVeg.setImageResource(R.drawable.ic_veg)
                    holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemFoodType)
                        .visibility = View.VISIBLE
                } else if (menuItem.itemType.equals("1")) {

                    val imgVegNonVeg =
                        holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemFoodType)
                    imgVegNonVeg.setImageResource(R.drawable.ic_non_veg)
                    holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemFoodType)
                        .visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemFoodType).visibility =
                        View.GONE
                }
            } else {
                holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemFoodType).visibility =
                    View.GONE
            }

            if (!menuItem.itemDescription.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc).text =
                    capitalizeWords(menuItem.itemDescription!!)

                // The line count is known only after layout, so it is read in a posted runnable,
                // and only on the first bind of each item. The result is kept in showMoreButton.
                // Later binds skip the measurement and just cap the text at two lines.
                if (!menuItem.isDescriptionUpdate) {
                    menuItem.isDescriptionUpdate = true
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc).post {
                        val lineCount =
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc).lineCount
                        if (lineCount > 2) {
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc)
                                .setMaxLines(2)
                            menuItem.showMoreButton = true
                        } else {
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).visibility =
                                View.GONE
                            menuItem.showMoreButton = false
                        }
                    }
                } else {
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc).setMaxLines(2)
                }

                // On the first bind this reads the showMoreButton value from before measurement.
                // The posted runnable above then corrects the read-more visibility once layout is
                // done.
                if (menuItem.showMoreButton) {
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).text =
                        context?.resources?.getString(R.string.show_more)
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).visibility =
                        View.GONE
                }

                // Local to this bind, so every rebind starts collapsed at two lines with the "show
                // more" label, even if the user had expanded the row earlier.
                var isTextViewClicked = false
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore)
                    .setOnClickListener {
                        if (isTextViewClicked) {
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc)
                                .setMaxLines(2)
                            isTextViewClicked = false
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).text =
                                context?.resources?.getString(R.string.show_more)
                        } else {
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc)
                                .setMaxLines(Integer.MAX_VALUE)
                            isTextViewClicked = true
                            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).text =
                                context?.resources?.getString(R.string.show_less)
                        }
                    }

            } else {
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDesc).visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemDescReadMore).visibility =
                    View.GONE
            }

            // A discount of exactly "0" shows only the regular price. Any other value, including
            // null, shows the regular price struck through and discount_price as the current
            // price, so discount_price must be non-null then. price must be a parsable number in
            // both cases.
            if (menuItem.discount.equals("0")) {
                val text = AppUtils.getCurrencySymbol(context) + AppUtils.formatPrice(
                    menuItem.price!!.toFloat()
                )
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemPrice).text = text
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemOriginalPrice).visibility =
                    View.GONE
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemOriginalPrice).visibility =
                    View.VISIBLE
                val text = AppUtils.getCurrencySymbol(context) + AppUtils.formatPrice(
                    menuItem.price!!.toFloat()
                )
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemOriginalPrice).text = text
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemOriginalPrice).paintFlags =
                    holder.itemView.findViewById<TextView>(
                        ViewIds.rMenuItemOriginalPrice
                    ).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                val priceText = AppUtils.getCurrencySymbol(context) + AppUtils.formatPrice(
                    menuItem.discount_price!!
                )
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemPrice).text = priceText
            }


            // When add buttons are off, the whole add area is hidden and the customization and
            // sold-out flags keep their defaults.
            if (showAddButtons) {
                // A positive isCustomization marks the item customizable. Taps then go to
                // onCustomizeItem instead of changing the count.
                if (menuItem.isCustomization > 0) {
                    isCustomizationItem.element = true
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuCustomizable).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuCustomizable).text =
                        context?.resources?.getString(R.string.customizable)
                } else {
                    isCustomizationItem.element = false
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuCustomizable).visibility =
                        View.GONE
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuCustomizable).text = ""
                }

                if (status == "1") {
                    holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuAddItemLayout).visibility =
                        View.VISIBLE
                    // An item counts as sold out when isSoldOut is "1", or when is_available is
                    // anything other than "1", including null or empty. Example: isSoldOut null
                    // and is_available "0" gives sold out.
                    isItemSoldOut =
                        (!menuItem.isSoldOut.isNullOrEmpty() && menuItem.isSoldOut.equals("1")) ||
                                !(!menuItem.is_available.isNullOrEmpty() && menuItem.is_available.equals("1"))

                    if (isItemSoldOut) {
                        holder.itemView.findViewById<TextView>(ViewIds.rMenuCustomizable).visibility =
                            View.GONE
                        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).text =
                            context?.resources?.getString(R.string.soldOutItem)
                        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText)
                            .setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.sold_out_text_color
                                )
                            )
                        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText)
                            .background = context.getDrawable(R.drawable.sold_out_item_square_button)
                    } else {
                        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).text =
                            context?.resources?.getString(R.string.addItem)
                        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText)
                            .setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.additem_text_color
                                )
                            )
                        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText)
                            .background = context.getDrawable(R.drawable.add_item_square_button)
                    }
                } else {
                    // Any status other than "1" shows every row as sold out, whatever the item's
                    // own fields say.
                    holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuAddItemLayout).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuCustomizable).visibility =
                        View.GONE
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).text =
                        context?.resources?.getString(R.string.soldOutItem)
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.sold_out_text_color
                        )
                    )
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).background =
                        context.getDrawable(R.drawable.sold_out_item_square_button)
                    isItemSoldOut = true
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuAddItemLayout).visibility =
                    View.GONE
            }

            // Per-item packing charges are shown only when flatParcel is "0" and the item's
            // parcel_charge parses to more than zero. A non-numeric charge would throw here.
            if (flatParcel == "0") {
                if (!menuItem.parcel_charge.isNullOrEmpty() && menuItem.parcel_charge?.toFloat()!! > 0) {
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuParcelChargeText).visibility =
                        View.VISIBLE
                    val text = context?.resources?.getString(R.string.packingCharge) + " " +
                            AppUtils.getCurrencySymbol(context) + AppUtils.formatPrice(
                        menuItem.parcel_charge!!.toFloat()
                    )
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuParcelChargeText).text = text
                } else {
                    holder.itemView.findViewById<TextView>(ViewIds.rMenuParcelChargeText).visibility =
                        View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.rMenuParcelChargeText).visibility =
                    View.GONE
            }

            // timeSlot must be non-null. A non-empty slot hides the add area, even if it was shown
            // above, and shows the selling time. Later the image is also greyed out.
            val isTimeSlotAvailable = menuItem.timeSlot!!.isNotEmpty()

            if (isTimeSlotAvailable) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuAddItemLayout).visibility =
                    View.GONE
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuTimeSlotLayout).visibility =
                    View.VISIBLE
                val text = context?.resources?.getString(R.string.sellingTime) + " " +
                        menuItem.timeSlot
                holder.itemView.findViewById<TextView>(ViewIds.rMenuTimeSlotText).text = text
            } else {
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuTimeSlotLayout).visibility =
                    View.GONE
            }

            // A beverageType of 0 crops the image to fill. Other values fit the whole image inside
            // the view.
            if (beverageType == 0) {
                holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage).scaleType =
                    ImageView.ScaleType.CENTER_CROP
            } else {
                holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage).scaleType =
                    ImageView.ScaleType.FIT_CENTER
            }

            val isImageVisible: Boolean

            if (AppUtils.safeString(menuItem.image).isNotEmpty()) {

                // The disk cache keeps the original source data. The same placeholder drawable is
                // shown while loading and on failure.
                val options = RequestOptions()
                options.placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).error(
                        R.drawable.ic_place_holder
                    )

                // Center-crops and then rounds the corners with a 10-pixel radius, overriding the
                // view's own scale type for the loaded bitmap.
                Glide.with(context)
                    .load(AppUtils.safeString(menuItem.image))
                    .transform(
                        CenterCrop(),
                        RoundedCorners(10)
                    )
                    .apply(options)
                    .into(holder.itemView.findViewById(ViewIds.rMenuItemImage))

                isImageVisible = true
                holder.itemView.findViewById<RelativeLayout>(ViewIds.rMenuImageLayout).visibility = View.VISIBLE

                // grey out the image of items that cannot be ordered right now
                if (isItemSoldOut || isTimeSlotAvailable) {
                    // A saturation of 0 turns the image greyscale. This marks items that are sold
                    // out or limited to a selling time.
                    holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage).setColorFilter(
                        ColorMatrixColorFilter(
                            ColorMatrix().apply { setSaturation(0f) })
                    )
                } else {
                    // The filter is cleared in every other case, so a recycled view never keeps
                    // the grey look from another item.
                    holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage)
                        .setColorFilter(null)
                }

            } else {
                holder.itemView.findViewById<RelativeLayout>(ViewIds.rMenuImageLayout).visibility =
                    View.GONE
                isImageVisible = false
                holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage).setColorFilter(null)
            }

            var discountValue = ""

            // Parsed the same way as in getItemViewType, so a discount badge appears exactly when
            // the row got the image layout for a discount.
            val isItemHasDiscount = (!menuItem.discount_percentage.isNullOrEmpty() && (try {
                menuItem.discount_percentage!!.toFloat()
            } catch (e: Exception) {
                0f
            }) > 0)

            if (isItemHasDiscount) {
                // Uses the raw string, so "15" becomes "15% OFF" in the badge below.
                discountValue = menuItem.discount_percentage + "%"
            }

            if (isImageVisible && isItemHasDiscount) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuOfferBatch1).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuOfferBatch2).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(ViewIds.rMenuDiscountText).text =
                    "$discountValue OFF"
            } else if (isItemHasDiscount) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuOfferBatch1).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuOfferBatch2).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(ViewIds.rMenuDiscountText).text =
                    "$discountValue OFF"

                holder.itemView.findViewById<RelativeLayout>(ViewIds.rMenuImageLayout).visibility = View.VISIBLE

                if (isItemSoldOut || isTimeSlotAvailable) {
                    holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage).setColorFilter(
                        ColorMatrixColorFilter(
                            ColorMatrix().apply { setSaturation(0f) })
                    )
                } else {
                    holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage)
                        .setColorFilter(null)
                }
                // Clears any Glide load still pending for this recycled view before the
                // placeholder is set, so a late image from another item cannot replace it.
                Glide.with(context).clear(holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage))
                holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage)
                    .setImageResource(R.drawable.ic_place_holder)
            } else {
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuOfferBatch1).visibility =
                    View.GONE
                holder.itemView.findViewById<LinearLayout>(ViewIds.rMenuOfferBatch2).visibility =
                    View.GONE
            }

            // Any non-zero promotion status shows the item's promotion message. Zero hides it.
            if (menuItem.item_promotion_status != 0) {
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemPromotion).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemPromotion).text =
                    menuItem.item_promotion_status_msg
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.rMenuItemPromotion).visibility =
                    View.GONE
            }

        //check item is last item to avoid a line at end
        holder.itemView.findViewById<View>(ViewIds.rMenuItemLineView).visibility = if (menuItems.size - 1 == position) View.GONE else View.VISIBLE

        //set price text size based on rating
        val textSize = if ((rating > 0) && (rating < 5)) 15f else 17f
        // setTextSize(float) uses sp. A rating strictly between 0 and 5 gives 15, so 4.2 gives 15,
        // while 0 or 5 gives 17.
        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemPrice).setTextSize(textSize)
        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemOriginalPrice).setTextSize(textSize)

        // The add text only acts on items that are not sold out. Plain items start at a quantity
        // of 1, and customizable items go to onCustomizeItem.
        holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).setOnClickListener {
            // Sold-out rows ignore the tap. A plain item is reported with a count of 1. A
            // customizable item is sent to onCustomizeItem.
            if (!isItemSoldOut) {
                if (isCustomizationItem.element!!) {
                    menuItemListener.onCustomizeItem(menuItem, menuPosition, position)
                } else {
                    menuItemListener.onItemCountChanged(menuItem, menuPosition, position, 1)
                }
            }
        }

        // Seeded from the item's current order count. onAddClick and the minus handler then change
        // this shared holder in place between rebinds.
        val itemQty = Ref.IntRef()
        itemQty.element = menuItem.menuOrderCount

        // The stepper replaces the add text only for plain, orderable items that already have a
        // count. Customizable items always keep the add text.
        if (itemQty.element!! > 0 && !isCustomizationItem.element!! && !isItemSoldOut) {
            holder.itemView.findViewById<LinearLayout>(ViewIds.itemQuantityLayout).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).visibility = View.GONE

            // Pads single digits with a leading zero, so 7 shows as "07" and 12 as "12".
            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemCount).text =
                if (itemQty.element!! < 10) "0" + itemQty.element else itemQty.element.toString()
        } else {
            holder.itemView.findViewById<LinearLayout>(ViewIds.itemQuantityLayout).visibility = View.GONE
            holder.itemView.findViewById<TextView>(ViewIds.rMenuItemAddText).visibility = View.VISIBLE
        }

        holder.itemView.findViewById<ImageView>(ViewIds.rMenuAddItem)
            .setOnClickListener { onAddClick(isCustomizationItem, itemQty, menuItem, this, position, context) }
            // Above 1 the count drops by one and is reported. At 1 the listener receives 0, while
            // the local holder keeps 1. Customizable items go to onCustomizeItem instead.
            holder.itemView.findViewById<ImageView>(ViewIds.rMenuRemoveItem).setOnClickListener {
            if (!isCustomizationItem.element!!) {
                if (itemQty.element!! > 1) {
                    itemQty.element = itemQty.element!! - 1
                    menuItemListener.onItemCountChanged(menuItem, menuPosition, position, itemQty.element)
                } else {
                    menuItemListener.onItemCountChanged(menuItem, menuPosition, position, 0)
                }
            } else {
                menuItemListener.onCustomizeItem(menuItem, menuPosition, position)
            }
        }



            // The bottom layout appears only on the last row, and only when lastMenuPosition equals
            // menuPosition.
            holder.itemView.findViewById<View>(ViewIds.resMenuBottomLayout).visibility = if (lastMenuPosition == menuPosition && menuItems.size - 1 == position) View.VISIBLE else View.GONE


            // Tapping the image opens the gallery only when the item has at least one extra image.
            // The list goes in the "imageList" extra.
            holder.itemView.findViewById<ImageView>(ViewIds.rMenuItemImage)
                .setOnClickListener {
                    if (menuItem.itemImages?.isEmpty() == false) {
                        val intent = Intent(context, RestaurantItemGallery::class.java)
                        intent.putExtra("imageList", menuItem.itemImages)
                        context.startActivity(intent)
                    }
                }
    }


    /**
     * Type 1 inflates the image layout and anything else the plain layout, matching the two values
     * getItemViewType can return.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        var menuItemViewHolder: MenuItemViewHolder? = null
        if (viewType == imageViewType) {
            val templateView: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.res_menu_item_image_new_one, parent, false)
            menuItemViewHolder = MenuItemViewHolder(templateView)
        } else {
            val templateView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.res_menu_item_new_one, parent, false)
            menuItemViewHolder = MenuItemViewHolder(templateView)
        }
        return menuItemViewHolder
    }


    /**
     * Only defers to the base class.
     */
    override fun onViewAttachedToWindow(holder: MenuItemViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Throws if the list is null, since it is dereferenced with !!.
     */
    override fun getItemCount(): Int {
        return menuItems!!.size
    }

    /**
     * Only forwards to the base class. getItemId above supplies the ids when stable ids are
     * enabled.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }
}
