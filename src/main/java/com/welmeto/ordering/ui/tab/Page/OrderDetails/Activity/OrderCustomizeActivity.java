/*
 * Shows the details and chosen customizations of one ordered item, read from the "MenuItemData"
 * JSON extra. onCreate sets the layout and wires the back arrow. It then runs
 * loadMenuItemFromIntent before populateMenuItem inside one try block; populateMenuItem
 * dereferences menuItem, so that order is required. Views are fetched through getCachedView, which
 * stores findViewById results in viewCache. populateMenuItem fills in the title, prices, food-type
 * icon, description and image, then passes the item's customizations to a CustomizeListAdapter
 * shown in a vertical RecyclerView.
 */
package com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.order.model4.OrderListResponse.Customization;
import app.order.model4.OrderListResponse.OrderedItem;
import app.order.model4.OrderListResponse.Selection;
import app.ui.order.adapter.CustomizeListAdapter;
import app.imagepicker.AppUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OrderCustomizeActivity extends AppCompatActivity {
    /**
     * Maps view ids to views found earlier; entries are added lazily by getCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public OrderedItem menuItem;
    /**
     * Starts empty and is replaced by the item's own customization list in populateMenuItem.
     */
    public ArrayList<Customization> optionList;

    public OrderCustomizeActivity() {
        optionList = new ArrayList<>();
    }

    @SuppressLint("CheckResult")
    public final void populateMenuItem() {
        // The Customize string resource is formatted with the item name as its argument.
        String str = getString(R.string.Customize, menuItem.name);
        Intrinsics.checkNotNullExpressionValue(
                str, "getString(R.string.Custo…!.restaurantMenuItemName)"
        );

        ((TextView) getCachedView(ViewIds.textMDIName)).setText(str);
        ((TextView) getCachedView(ViewIds.textViewTitle)).setText(menuItem.name);

        // With a discount both the reduced price and the struck-through full price are shown
        boolean isDiscountZero = Double.parseDouble(menuItem.discount) == 0.0;
        // A discount that is not a number throws NumberFormatException, and a null one throws
        // NullPointerException; onCreate catches both, leaving the screen only partly filled.
        if (!isDiscountZero) {
            float singleItemPrice = Float.parseFloat(menuItem.singleItemPrice);
            float singleItemDiscount = Float.parseFloat(menuItem.singleItemDiscount);
            // Example: singleItemPrice "120" and singleItemDiscount "20" give a shown price of 100
            // with 120 as the struck-through MRP.
            float discountedPrice = singleItemPrice - singleItemDiscount;

            String currencySymbol = AppUtils.INSTANCE.getCurrencySymbol(getApplicationContext());
            String priceText = Intrinsics.stringPlus(
                    currencySymbol,
                    AppUtils.INSTANCE.formatPrice(discountedPrice)
            );
            ((TextView) getCachedView(ViewIds.textMDIPrice)).setText(priceText);

            // Flags 16 (Paint.STRIKE_THRU_TEXT_FLAG) and 1 (Paint.ANTI_ALIAS_FLAG) are ORed into
            // the MRP view's existing flags below, which strikes through the full price.
            String mrpText = Intrinsics.stringPlus(
                    AppUtils.INSTANCE.getCurrencySymbol(getApplicationContext()),
                    AppUtils.INSTANCE.formatPrice(singleItemPrice)
            );
            ((TextView) getCachedView(ViewIds.textMDIMrp)).setText(mrpText);

            ((TextView) getCachedView(ViewIds.textMDIMrp)).setPaintFlags(
                    ((TextView) getCachedView(ViewIds.textMDIMrp)).getPaintFlags()
                            | 16 | 1
            );
            ((TextView) getCachedView(ViewIds.textMDIMrp)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) getCachedView(ViewIds.textMDIMrp)).setVisibility(View.GONE);
            // With no discount the MRP view is hidden and only the full single-item price is
            // shown.
            float singleItemPrice = Float.parseFloat(menuItem.singleItemPrice);

            String priceText = Intrinsics.stringPlus(
                    AppUtils.INSTANCE.getCurrencySymbol(getApplicationContext()),
                    AppUtils.INSTANCE.formatPrice(singleItemPrice)
            );
            ((TextView) getCachedView(ViewIds.textMDIPrice)).setText(priceText);
        }

        ((ImageView) getCachedView(ViewIds.imageMDIFoodType)).setImageResource(
                StringsKt.startsWith(menuItem.itemType, "1", false)
                        ? R.drawable.ic_non_veg
                        : R.drawable.ic_veg
        );

        // The food-type icon above is non-veg when itemType starts with "1" and veg otherwise; the
        // description must be non-null or checkNotNull throws.
        String itemDescription = menuItem.itemDescription;
        Intrinsics.checkNotNull(itemDescription);
        ((TextView) getCachedView(ViewIds.textMDIDescription)).setText(itemDescription);

        String image = menuItem.image;
        Intrinsics.checkNotNull(image);
        // The raw image value is turned into a URL first; an empty result hides the image view
        // instead of loading it.
        String imageUrl = AppUtils.INSTANCE.getImageUrl(image);
        Intrinsics.checkNotNull(imageUrl);
        if (imageUrl.length() > 0) {
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions
                    .placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.ic_place_holder);

            // Uses the same centre-crop, 10 px rounded-corner transform as the placeholder and
            // error options applied next.
            RequestBuilder imageRequestBuilder = Glide.with(
                            getApplicationContext()
                    )
                    .load(imageUrl)
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(10)
                    );

            imageRequestBuilder.apply(requestOptions)
                    .into((ImageView) getCachedView(ViewIds.imageHIPic));

            ((ImageView) getCachedView(ViewIds.imageHIPic)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) getCachedView(ViewIds.imageHIPic)).setImageResource(
                    R.drawable.ic_place_holder
            );
            ((ImageView) getCachedView(ViewIds.imageHIPic)).setVisibility(View.GONE);
        }

        // A null customizations list throws here, before the adapter is built.
        optionList = menuItem.customizations;
        Intrinsics.checkNotNull(optionList);
        int size = optionList.size();
        // Every option of every customization must be present
        for (int o = 0; o < size; ++o) {
            ArrayList<Customization> arrayList = optionList;
            Intrinsics.checkNotNull(arrayList);
            Customization customization = arrayList.get(o);
            Intrinsics.checkNotNullExpressionValue(customization, "optionList!!.get(o)");

            ArrayList<Selection> options = customization.options;
            Intrinsics.checkNotNull(options);
            int size2 = options.size();
            // The inner loop only runs null checks: any null customization, options list or
            // selection throws NullPointerException, which onCreate catches.
            for (int i = 0; i < size2; ++i) {
                Intrinsics.checkNotNull(optionList);
                ArrayList<Selection> arrayList2 = optionList.get(o).options;
                Intrinsics.checkNotNull(arrayList2);
                Selection selection = arrayList2.get(i);
                Intrinsics.checkNotNull(selection);
            }
        }

        CustomizeListAdapter customizeListAdapter = new CustomizeListAdapter(
                getApplicationContext(),
                optionList
        );

        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout in normal
        // order rather than reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), 1, false);

        ((RecyclerView) getCachedView(ViewIds.recyclerViewList)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) getCachedView(ViewIds.recyclerViewList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) getCachedView(ViewIds.recyclerViewList)).setAdapter(customizeListAdapter);
    }

    /**
     * Closes the screen without setting a result.
     */
    public static final void onBackButtonClick(OrderCustomizeActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * Only non-null lookups are cached, so an id missing from the layout is searched again on
     * every call; callers cast the result to the type they expect.
     */
    public View getCachedView(int viewId) {
        Map<Integer, View> cache = viewCache;

        Object viewObj = cache.get(viewId);
        if (viewObj == null) {
            View view = findViewById(viewId);
            if (view != null) {
                cache.put(viewId, view);
            }
            return view;
        }
        return (View) viewObj;
    }

    /**
     * Nothing happens unless "MenuItemData" is present; when it is, "TotalAmount" must be present
     * too, or checkNotNull throws, and its value is not stored.
     */
    public final void loadMenuItemFromIntent() {
        if (getIntent() != null && getIntent().hasExtra("MenuItemData")) {
            menuItem = (OrderedItem) app.ui.helpers.AppUtils.parseJson(
                    getIntent().getStringExtra("MenuItemData"),
                    OrderedItem.class
            );

            String stringExtra = getIntent().getStringExtra("TotalAmount");
            Intrinsics.checkNotNull(stringExtra);
            Intrinsics.checkNotNullExpressionValue(
                    stringExtra, "getIntent().getStringExtra(\"TotalAmount\")!!"
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_customize);

        AppUtils.INSTANCE.setLightStatusBar(this);

        ((ImageView) getCachedView(ViewIds.imageViewBack)).setOnClickListener(
                v -> onBackButtonClick(this, v)
        );

        // An exception from either call is caught here, so the activity stays open with whatever
        // views were set before the failure.
        try {
            loadMenuItemFromIntent();
            populateMenuItem();
        } catch (Exception e) {}
    }
}
