/*
 * Shows restaurant menu items as RecyclerView rows, and picks between two row layouts depending on
 * whether an item has an image or a positive discount. getItemViewType and onCreateViewHolder
 * share imageItemViewType, so each item gets the matching layout. onBindViewHolder then fills that
 * row from the item and from state given to the constructor: the parcel-charge mode, the average
 * rating and the restaurant and search status in searchItemData. Row clicks go to
 * menuItemListener, and clicks on the picture open a gallery of the item's images. The
 * description's measured line count is cached on the item, so the measuring runs only on its first
 * bind.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantItemGallery;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.ui.ids.ViewIds;
import app.ride.listeners.CompletionListener;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.restaurant.menu.model.MenuItemImage;
import app.booking.model.Restaurant;
import app.order.model3.MenuItemResponse;
import app.imagepicker.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MenuItemAdapter extends RecyclerView.Adapter {
    /**
     * Backs every position. It must be non-null, because item count, view type and binding all
     * assert it before use.
     */
    public final ArrayList<RestaurantMenuItem> menuItems;
    /**
     * Only the exact value "0" turns on the per-item packing charge line. Any other value hides
     * that line.
     */
    public String flatParcel;
    /**
     * Only changes the price text size. Values strictly between 0 and 5 give the smaller size.
     */
    public double averageRating;
    /**
     * Holds the restaurant open status and an item status. Together they decide whether the add or
     * sold-out control is shown.
     */
    public MenuItemResponse.ItemWithRestaurant searchItemData;
    public CompletionListener menuItemListener;
    /**
     * Must match the check in onCreateViewHolder. Any other value returned by getItemViewType gets
     * the plain layout.
     */
    public final int imageItemViewType = 1;

    /**
     * Stores no view references. Every bind looks up its views again through findViewById on
     * itemView.
     */
    public final class MenuItemViewHolder extends RecyclerView.ViewHolder {


        public MenuItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(MenuItemAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 0 (plain layout) only when the item has no image and no discount above zero.
        // Otherwise it gives 1. Examples: no image with discount "15" gives 1; no image with
        // discount "abc" fails to parse, stays at 0 and gives 0; any item with an image gives 1.
        ArrayList<RestaurantMenuItem> arrayList = this.menuItems;
        Intrinsics.checkNotNull(arrayList);
        Object obj = arrayList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mDataList!!.get(position)");
        RestaurantMenuItem menuItem = (RestaurantMenuItem) obj;

        boolean noImage = AppUtils.INSTANCE.imageUrl(menuItem.image).length() == 0;
        // Items without an image still use the image layout when they carry a discount
        if (noImage) {
            String discountPercentage = menuItem.discount_percentage;
            boolean hasDiscount = !(discountPercentage == null || discountPercentage.length() == 0);
            if (hasDiscount) {
                // A discount that can't be parsed leaves the value at 0, so that item counts as
                // having no discount.
                float discount = 0.0f;
                try {
                    String discountPercentage2 = menuItem.discount_percentage;
                    Intrinsics.checkNotNull(discountPercentage2);
                    discount = Float.parseFloat(discountPercentage2);
                } catch (Exception e) {
                }
                hasDiscount = discount > 0.0f;
            }
            if (!hasDiscount) {
                return 0;
            }
        }
        return imageItemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast assumes onCreateViewHolder made every holder. Any exception later in this
        // method is caught at the end, so binding stops at that point and the row's remaining
        // views keep what they last showed.
        MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            Context context = holder.itemView.getContext();
            ArrayList<RestaurantMenuItem> arrayList = this.menuItems;
            Intrinsics.checkNotNull(arrayList);
            Object obj = arrayList.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList!!.get(position)");
            final RestaurantMenuItem menuItem = (RestaurantMenuItem) obj;

            // An empty or null name leaves the recycled row showing the text from its previous
            // item.
            String itemNameValue = menuItem.getItemName();
            boolean notExact = itemNameValue == null || itemNameValue.length() == 0;
            if (!notExact) {
                ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemName)).setText(menuItem.getItemName());
            }

            // An item type starting with "0" shows the veg icon and one starting with "1" shows
            // the non-veg icon. A null type or any other value hides the icon.
            if (menuItem.getItemType() != null) {
                boolean zStartsWith$default = StringsKt.startsWith(menuItem.getItemType(), "0", false);
                if (zStartsWith$default) {
                    ((ImageView) holder.itemView.findViewById(ViewIds.rMenuItemFoodType)).setImageResource(R.drawable.ic_veg);
                    holder.itemView.findViewById(ViewIds.rMenuItemFoodType).setVisibility(View.VISIBLE);
                } else {
                    boolean zStartsWith$default2 = StringsKt.startsWith(menuItem.getItemType(), "1", false);
                    if (zStartsWith$default2) {
                        ((ImageView) holder.itemView.findViewById(ViewIds.rMenuItemFoodType)).setImageResource(R.drawable.ic_non_veg);
                        holder.itemView.findViewById(ViewIds.rMenuItemFoodType).setVisibility(View.VISIBLE);
                    } else {
                        holder.itemView.findViewById(ViewIds.rMenuItemFoodType).setVisibility(View.GONE);
                    }
                }
            } else {
                holder.itemView.findViewById(ViewIds.rMenuItemFoodType).setVisibility(View.GONE);
            }

            String descValue = menuItem.getItemDescription();
            if (descValue != null && descValue.length() != 0) {
                holder.itemView.findViewById(ViewIds.rMenuItemDesc).setVisibility(View.VISIBLE);
                String desc = menuItem.getItemDescription();
                ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemDesc)).setText(desc);

                // The line count is only known after layout, so the check is posted to run later.
                // The flag on the item stops later binds of the same item from measuring again.
                // When the text is longer than two lines, the check cuts it to two lines and
                // records that a read-more control is needed.
                if(!menuItem.isDescriptionUpdate()){
                    menuItem.setDescriptionUpdate(true);
                    ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemDesc)).post(() -> {
                        if (((TextView)holder.itemView.findViewById(ViewIds.rMenuItemDesc)).getLineCount() > 2) {
                            holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore).setVisibility(View.VISIBLE);
                            ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemDesc)).setMaxLines(2);
                            menuItem.showMoreButton = true;
                        } else {
                            holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore).setVisibility(View.GONE);
                            menuItem.showMoreButton = false;
                        }
                    });
                } else {
                    ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemDesc)).setMaxLines(2);
                }

                // On an item's first bind, the posted check has not run yet at this point. The
                // read-more visibility that the check sets itself then takes effect once it runs.
                if(menuItem.isShowMoreButton()){
                    ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore)).setText(context.getResources().getString(R.string.show_more));
                    holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore).setVisibility(View.GONE);
                }

                // Toggles the description between two lines and its full length
                kotlin.jvm.internal.Ref.BooleanRef isTextViewClicked = new kotlin.jvm.internal.Ref.BooleanRef();
                // The clicked state is created fresh on each bind, so after rebinding the first
                // tap always expands the text to its full length, and the next tap collapses it
                // back to two lines.
                holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore).setOnClickListener(view -> {
                    if (isTextViewClicked.element) {
                        ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemDesc)).setMaxLines(2);
                        isTextViewClicked.element = false;
                        ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore)).setText(context.getResources().getString(R.string.show_more));
                    } else {
                        ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemDesc)).setMaxLines(Integer.MAX_VALUE);
                        isTextViewClicked.element = true;
                        ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore)).setText(context.getResources().getString(R.string.show_less));
                    }
                });

            } else {
                holder.itemView.findViewById(ViewIds.rMenuItemDesc).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.rMenuItemDescReadMore).setVisibility(View.GONE);
            }

            // A discount starting with "0" shows just the parsed price. Anything else shows the
            // price with strike-through next to getDiscountPrice. Example: price "120" and a
            // discount price of 99 show the currency prefix before 120 struck through, then 99. A
            // price that can't be parsed throws, which ends the bind.
            boolean onlyNumbers = StringsKt.startsWith(menuItem.getDiscount(), "0", false);
            if (onlyNumbers) {
                String priceString = menuItem.getPrice();
                Intrinsics.checkNotNull(priceString);
                float price = Float.parseFloat(priceString);
                String fPrice = AppUtils.INSTANCE.currencyPrefix(context)+AppUtils.INSTANCE.priceText(price);
                ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemPrice)).setText(fPrice);
                holder.itemView.findViewById(ViewIds.rMenuItemOriginalPrice).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(ViewIds.rMenuItemOriginalPrice).setVisibility(View.VISIBLE);
                String priceValue = menuItem.getPrice();
                Intrinsics.checkNotNull(priceValue);
                float price = Float.parseFloat(priceValue);
                String fPrice = AppUtils.INSTANCE.currencyPrefix(context)+AppUtils.INSTANCE.priceText(price);
                ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemOriginalPrice)).setText(fPrice);
                ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemOriginalPrice)).setPaintFlags(((TextView) holder.itemView.findViewById(ViewIds.rMenuItemOriginalPrice)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Float discountPriceValue = menuItem.getDiscountPrice();
                Intrinsics.checkNotNull(discountPriceValue);
                float discountPrice = discountPriceValue;
                String fPrice1 = AppUtils.INSTANCE.currencyPrefix(context)+AppUtils.INSTANCE.priceText(discountPrice);
                ((TextView) holder.itemView.findViewById(ViewIds.rMenuItemPrice)).setText(fPrice1);
            }

            holder.itemView.findViewById(ViewIds.rMenuCustomizable).setVisibility(View.GONE);

            // Example: with flatParcel "0" and parcel charge "12.5", the line shows the
            // packingCharge string, a space, the currency prefix and the price text for 12.5.
            // Empty or zero charges hide the line.
            if (flatParcel.equals("0")) {
                String parcelChargeString = menuItem.getParcelCharge();
                boolean notParcel = parcelChargeString == null || parcelChargeString.length() == 0;
                if (!notParcel) {
                    String parcelChargeValue = menuItem.getParcelCharge();
                    Intrinsics.checkNotNull(parcelChargeValue);
                    float parcelCharge = Float.parseFloat(parcelChargeValue);
                    if (parcelCharge > 0f) {
                        holder.itemView.findViewById(ViewIds.rMenuParcelChargeText).setVisibility(View.VISIBLE);
                        String pcl = context.getResources().getString(R.string.packingCharge) +" "+ AppUtils.INSTANCE.currencyPrefix(context) + AppUtils.INSTANCE.priceText(parcelCharge);
                        ((TextView)holder.itemView.findViewById(ViewIds.rMenuParcelChargeText)).setText(pcl);
                    } else {
                        holder.itemView.findViewById(ViewIds.rMenuParcelChargeText).setVisibility(View.GONE);
                    }
                } else {
                    holder.itemView.findViewById(ViewIds.rMenuParcelChargeText).setVisibility(View.GONE);
                }
            } else {
                holder.itemView.findViewById(ViewIds.rMenuParcelChargeText).setVisibility(View.GONE);
            }

            // Both layouts start hidden on every bind. The blocks below show one of them again
            // only when they apply, so recycled rows don't keep the previous item's state.
            holder.itemView.findViewById(ViewIds.rMenuAddItemLayout).setVisibility(View.GONE);
            holder.itemView.findViewById(ViewIds.rMenuTimeSlotLayout).setVisibility(View.GONE);

            ((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage)).setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Stays false when the restaurant is closed. It drives the greyscale image filter
            // further down.
            boolean isSoldOut = false;
            Restaurant restaurantDetails = searchItemData.getRestaurantDetails();
            Intrinsics.checkNotNull(restaurantDetails);
            // The add control only appears when the restaurant open status is "1". Then, if the
            // status does not start with "1", the item is labelled sold out whatever its own flags
            // say.
            if(restaurantDetails.getOpenStatus().equals("1")){
                boolean online = StringsKt.startsWith(searchItemData.getStatus(), "1", false);
                if (online) {
                    holder.itemView.findViewById(ViewIds.rMenuAddItemLayout).setVisibility(View.VISIBLE);
                    String soldOutValue = menuItem.getIsSoldOut();
                    boolean soldOutString = soldOutValue == null || soldOutValue.length() == 0;
                    // Starts as sold out and is cleared only when the sold-out flag doesn't start
                    // with "1" and the available flag does. Examples: sold-out "0" with available
                    // "1" is available; sold-out "" with available "1" is available; available "0"
                    // or empty is sold out.
                    isSoldOut = true;
                    if (!(!soldOutString && StringsKt.startsWith(menuItem.getIsSoldOut(), "1", false))) {
                        String availableString = menuItem.getIsAvailable();
                        boolean notAvailable = availableString == null || availableString.length() == 0;
                        if (!notAvailable && StringsKt.startsWith(menuItem.getIsAvailable(), "1", false)){
                            isSoldOut = false;
                        }
                    }
                    if (isSoldOut) {
                        // Set sold out item
                        ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemAddText)).setText(context.getResources().getString(R.string.soldOutItem));
                        ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemAddText)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.sold_out_text_color));
                        holder.itemView.findViewById(ViewIds.rMenuItemAddText).setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.sold_out_item_square_button));
                    } else {
                        // Set available item
                        ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemAddText)).setText(context.getResources().getString(R.string.addItem));
                        ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemAddText)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.additem_text_color));
                        holder.itemView.findViewById(ViewIds.rMenuItemAddText).setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.add_item_square_button));
                        holder.itemView.findViewById(ViewIds.rMenuAddItemLayout).setVisibility(View.GONE);
                    }
                } else {
                    holder.itemView.findViewById(ViewIds.rMenuAddItemLayout).setVisibility(View.VISIBLE);
                    ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemAddText)).setText(context.getResources().getString(R.string.soldOutItem));
                    ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemAddText)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.sold_out_text_color));
                    holder.itemView.findViewById(ViewIds.rMenuItemAddText).setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.sold_out_item_square_button));
                    isSoldOut = true;
                }
            } else {
                holder.itemView.findViewById(ViewIds.rMenuAddItemLayout).setVisibility(View.GONE);
            }

            // This runs after the sold-out block on purpose: a non-empty time slot hides the add
            // layout again and shows the selling-time text instead. A null time slot throws here
            // and ends the bind.
            String timeSlot = menuItem.getTimeSlot();
            Intrinsics.checkNotNull(timeSlot);
            boolean notTimeSlot = timeSlot.length() == 0;
            boolean isItemImage = false;
            if (!notTimeSlot) {
                holder.itemView.findViewById(ViewIds.rMenuAddItemLayout).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.rMenuTimeSlotLayout).setVisibility(View.VISIBLE);
                String timeSlotText = context.getResources().getString(R.string.sellingTime) + " " + timeSlot;
                ((TextView)holder.itemView.findViewById(ViewIds.rMenuTimeSlotText)).setText(timeSlotText);
            } else {
                holder.itemView.findViewById(ViewIds.rMenuTimeSlotLayout).setVisibility(View.GONE);
            }

            String imageUrl = AppUtils.INSTANCE.imageUrl(menuItem.getImage());
            boolean pictureAvail = imageUrl.length() == 0;
            if (!pictureAvail) {
                // Glide shows the placeholder while loading and on error. It caches the downloaded
                // source data on disk and center-crops before rounding the corners with a radius
                // of 10.
                com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
                options.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
                isItemImage = true;
                com.bumptech.glide.Glide.with(context).load(imageUrl).transform(new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10)).apply(options).into((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage));
                holder.itemView.findViewById(ViewIds.rMenuImageLayout).setVisibility(View.VISIBLE);

                // Sold-out and time-limited items are shown in greyscale
                if (!isSoldOut && notTimeSlot) {
                    ((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage)).setColorFilter(null);
                } else {
                    // A saturation of 0 turns the image grey. The explicit null filter in the
                    // other branch is needed because recycled image views keep their last filter.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0f);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    ((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage)).setColorFilter(filter);
                }
            } else {
                // With no image the picture area is hidden, unless the discount branch below shows
                // it again with a placeholder.
                holder.itemView.findViewById(ViewIds.rMenuImageLayout).setVisibility(View.GONE);
                ((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage)).setColorFilter(null);
            }

            String discountPercent = menuItem.getDiscountPercentage();

            // Becomes true only for a percentage that parses to above zero. Example: "20" becomes
            // "20%" and then the badge reads "20% OFF"; "0", "" or "x" hide the badge.
            boolean validDiscountValue = true;

            if (discountPercent != null && discountPercent.length() != 0) {
                float discountPer = 0f;
                try {
                    discountPer = Float.parseFloat(menuItem.getDiscountPercentage());
                } catch (Exception ignored) {
                }

                if (discountPer > 0f) {
                    discountPercent = menuItem.getDiscountPercentage() + "%";
                } else {
                    validDiscountValue = false;
                }
            } else {
                validDiscountValue = false;
            }

            if (isItemImage && validDiscountValue) {
                holder.itemView.findViewById(ViewIds.rMenuOfferBatch1).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ViewIds.rMenuOfferBatch2).setVisibility(View.VISIBLE);
                ((TextView)holder.itemView.findViewById(ViewIds.rMenuDiscountText)).setText(discountPercent + " OFF");

            } else if (validDiscountValue) {
                holder.itemView.findViewById(ViewIds.rMenuOfferBatch1).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ViewIds.rMenuOfferBatch2).setVisibility(View.VISIBLE);
                ((TextView)holder.itemView.findViewById(ViewIds.rMenuDiscountText)).setText(discountPercent + " OFF");

                holder.itemView.findViewById(ViewIds.rMenuImageLayout).setVisibility(View.VISIBLE);

                if (!isSoldOut && notTimeSlot) {
                    ((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage)).setColorFilter(null);
                } else {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0f);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    ((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage)).setColorFilter(filter);
                }

                ((ImageView)holder.itemView.findViewById(ViewIds.rMenuItemImage)).setImageResource(R.drawable.ic_place_holder);

            } else {
                holder.itemView.findViewById(ViewIds.rMenuOfferBatch1).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.rMenuOfferBatch2).setVisibility(View.GONE);
            }

            // Any non-zero promotion status shows the item's promotion message. Zero hides it.
            if (menuItem.getItemPromotionStatus() != 0) {
                holder.itemView.findViewById(ViewIds.rMenuItemPromotion).setVisibility(View.VISIBLE);
                ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemPromotion)).setText(menuItem.getItemPromotionStatusMsg());
            } else {
                holder.itemView.findViewById(ViewIds.rMenuItemPromotion).setVisibility(View.GONE);
            }

            holder.itemView.findViewById(ViewIds.rMenuItemLineView).setVisibility(View.GONE);
            float fontSize;
            // setTextSize with a plain float is in scaled pixels. Example: a rating of 4.2 gives
            // 15; ratings of 0 or 5 give 17. The original price always uses the same size as the
            // price.
            if (averageRating > 0 && averageRating < 5) {
                fontSize = 15;
                ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemPrice)).setTextSize(fontSize);
            } else {
                fontSize = 17;
                ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemPrice)).setTextSize(fontSize);
            }
            ((TextView)holder.itemView.findViewById(ViewIds.rMenuItemOriginalPrice)).setTextSize(fontSize);
            holder.itemView.findViewById(ViewIds.resMenuBottomLayout).setVisibility(View.GONE);

            // This runs on click, after binding has returned, so the bind's catch does not cover
            // it. It opens the gallery only when the item has at least one image, and passes the
            // list under the "imageList" extra.
            holder.itemView.findViewById(ViewIds.rMenuItemImage).setOnClickListener(view -> {
                Intrinsics.checkNotNull(menuItem.itemImages);
                if(!menuItem.itemImages.isEmpty()){
                    Intent intent = new Intent(context, RestaurantItemGallery.class);
                    ArrayList<MenuItemImage> imageList = menuItem.itemImages;
                    Intrinsics.checkNotNull(imageList);
                    intent.putExtra("imageList",imageList);
                    context.startActivity(intent);
                }
            });

            // The listener gets no position or item, so it can't tell which row was tapped.
            holder.itemView.setOnClickListener(view -> menuItemListener.onComplete());
        } catch (Exception e){
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the image row layout. Every other type, including 0, inflates the plain
        // row.
        Intrinsics.checkNotNullParameter(parent, "parent");
        MenuItemViewHolder holder;
        if(viewType == imageItemViewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_menu_item_image_new_one, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new MenuItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_menu_item_new_one, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new MenuItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Only adds the cast and the null check before deferring to the base class. A holder of
        // another type would fail the cast.
        MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        // Throws when menuItems is null, and gives 0 rows for an empty list.
        ArrayList<RestaurantMenuItem> arrayList = this.menuItems;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    /**
     * menuItems is not checked here, but getItemViewType, onBindViewHolder and getItemCount all
     * require it to be non-null.
     */
    public MenuItemAdapter(Context context, ArrayList<RestaurantMenuItem> menuItems, String flatParcel, double averageRating, MenuItemResponse.ItemWithRestaurant searchItemData, CompletionListener menuItemListener) {
        super();
        // The context is only checked for null and is not stored. Binding reads its context from
        // each row's view.
        Intrinsics.checkNotNullParameter(context, "context1");
        Intrinsics.checkNotNullParameter(flatParcel, "flatParcel");
        Intrinsics.checkNotNullParameter(searchItemData, "searchItemData");
        Intrinsics.checkNotNullParameter(menuItemListener, "menuItemListener");
        // The list is stored as given, so later changes to it show up only after the adapter is
        // notified.
        this.menuItems = menuItems;
        this.flatParcel = flatParcel;
        this.averageRating = averageRating;
        this.searchItemData = searchItemData;
        this.menuItemListener = menuItemListener;
    }
}
