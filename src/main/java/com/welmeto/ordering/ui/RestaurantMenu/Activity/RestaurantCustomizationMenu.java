/*
 * Shows one menu item for customization, lets the user pick options in each group and set a
 * quantity, and hands the edited item back to the screen that launched it. Callers use start,
 * which puts the item into the intent as JSON. onCreate parses it and binds the header through
 * bindItemDetails. It then either restores cart selections and builds the option list at once, or
 * requests item details from the server. The adapter's selection callback and the plus and minus
 * buttons all lead to updateTotal, which recomputes the price from the shared menuItemDetailsModel
 * and itemQty. Confirm, add and remove are each gated by validateSelections, and confirm returns
 * the item as JSON with RESULT_OK.
 */
package com.welmeto.ordering.ui.RestaurantMenu.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.ui.ids.ViewIds;
import app.cart.AreaAddress;
import app.api.RestApiService;
import app.menu.callback.MenuCustomizationCallback;
import app.menu.adapter.MenuCustomParentAdapter;
import app.restaurant.menu.model.CustomizeSelection;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.restaurant.menu.model.RestaurantSearchRequest;
import app.network.auth.RetrofitProvider;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import retrofit2.Retrofit;

/**
 * State lives in public fields of the instance, which the static click handlers receive as their
 * context argument.
 */
public final class RestaurantCustomizationMenu extends AppCompatActivity {
    /**
     * The item being edited. It is parsed from the launch intent, its option selected flags and
     * group isValidate flags are changed in place on this screen, and it is serialized back in
     * onConfirmClick.
     */
    public RestaurantMenuItem menuItemDetailsModel;
    /**
     * Stored delivery location, or null when the preferences hold the "NA" fallback. Only its
     * coordinates are used, in the details request.
     */
    public AreaAddress userLocation;

    /**
     * Flat parcel setting from the caller. Only the exact value "0" lets bindItemDetails show the
     * item's own packing charge.
     */
    public String flatParcel = "";
    public boolean isRestaurantOpen;
    public boolean fromCartPage;

    /**
     * Quantity shown in the counter and multiplied into the total. changeQuantity keeps it between
     * 1 and the item's quantity field, and applyInitialSelections may load it from the cart count.
     */
    public int itemQty = 1;
    /**
     * Percentage text with a trailing "%", set only when the item has a positive discount
     * percentage.
     */
    public String discountText = "";

    /**
     * List positions passed in by the caller and returned unchanged in the result extras.
     */
    public int menuPos;
    public int menuItemPos;

    /**
     * Set in bindItemDetails. The offer badges need both flags, and the promotion text needs
     * hasImage.
     */
    public boolean hasImage;
    public boolean hasOffer;

    /**
     * Null until setupCustomizeList runs with at least one customize group.
     */
    public MenuCustomParentAdapter adapter;

    /**
     * Without the restaurantCustomizationMenuData extra the screen closes at once. Otherwise it
     * restores the item and the caller's flags, binds the static views, and then splits. From the
     * cart, the stored selections are applied and the option list is built immediately. On the
     * other path a please-wait indicator is shown and a details request is queued, with this
     * activity handed to its callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restaurant_customization_menu);
        AppUtils.INSTANCE.changeStatusBarColor(this);

        if (getIntent().hasExtra("restaurantCustomizationMenuData")) {

            String restItemDetailsModelTemp =
                    getIntent().getStringExtra("restaurantCustomizationMenuData");
            menuItemDetailsModel =
                    new Gson().fromJson(restItemDetailsModelTemp, RestaurantMenuItem.class);
            // Replaces the empty default with the caller's value; getStringExtra yields null when
            // the extra is missing.
            flatParcel = getIntent().getStringExtra("flatParcel");

            isRestaurantOpen = getIntent().getBooleanExtra("isRestaurantOpen", false);
            menuPos = getIntent().getIntExtra("menuPos", 0);
            menuItemPos = getIntent().getIntExtra("menuItemPos", 0);
            fromCartPage = getIntent().getBooleanExtra("fromCartPage", false);

            Context applicationContext = getApplicationContext();
            // The preferences holder is static and may not be set up yet, so it is created here
            // from the private file named after the package.
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences =
                        applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                AppPreferences.editor = sharedPreferences.edit();
            }

            // The location is stored as JSON, with "NA" returned when nothing is stored; the
            // comparison ignores case.
            String getUserLocationInformation =
                    AppPreferences.preferences.getString("USER_LOCATION_OBJ", "NA");
            if (!StringsKt.equals(getUserLocationInformation, "NA", true)) {

                Log.d("", "getUserLocationInformation " + getUserLocationInformation);

                Gson gson = new Gson();
                userLocation =
                        gson.fromJson(getUserLocationInformation, AreaAddress.class);

            } else {
                userLocation = null;
            }

            // Tapping the image opens the gallery, which does nothing when the item has no images.
            // Confirm and back call static handlers with this activity as their context.
            findViewCached(ViewIds.rMenuCustItemImage).setOnClickListener(v -> openItemGallery(this, v));

            findViewCached(ViewIds.rMenuCustCardLinear).setOnClickListener(view ->
                    onConfirmClick(this, view));
            findViewCached(ViewIds.imageViewBack).setOnClickListener(view ->
                    onBackClick(this, view));
            // The toolbar title keeps its layout text when the name is null or empty.
            String itemName = menuItemDetailsModel.itemName;
            if (itemName != null && itemName.length() != 0) {
                ((TextView) findViewCached(ViewIds.textViewTitle)).setText(menuItemDetailsModel.itemName);
            }
            ((LinearLayout) findViewCached(ViewIds.rMenuCustTimeSlotLayout)).setVisibility(View.GONE);
            ((LinearLayout) findViewCached(ViewIds.addItemLayout)).setVisibility(View.GONE);
            ((TextView) findViewCached(ViewIds.rCustMenuSoldOut)).setVisibility(View.GONE);
            ((TextView) findViewCached(ViewIds.rMenuTimeSlotError)).setVisibility(View.GONE);
            // The time slot, add controls, sold-out label and time slot error start hidden.
            // bindItemDetails and applyInitialSelections decide which of them to show.
            bindItemDetails();
            // On the cart path the passed item is used as it is: selections are restored and the
            // list is built now. On the other path this method does neither.
            if (fromCartPage) {
                applyInitialSelections();
                setupCustomizeList();
            } else {
                AppUtils.INSTANCE.showPleaseWait(this);

                RestaurantSearchRequest mRestaurantRequestModel = new RestaurantSearchRequest();

                // The request reads latitude and longitude from userLocation, which is null when
                // no location was stored; in that case they are left unset.
                if (userLocation != null) {
                    mRestaurantRequestModel.latitude = userLocation.latitude;
                    mRestaurantRequestModel.longitude = userLocation.longitude;
                }
                // The request identifies the item by restaurant and item id, and adds the app
                // language plus the date and start time held in AppUtils.
                mRestaurantRequestModel.restaurantId = menuItemDetailsModel.restaurantId;
                mRestaurantRequestModel.isLanguage = AppUtils.INSTANCE.getLanguageCode(getApplicationContext());
                mRestaurantRequestModel.date = AppUtils.date;
                mRestaurantRequestModel.startTime = AppUtils.startTime;
                mRestaurantRequestModel.itemId = menuItemDetailsModel.itemId;

                Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getApplicationContext());
                RestApiService mApiService = (RestApiService) retrofit.create(RestApiService.class);

                // The call is asynchronous and its callback receives this activity. The
                // please-wait indicator shown above is not dismissed in this method.
                mApiService.getRestaurantMenuDetails(mRestaurantRequestModel)
                        .enqueue(new MenuCustomizationCallback(this));
            }

            // Add and remove are wired on both paths, after the branch.
            findViewCached(ViewIds.rMenuCustAddItem).setOnClickListener(view ->
                    onAddClick(this, view));
            findViewCached(ViewIds.rMenuCustRemoveItem).setOnClickListener(view ->
                    onRemoveClick(this, view));
        } else {
            finish();
        }

    }

    /**
     * The back arrow behaves like system back, and no result is set, so the caller gets the
     * default RESULT_CANCELED.
     */
    public static final void onBackClick(RestaurantCustomizationMenu context, View view) {
        context.onBackPressed();
    }

    /**
     * The quantity can only go up while every customize group meets its minimum. Otherwise the
     * failing group is scrolled to and flagged instead.
     */
    public static final void onAddClick(RestaurantCustomizationMenu context, View view) {

        if (context.validateSelections()) {
            context.changeQuantity(true);
        }

    }

    /**
     * Removing uses the same validation as adding, so an incomplete selection blocks changes in
     * both directions.
     */
    public static final void onRemoveClick(RestaurantCustomizationMenu context, View view) {
        if (context.validateSelections()) {
            context.changeQuantity(false);
        }
    }

    /**
     * Passes the item's image list as the imageList extra; nothing happens when the list is empty.
     */
    public static final void openItemGallery(RestaurantCustomizationMenu context, View view) {

        if (!context.menuItemDetailsModel.itemImages.isEmpty()) {

            Intent intent = new Intent(
                    context.getApplicationContext(),
                    RestaurantItemGallery.class
            );
            intent.putExtra("imageList", context.menuItemDetailsModel.itemImages);
            context.startActivity(intent);

        }

    }

    /**
     * After validation, the edited item is serialized and written into this activity's own launch
     * intent, overwriting restaurantCustomizationMenuData, and that intent becomes the result. The
     * result keys MenuPos, MenuItemPos and MenuItemQty are capitalized, unlike the launch keys.
     */
    public static final void onConfirmClick(RestaurantCustomizationMenu context, View view) {

        if (context.validateSelections()) {
            Gson gson = new Gson();
            String json = gson.toJson(context.menuItemDetailsModel);
            context.getMenuItemDetailsModel();
            Intent mIntent = context.getIntent();
            mIntent.putExtra("restaurantCustomizationMenuData", json);
            mIntent.putExtra("MenuPos", context.menuPos);
            mIntent.putExtra("MenuItemPos", context.menuItemPos);
            mIntent.putExtra("MenuItemQty", context.itemQty);
            context.setResult(RESULT_OK, mIntent);
            context.finish();
        }
    }

    /**
     * Fills the header: title, veg marker, description, price, image, offer badges, promotion text
     * and parcel charge. Any exception inside, such as a price string that is not a number, closes
     * the screen.
     */
    public final void bindItemDetails() {

        try {

            // With at least one customize group, the title wraps the name in the Customize format
            // string; otherwise it is the bare name.
            if (menuItemDetailsModel.customizeTypes != null && !menuItemDetailsModel.customizeTypes.isEmpty()) {

                String newTitle = getString(R.string.Customize, menuItemDetailsModel.itemName);
                ((TextView) findViewCached(ViewIds.rMenuCustItemName)).setText(newTitle);

            } else {

                String newTitle = menuItemDetailsModel.itemName;
                ((TextView) findViewCached(ViewIds.rMenuCustItemName)).setText(newTitle);

            }

            ImageView imageViewFoodType = (ImageView) findViewCached(ViewIds.rMenuCustItemFoodType);
            if (menuItemDetailsModel.itemType != null) {
                // Only the first character of itemType matters: "0" gives the veg icon, "1" the
                // non-veg icon, and anything else hides the icon.
                if (StringsKt.startsWith(menuItemDetailsModel.itemType, "0", false)) {

                    imageViewFoodType.setImageResource(R.drawable.ic_veg);
                    imageViewFoodType.setVisibility(View.VISIBLE);
                } else if (StringsKt.startsWith(menuItemDetailsModel.itemType, "1", false)) {

                    imageViewFoodType.setImageResource(R.drawable.ic_non_veg);
                    imageViewFoodType.setVisibility(View.VISIBLE);
                } else {

                    imageViewFoodType.setVisibility(View.GONE);
                }
            } else {

                imageViewFoodType.setVisibility(View.GONE);
            }

            TextView textViewProductDescription = (TextView) findViewCached(ViewIds.rMenuCustItemDesc);
            if (menuItemDetailsModel.itemDescription != null && menuItemDetailsModel.itemDescription.length() != 0) {

                textViewProductDescription.setVisibility(View.VISIBLE);

                // The description collapses to two lines, with orange show more and show less
                // labels and no animation.
                com.devs.readmoreoption.ReadMoreOption expandableText = new com.devs.readmoreoption.ReadMoreOption.Builder(getApplicationContext())
                        .textLength(2, com.devs.readmoreoption.ReadMoreOption.TYPE_LINE)
                        .moreLabel(getString(R.string.show_more))
                        .lessLabel(getString(R.string.show_less))
                        .moreLabelColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.app_orange))
                        .lessLabelColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.app_orange))
                        .labelUnderLine(false)
                        .expandAnimation(false)
                        .build();
                expandableText.addReadMoreTo(
                        textViewProductDescription,
                        menuItemDetailsModel.itemDescription
                );
            } else {

                textViewProductDescription.setVisibility(View.GONE);
            }

            TextView textViewProductPrice = (TextView) findViewCached(ViewIds.rMenuCustItemPrice);
            TextView textViewProductOriginalPrice = (TextView) findViewCached(ViewIds.rMenuCustItemOriginalPrice);
            // A discount string starting with "0" means no discount, and the parsed price is shown
            // alone. Otherwise the price is struck through and discount_price is shown beside it;
            // for example, price "120" with discount_price 108 shows a struck 120 next to 108.
            if (StringsKt.startsWith(menuItemDetailsModel.discount, "0", false)) {

                float originalPrice = Float.parseFloat(menuItemDetailsModel.price);
                String formattedPrice =
                        AppUtils.INSTANCE.getCurrencySymbol(getApplicationContext()) + AppUtils.INSTANCE.formatPrice(
                                originalPrice
                        );
                textViewProductPrice.setText(formattedPrice);
                textViewProductOriginalPrice.setVisibility(View.GONE);
            } else {

                textViewProductOriginalPrice.setVisibility(View.VISIBLE);
                float oldPrice = Float.parseFloat(menuItemDetailsModel.price);
                String oldFormattedPrice =
                        AppUtils.INSTANCE.getCurrencySymbol(getApplicationContext()) + AppUtils.INSTANCE.formatPrice(
                                oldPrice
                        );
                textViewProductOriginalPrice.setText(oldFormattedPrice);
                textViewProductOriginalPrice.setPaintFlags(
                        textViewProductOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                float updatePrice = menuItemDetailsModel.discount_price;
                String formattedPrice =
                        AppUtils.INSTANCE.getCurrencySymbol(getApplicationContext()) + AppUtils.INSTANCE.formatPrice(
                                updatePrice
                        );
                textViewProductPrice.setText(formattedPrice);
            }
            String imageS = menuItemDetailsModel.image;
            // The blankIfPath result decides the image row: an empty result hides the row and
            // clears hasImage.
            String image = AppUtils.INSTANCE.blankIfPath(imageS);

            if (image.length() != 0) {
                // Glide loads the image center-cropped with 10 pixel rounded corners, caches the
                // source data on disk, and shows the placeholder while loading and on error.
                com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
                options.placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder);
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load(image)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .apply(options)
                        .into((ImageView) findViewCached(ViewIds.rMenuCustItemImage));
                ((RelativeLayout) findViewCached(ViewIds.rMenuCustImageLayout)).setVisibility(View.VISIBLE);
                hasImage = true;
            } else {

                ((RelativeLayout) findViewCached(ViewIds.rMenuCustImageLayout)).setVisibility(View.GONE);
                hasImage = false;
            }

            // An unparsable percentage counts as 0, which means no offer. For example, "15" gives
            // discountText "15%", and the badge reads "15% OFF" when an image is present.
            if (menuItemDetailsModel.discount_percentage != null && menuItemDetailsModel.discount_percentage.length() != 0) {
                float discountPercentage;
                try {
                    discountPercentage =
                            Float.parseFloat(menuItemDetailsModel.discount_percentage);
                } catch (Exception ignored) {
                    discountPercentage = 0.0f;
                }
                if (discountPercentage > 0) {
                    hasOffer = true;
                    discountText = menuItemDetailsModel.discount_percentage + "%";
                } else {
                    hasOffer = false;
                }
            } else {
                hasOffer = false;
            }

            if (hasImage && hasOffer) {
                ((LinearLayout) findViewCached(ViewIds.rMenuCustOfferBatch1)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewCached(ViewIds.rMenuCustOfferBatch2)).setVisibility(View.VISIBLE);

                ((TextView) findViewCached(ViewIds.rMenuCustDiscountText)).setText(discountText + " OFF");
            } else {
                ((LinearLayout) findViewCached(ViewIds.rMenuCustOfferBatch1)).setVisibility(View.GONE);
                ((LinearLayout) findViewCached(ViewIds.rMenuCustOfferBatch2)).setVisibility(View.GONE);
            }

            ((TextView) findViewCached(ViewIds.rMenuCustPromotionWithImage)).setVisibility(View.GONE);

            TextView textViewPromotion = (TextView) findViewCached(ViewIds.rMenuItemPromotion);
            // The promotion message needs a non-zero status and an image. The separate with-image
            // promotion view is hidden unconditionally just above.
            if (menuItemDetailsModel.item_promotion_status != 0) {

                if (hasImage) {
                    textViewPromotion.setVisibility(View.VISIBLE);
                    textViewPromotion.setText(menuItemDetailsModel.item_promotion_status_msg);
                } else {
                    textViewPromotion.setVisibility(View.GONE);
                }

            } else {
                textViewPromotion.setVisibility(View.GONE);
            }
            TextView textViewParcelCharge = (TextView) findViewCached(ViewIds.rMenuCustParcelChargeText);
            // The item's own packing charge shows only when flatParcel is exactly "0" and
            // parcel_charge parses above zero. For example, "5" shows the packing label followed
            // by the currency symbol and the formatted 5.
            if (flatParcel.equals("0")) {

                if (menuItemDetailsModel.parcel_charge != null && menuItemDetailsModel.parcel_charge.length() != 0) {

                    float parcelCharge = Float.parseFloat(menuItemDetailsModel.parcel_charge);
                    if (parcelCharge > 0) {

                        textViewParcelCharge.setVisibility(View.VISIBLE);

                        String packagingCharge = getResources().getString(R.string.packingCharge);
                        String parcelChargeM = packagingCharge + " " + AppUtils.INSTANCE.getCurrencySymbol(
                                getApplicationContext()
                        ) +
                                AppUtils.INSTANCE.formatPrice(parcelCharge);
                        textViewParcelCharge.setText(parcelChargeM);

                    } else {
                        textViewParcelCharge.setVisibility(View.GONE);
                    }

                } else {

                    textViewParcelCharge.setVisibility(View.GONE);
                }
            } else {
                textViewParcelCharge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Leaves the screen rather than showing a partly bound item.
            finish();
        }

    }

    /**
     * Restores the state to display: the selected indexes in each group, the quantity, the cart
     * option selections, and which of the add controls, sold-out label and time slot notice are
     * visible.
     */
    public final void applyInitialSelections() {

        // For each group, the indexes of options already marked selected are collected and passed
        // to setListInt, once per option, with the same growing list. A group with no options gets
        // no call. This runs before the cart copy below, so it reflects the selection flags as
        // they came in.
        for (int i = 0; i < menuItemDetailsModel.customizeTypes.size(); i++) {

            ArrayList<Integer> multiSelections = new ArrayList<>();
            for (int j = 0; j < menuItemDetailsModel.customizeTypes.get(i).options.size(); j++) {
                if (menuItemDetailsModel.customizeTypes.get(i).options.get(j).selected) {
                    multiSelections.add(j);
                }
                menuItemDetailsModel.customizeTypes.get(i).setListInt(multiSelections);
            }
        }

        // The cart count becomes the quantity only on the cart path and only when it is positive;
        // otherwise the quantity resets to 1.
        if (menuItemDetailsModel.menuOrderCount > 0 && fromCartPage) {
            itemQty = menuItemDetailsModel.menuOrderCount;
            if (!menuItemDetailsModel.menuCustomizeCart.isEmpty()) {
                // Every group option is compared with every cart option by selectionId, so a match
                // anywhere copies that cart option's selected flag, and a later match overwrites
                // an earlier one. An exception stops the copy partway and is ignored, leaving
                // earlier copies in place.
                try {
                    // Copy the selection state of options already in the cart onto the matching options
                    for (int i = 0; i < menuItemDetailsModel.customizeTypes.size(); i++) {
                        for (int j = 0; j < menuItemDetailsModel.customizeTypes.get(i).options.size(); j++) {
                            for (int k = 0; k < menuItemDetailsModel.menuCustomizeCart.size(); k++) {
                                for (int l = 0; l < menuItemDetailsModel.menuCustomizeCart.get(k).options.size(); l++) {
                                    CustomizeSelection listOption =
                                            menuItemDetailsModel.customizeTypes.get(i).options.get(j);
                                    CustomizeSelection cartListOption =
                                            menuItemDetailsModel.menuCustomizeCart.get(k).options.get(l);
                                    if (listOption.selectionId.equals(cartListOption.selectionId)) {
                                        menuItemDetailsModel.customizeTypes.get(i).options.get(j).selected =
                                                cartListOption.selected;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            itemQty = 1;
        }

        // Outside the cart, a non-empty time slot takes precedence: the selling time and error
        // show and adding is hidden. With no slot, adding needs the restaurant to be open and an
        // isSoldOut value that does not start with "1". From the cart, the add controls show
        // regardless.
        if (!fromCartPage) {
            String timeslot = menuItemDetailsModel.timeSlot;
            if (timeslot.length() != 0) {
                ((LinearLayout) findViewCached(ViewIds.rMenuCustTimeSlotLayout)).setVisibility(View.VISIBLE);
                String sellingTime = getResources().getString(R.string.sellingTime);
                String selling_timeStr = sellingTime + " " + timeslot;
                ((TextView) findViewCached(ViewIds.rMenuCustTimeSlotText)).setText(selling_timeStr);
                ((TextView) findViewCached(ViewIds.rMenuTimeSlotError)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewCached(ViewIds.addItemLayout)).setVisibility(View.GONE);
                ((TextView) findViewCached(ViewIds.rCustMenuSoldOut)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) findViewCached(ViewIds.rMenuCustTimeSlotLayout)).setVisibility(View.GONE);
                ((TextView) findViewCached(ViewIds.rMenuTimeSlotError)).setVisibility(View.GONE);

                if (isRestaurantOpen) {

                    if (menuItemDetailsModel.isSoldOut != null && menuItemDetailsModel.isSoldOut.length() != 0
                            && StringsKt.startsWith(menuItemDetailsModel.isSoldOut, "1", false)) {
                        ((TextView) findViewCached(ViewIds.rCustMenuSoldOut)).setVisibility(View.VISIBLE);
                        ((LinearLayout) findViewCached(ViewIds.addItemLayout)).setVisibility(View.GONE);
                    } else {
                        ((TextView) findViewCached(ViewIds.rCustMenuSoldOut)).setVisibility(View.GONE);
                        ((LinearLayout) findViewCached(ViewIds.addItemLayout)).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((LinearLayout) findViewCached(ViewIds.addItemLayout)).setVisibility(View.GONE);
                    ((TextView) findViewCached(ViewIds.rCustMenuSoldOut)).setVisibility(View.GONE);
                }
            }
        } else {

            ((TextView) findViewCached(ViewIds.rCustMenuSoldOut)).setVisibility(View.GONE);
            ((LinearLayout) findViewCached(ViewIds.addItemLayout)).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the vertical option list only when there are groups. Each selection the adapter
     * reports recomputes the total, and one initial updateTotal shows the starting price. With no
     * groups the adapter stays null and the total text is not set here.
     */
    public final void setupCustomizeList() {

        if (!menuItemDetailsModel.customizeTypes.isEmpty()) {
            adapter = new MenuCustomParentAdapter(
                    getApplicationContext(),
                    menuItemDetailsModel.customizeTypes,
                    new MenuCustomParentAdapter.ParentListener() {
                        @Override
                        public void onPositionSelected(int position) {
                            updateTotal();
                        }
                    });
            RecyclerView.LayoutManager layoutManager =
                    new LinearLayoutManager(
                            getApplicationContext(),
                            RecyclerView.VERTICAL,
                            false
                    );
            ((RecyclerView) findViewCached(ViewIds.rMenuCustItemList)).setLayoutManager(layoutManager);
            ((RecyclerView) findViewCached(ViewIds.rMenuCustItemList)).setAdapter(adapter);

            updateTotal();

        }
    }

    /**
     * Computes the unit price from the base price and the selected options, multiplies it by
     * itemQty, and writes the counter, button label and total.
     */
    public final void updateTotal() {

        float checkedTotalPrice = 0.0f;
        String priceType = "";
        String whatChecked = "";

        float totalAmount;
        // The base price follows the same discount rule as bindItemDetails.
        if (StringsKt.startsWith(menuItemDetailsModel.discount, "0", false)) {
            totalAmount = Float.parseFloat(menuItemDetailsModel.price);
        } else {
            totalAmount = menuItemDetailsModel.discount_price;
        }

        String countText;
        // Below 10 the counter is padded to two digits: 5 shows "05", while 12 shows "12".
        if (itemQty < 10) {
            countText = "0" + itemQty;
            ((TextView) findViewCached(ViewIds.rMenuCustItemCount)).setText(countText);
        } else {
            countText = String.valueOf(itemQty);
            ((TextView) findViewCached(ViewIds.rMenuCustItemCount)).setText(countText);
        }

        // Sums the price of every selected option across all groups. It uses selectionPrice when
        // the option's discount starts with "0" and discount_price otherwise, and an unparsable
        // price adds 0. priceType and whatChecked keep being overwritten, so they end up as the
        // last selected option's group price_type and isDefault.
        for (int i = 0; i < menuItemDetailsModel.customizeTypes.size(); i++) {
            for (int j = 0; j < menuItemDetailsModel.customizeTypes.get(i).options.size(); j++) {
                if (menuItemDetailsModel.customizeTypes.get(i).options.get(j).selected) {
                    boolean noDiscount = StringsKt.startsWith(menuItemDetailsModel.customizeTypes.get(i).options.get(j).discount, "0", false);
                    float price;
                    try {
                        if (noDiscount) {
                            price = Float.parseFloat(menuItemDetailsModel.customizeTypes.get(i).options.get(j).selectionPrice);
                        } else {
                            price = Float.parseFloat(menuItemDetailsModel.customizeTypes.get(i).options.get(j).discount_price);
                        }
                    } catch (Exception e) {
                        price = 0.0f;
                    }
                    checkedTotalPrice += price;
                    priceType = menuItemDetailsModel.customizeTypes.get(i).price_type;
                    whatChecked =
                            menuItemDetailsModel.customizeTypes.get(i).options.get(j).isDefault;
                }
            }
        }

        // The price type of the last selected option decides how option prices affect the total
        if (priceType.equals("1")) {
            // Type "1" adds the options to the base: a base of 100 with options of 20 and 30 gives
            // 150 per unit.
            totalAmount += checkedTotalPrice;
        } else if (priceType.equals("2")) {
            // Type "2" replaces the base with the option sum, unless the last selected option is a
            // default. In that case the base stands and the option prices are dropped.
            if (!whatChecked.equals("1")) {
                totalAmount = checkedTotalPrice;
            }
        } else if (priceType.length() != 0) {
            // Any other non-empty type sets the unit price to zero.
            totalAmount = 0.0f;
        } else {
            // An empty priceType arises when nothing was selected, so the sum is 0, or when the
            // last group's price_type is empty; in both cases the options add to the base.
            totalAmount += checkedTotalPrice;
        }

        // For example, a unit price of 150 at quantity 2 gives 300.
        float amount = totalAmount * itemQty;
        String buttonText;
        // The button reads as an update on the cart path and as an add otherwise, and both strings
        // include the quantity.
        if (fromCartPage) {
            buttonText = getString(R.string.Update_to_Card, "" + itemQty);
        } else {
            buttonText = getString(R.string.Add_to_Card, "" + itemQty);
        }

        String total = AppUtils.INSTANCE.getCurrencySymbol(getApplicationContext()) +
                AppUtils.INSTANCE.formatPrice(amount);
        ((TextView) findViewCached(ViewIds.rMenuCustItemLabel)).setText(buttonText);
        ((TextView) findViewCached(ViewIds.rMenuCustItemTotalAmount)).setText(total);

    }

    /**
     * Increasing stops with a toast once the item's quantity field is reached, for example at
     * itemQty 5 when quantity is 5. Decreasing stops silently at 1. Only an actual change
     * recomputes the total.
     */
    public final void changeQuantity(boolean increase) {

        if (increase) {
            if (itemQty >= menuItemDetailsModel.quantity) {
                ToastHelper.INSTANCE.show(
                        this,
                        getResources().getString(R.string.Maximum_item_reached)
                );
                return;
            }
            itemQty += 1;
        } else {
            if (itemQty <= 1) return;
            itemQty -= 1;
        }

        updateTotal();

    }

    /**
     * Walks the groups in order and stops at the first one with fewer selected options than
     * is_min_selection. Returns true only when every group passes. With no customize types there
     * is nothing to check, so it returns true.
     */
    public final boolean validateSelections() {

        boolean isValidate = false;
        if (menuItemDetailsModel.customizeTypes.size() > 0) {
            for (int customizeTypePosition = 0; customizeTypePosition < menuItemDetailsModel.customizeTypes.size(); customizeTypePosition++) {
                int optionsSelection = 0;

                for (int i = 0; i < menuItemDetailsModel.customizeTypes.get(customizeTypePosition).options.size(); i++) {
                    if (menuItemDetailsModel.customizeTypes.get(customizeTypePosition).options.get(i).selected) {
                        optionsSelection++;
                    }
                }

                if (optionsSelection < menuItemDetailsModel.customizeTypes.get(customizeTypePosition).is_min_selection) {

                    RecyclerView rMenuCustItemList = (RecyclerView) findViewCached(ViewIds.rMenuCustItemList);
                    // The target offset adds the list's position in the scroll content to the
                    // row's position within the list. getChildAt indexes the list's attached child
                    // views.
                    float y =
                            rMenuCustItemList.getY() + rMenuCustItemList.getChildAt(customizeTypePosition).getY();
                    NestedScrollView custMenuNestedScroll = (NestedScrollView) findViewCached(ViewIds.custMenuNestedScroll);
                    // Scroll to the group that is missing selections
                    custMenuNestedScroll.smoothScrollTo(0, (int) y, 250);

                    // The failing group's isValidate flag is raised and the adapter is refreshed
                    // so the row can reflect it. Groups after it keep whatever flag they had,
                    // because the loop stops here.
                    menuItemDetailsModel.customizeTypes.get(customizeTypePosition).isValidate = true;
                    adapter.notifyDataSetChanged();

                    // For example, a group named Size with a minimum of 1 gives: Minimum "Size"  1
                    // Items Required.
                    String errorMSg =
                            "Minimum \"" + menuItemDetailsModel.customizeTypes.get(customizeTypePosition).name + "\"  " +
                                    menuItemDetailsModel.customizeTypes.get(customizeTypePosition).is_min_selection + " Items Required";

                    ToastHelper.INSTANCE.show(this, errorMSg);
                    adapter.notifyDataSetChanged();

                    isValidate = false;
                    break;
                } else {

                    // Passing groups clear any flag left from an earlier failed attempt.
                    menuItemDetailsModel.customizeTypes.get(customizeTypePosition).isValidate = false;

                    isValidate = true;
                }
            }
        } else {
            isValidate = true;
        }

        return isValidate;
    }

    /**
     * Launches this screen for a result with request code 234. The extras use the exact keys
     * onCreate reads, and the item travels as Gson JSON.
     */
    public static final void start(
            Activity activity, RestaurantMenuItem restaurantCustomization, String flatParcel,
            boolean isRestaurantOpen, int menuPos, int MenuItemPos, boolean fromCartPage
    ) {
        String restaurantCustomizationObject = new Gson().toJson(restaurantCustomization);
        Intent intent = new Intent(activity, RestaurantCustomizationMenu.class);
        intent.putExtra("restaurantCustomizationMenuData", restaurantCustomizationObject);
        intent.putExtra("flatParcel", flatParcel);
        intent.putExtra("isRestaurantOpen", isRestaurantOpen);
        intent.putExtra("menuPos", menuPos);
        intent.putExtra("menuItemPos", MenuItemPos);
        intent.putExtra("fromCartPage", fromCartPage);
        activity.startActivityForResult(intent, 234);
    }

    /**
     * Views found by id, kept for the life of the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Memoizes findViewById. A missing view is not cached, so later calls look it up again.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }
        }
        return view;
    }

    /**
     * Returns the same object that this screen edits in place, not a copy.
     */
    public final RestaurantMenuItem getMenuItemDetailsModel() {
        return menuItemDetailsModel;
    }

    public final MenuCustomParentAdapter getAdapter() {
        return adapter;
    }

}
