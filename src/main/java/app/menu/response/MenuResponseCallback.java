/*
 * Applies a Retrofit menu response to a RestaurantMenuFragment's fields and views. When the body
 * is present with code 200, onResponse toggles the prescription, freebie and recurring-order
 * sections, tags and sorts categories and items, and can move a preselected item to the top. It
 * then fills either the category-image grid (from menuCategories) or the item list (from results
 * plus an optional beverage menu, merged with local cart counts). Finally it posts the fragment's
 * loadingState through its view model. The static helpers serve the click listeners set here, and
 * the three comparators sort in descending order by an int flag.
 */
package app.menu.response;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import app.ui.ids.ViewIds;
import app.restaurant.menu.model.LabelValue;
import app.restaurant.menu.model.MenuCategory;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.restaurant.menu.model.MenuResponse;
import app.restaurant.menu.model.RestaurantMenu;
import app.imagepicker.AppUtils;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no state of its own except the fragment; every result is written into that fragment, so it
 * must be non-null when a callback arrives.
 */
public final class MenuResponseCallback implements Callback<MenuResponse> {

    public MenuResponseCallback(final RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs for every HTTP response, including error codes; only onFailure handles transport
     * errors. The closing free-item promo block runs after both branches.
     */
    @Override
    public void onResponse(final Call<MenuResponse> call, final Response<MenuResponse> response) {
        fragment.resetSearch();
        fragment.hideLoading();
        // Replaced on every response so counts from an earlier load are not kept; only the
        // item-list branch fills it.
        fragment.menuCountItems = new ArrayList<>();
        LabelValue labelValue;

        // A non-200 HTTP status, an unsuccessful response, a null body or a body code other than
        // 200 all show the empty state and skip every UI update below.
        if (response.code() != 200
                || !(response.isSuccessful() && response.body() != null && response.body().code == 200)) {
            fragment.showNoItems();
        } else {
            final MenuResponse responseBody = response.body();
            fragment.restaurantDetail = responseBody;
            boolean isCodEnable = false;
            if (fragment.userData != null) {
                // StringsKt.equals with ignoreCase false is a null-safe exact match, so a null
                // flag counts as disabled; with no user data COD stays false.
                isCodEnable = StringsKt.equals(fragment.userData.isCodEnable, "1", false);
            }
            // Hidden first and shown again only when the prescription section is shown, so a
            // reload without that section leaves no stray divider.
            final View dividerCommonView = fragment.getRootView().findViewById(ViewIds.menuDividerCommonView);
            dividerCommonView.setVisibility(View.GONE);
            // The section needs upload details present, isPrescriptionUpload equal to 1 and COD
            // enabled for the user; if any one is missing, the layout is hidden in the else
            // branch.
            if ((response.body().prescriptionUploadDetails != null) && (response.body().prescriptionUploadDetails.isPrescriptionUpload == 1) && (isCodEnable)) {
                final LinearLayout shopPrescriptionLayout = fragment.getRootView().findViewById(ViewIds.shopPrescriptionLayout);
                shopPrescriptionLayout.setVisibility(View.VISIBLE);
                final TextView textViewPrescriptionTitle = fragment.getRootView().findViewById(ViewIds.textViewPrescriptionTitle);
                textViewPrescriptionTitle.setText(response.body().prescriptionUploadDetails.prescriptionLabel);
                final TextView textViewPrescriptionDescription = fragment.getRootView().findViewById(ViewIds.textViewPrescriptionDescription);
                textViewPrescriptionDescription.setText(response.body().prescriptionUploadDetails.prescriptionDesc);
                // A tap goes to onCartClick, which either starts sign-in, offers to replace the
                // cart or starts the upload.
                shopPrescriptionLayout.setOnClickListener(v -> MenuResponseCallback.onCartClick(fragment, v));
                final View dividerCommonView1 = fragment.getRootView().findViewById(ViewIds.menuDividerCommonView);
                dividerCommonView1.setVisibility(View.VISIBLE);
                // Only ever set to true in this file; the else branch does not reset it.
                fragment.isPrescriptionMode = true;
            } else {
                final LinearLayout shopPrescriptionLayout = fragment.getRootView().findViewById(ViewIds.shopPrescriptionLayout);
                shopPrescriptionLayout.setVisibility(View.GONE);
            }
            try {
                // The flag is assigned before the list access, so if freebieData is null the
                // exception is swallowed with the flag already set and freeBeeItem unchanged.
                fragment.isPrescriptionEnabled = response.body().isFreebieAvailable == 1;
                if (fragment.isPrescriptionEnabled) {
                    // Only the first item of the first freebie entry is kept; empty lists leave
                    // freeBeeItem as it was.
                    if ((!response.body().freebieData.isEmpty()) && (!response.body().freebieData.get(0).menuItemDetail.isEmpty())) {
                        fragment.freeBeeItem = response.body().freebieData.get(0).menuItemDetail.get(0);
                    }
                }
            } catch (Exception ex1) {
            }
            RestaurantMenuItem menuItem;
            if (response.body().isRecurringOrderEnable.equals("1")) {
                fragment.isRecurringAvailable = true;
                final LinearLayout menuRecurringOrderLayout = fragment.getRootView().findViewById(ViewIds.menuRecurringOrderLayout);
                menuRecurringOrderLayout.setVisibility(View.VISIBLE);

                // A summary written after the user picked a recurring order survives the reload;
                // only an unset order gets the default label back.
                if (!fragment.isRecurringAdded) {
                    final TextView menuRecurringOrderDescription = fragment.getRootView().findViewById(ViewIds.menuRecurringOrderDescription);
                    menuRecurringOrderDescription.setText(fragment.getResources().getString(R.string.select_recurring_label));
                }
                final LinearLayout menuRecurringOrderLayout2 = fragment.getRootView().findViewById(ViewIds.menuRecurringOrderLayout);
                menuRecurringOrderLayout2.setOnClickListener(v -> onRecurringOrderClick(fragment, v));
                final ImageView menuRecurringOrderClear = fragment.getRootView().findViewById(ViewIds.menuRecurringOrderClear);
                menuRecurringOrderClear.setOnClickListener(v -> MenuResponseCallback.clearRecurringOrder(fragment, v));
            } else {
                final LinearLayout menuRecurringOrderLayout = fragment.getRootView().findViewById(ViewIds.menuRecurringOrderLayout);
                menuRecurringOrderLayout.setVisibility(View.GONE);
            }
            // totalCount becomes 1 for a category whose status is "1" and 0 otherwise, which is
            // the key compareByOrder sorts on further down.
            int size = response.body().results.size();
            for (int i = 0; i < size; i++) {
                if (StringsKt.equals(response.body().results.get(i).status, "1", false)) {
                    response.body().results.get(i).totalCount = 1;
                } else {
                    response.body().results.get(i).totalCount = 0;
                }

                int menuSize = response.body().results.get(i).menuItemDetail.size();
                for (int j = 0; j < menuSize; j++) {
                    // The fragment decides availability from the item and its category's status;
                    // the result is then stored as a 1/0 flag on the item.
                    final boolean isTempItemAvailable = fragment.isItemAvailable(response.body().results.get(i).menuItemDetail.get(j), response.body().results.get(i).status);
                    menuItem = response.body().results.get(i).menuItemDetail.get(j);
                    // Each item carries its category name so it can be identified outside the
                    // category list.
                    menuItem.menuname = response.body().results.get(i).menuName;
                    // Available items get 1, which compareByAvailability sorts ahead of 0.
                    if (isTempItemAvailable) {
                        response.body().results.get(i).menuItemDetail.get(j).isItemAvailable = 1;
                    } else {
                          response.body().results.get(i).menuItemDetail.get(j).isItemAvailable = 0;
                    }

                    // items bound to a time slot are not available right away
                    if (!(response.body().results.get(i).menuItemDetail.get(j).timeSlot == null || response.body().results.get(i).menuItemDetail.get(j).timeSlot.length() == 0)) {
                        response.body().results.get(i).menuItemDetail.get(j).isItemAvailable = 0;
                    }
                    // Collections.sort is stable, so items with the same flag keep the server's
                    // order while compareByAvailability puts every 1 ahead of every 0.
                    Collections.sort(response.body().results.get(i).menuItemDetail, MenuResponseCallback::compareByAvailability);

                }
            }
            try {
                if ((response.body().results == null || response.body().results.isEmpty())) {
                } else {
                    // Active categories (totalCount 1) move ahead of inactive ones; ties keep the
                    // server order because the sort is stable.
                    Collections.sort(response.body().results, MenuResponseCallback::compareByOrder);
                }
            } catch (Exception ex) {
            }
            // Stays true when no menu id was preselected, in which case the search for a
            // preselected item is skipped.
            boolean flag = true;

            if (fragment.selectedMenuId != null) {
                if (fragment.selectedMenuId.length() != 0) {
                    flag = false;
                }
            }

            if (flag) {
            } else {
                // Looks in the category whose restaurantMenuId matches selectedMenuId for the item
                // whose itemId matches selectedItemId; any exception, such as a null
                // selectedItemId, is swallowed for that item only.
                int i = response.body().results.size();
                for (int j = 0; j < i; j++) {
                    int k = response.body().results.get(j).menuItemDetail.size();
                    for (int l = 0; l < k; l++) {
                        try {
                            if (fragment.selectedMenuId.equals(response.body().results.get(j).restaurantMenuId)) {
                                boolean flag1 = fragment.selectedMenuId.equals(response.body().results.get(j).restaurantMenuId);
                                if (flag1) {
                                    if (fragment.selectedItemId.equals(response.body().results.get(j).menuItemDetail.get(l).itemId)) {
                                        fragment.selectedCategoryPosition = j;
                                        // move the selected item to the top of its category
                                        final ArrayList<RestaurantMenuItem> menuDetailsItemList = response.body().results.get(j).menuItemDetail;
                                        // A swap, not a shift: if the match is at index 3, the
                                        // former first item moves to index 3 and items 1 and 2
                                        // stay where they were.
                                        Collections.swap(menuDetailsItemList, l, 0);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }

            // Only the exact string "1" counts as verified; null or any other value gives false.
            fragment.loadingState.isMobileVerified = "1".equals(response.body().isVerifyMobileNo);
            fragment.loadingState.showsCategoryImages = fragment.restaurant.isDisplayCategoryImage.equals("1");
            fragment.flatParcel = String.valueOf(response.body().isFlatParcel);

            // A non-empty open status on the restaurant object takes priority; only an empty one
            // falls back to the response's restaurantOnOff.
            if (fragment.restaurant.getOpenStatus().length() > 0) {
                fragment.isRestaurantOpen = fragment.restaurant.getOpenStatus().equals("1");
            } else {
                fragment.isRestaurantOpen =
                        StringsKt.equals(response.body().restaurantOnOff, "1", false);
            }

            try {
                // When the activity was opened with the cartRedirect extra, the response's
                // restaurantOnOff overrides the value chosen above; a failure here, such as a
                // missing activity, is ignored.
                if (fragment.getActivity().getIntent().getBooleanExtra("cartRedirect", false)) {
                    fragment.isRestaurantOpen = StringsKt.equals(response.body().restaurantOnOff, "1", false);
                }
            } catch (Exception e) {
            }

            // One of two display paths: the category-image grid built from menuCategories, or the
            // flat item list built from results.
            if (fragment.loadingState.showsCategoryImages) {
                int k = response.body().menuCategories.size();
                for (int categoryIndex = 0; categoryIndex < k; categoryIndex++) {
                    // Reuses position as a 1/0 status flag so that compareByRank puts active
                    // categories first.
                    if (StringsKt.equals(response.body().menuCategories.get(categoryIndex).status, "1", false)) {
                        response.body().menuCategories.get(categoryIndex).position = 1;
                    } else {
                        response.body().menuCategories.get(categoryIndex).position = 0;
                    }
                }

                try {
                    final ArrayList<MenuCategory> menuCategories = response.body().menuCategories;
                    if (!(menuCategories == null || menuCategories.isEmpty())) {
                        Collections.sort(response.body().menuCategories, MenuResponseCallback::compareByRank);
                    }
                } catch (Exception ex) {
                }

                final ArrayList<MenuCategory> menuCategoryList = response.body().menuCategories;
                fragment.menuCategoryList = menuCategoryList;

                // If several categories match, the last match wins; if none match,
                // selectedCategoryPosition keeps its earlier value, possibly the one found in the
                // item search above.
                int categoryCount = fragment.getCategoryList().size();
                for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                    if (fragment.selectedMenuId.equals(String.valueOf(fragment.getCategoryList().get(categoryIndex).menuId))) {
                        fragment.selectedCategoryPosition = categoryIndex;
                    }
                }

                // A known position (anything but -1) opens the categories without the grid;
                // otherwise the grid is shown.
                if (fragment.selectedCategoryPosition != -1) {
                    fragment.showCategories(false, true);

                } else {
                    fragment.showCategories(true, false);
                }

                fragment.isCategoryHidden = false;
            } else {
                // The beverage menu is appended as one more category only when it has a name and
                // at least one item; each of its items gets beverageItem = 1.
                fragment.categories = response.body().results;
                final RestaurantMenu beverageMenu = response.body().restaurantMenu;
                if (beverageMenu.menuName != null) {
                    if (beverageMenu.menuItemDetail == null || beverageMenu.menuItemDetail.isEmpty()) {
                    } else {
                        beverageMenu.position = 1;
                        Iterator<RestaurantMenuItem> iterator = beverageMenu.menuItemDetail.iterator();
                        while (iterator.hasNext()) {
                            RestaurantMenuItem item = iterator.next();
                            item.beverageItem = 1;
                        }
                        fragment.categories.add(beverageMenu);
                    }
                }
                // Every category is copied across and none is dropped; a null or empty item list
                // becomes a fresh empty list, so the size() calls below never see null.
                final ArrayList<RestaurantMenu> validCategoryList = new ArrayList<>();
                if (fragment.categories != null) {
                    if (fragment.categories.size() > 0) {
                        int l1 = fragment.categories.size();
                        for (int k2 = 0; k2 < l1; k2++) {
                            if (fragment.categories.get(k2).menuItemDetail == null || fragment.categories.get(k2).menuItemDetail.size() <= 0)
                                fragment.categories.get(k2).menuItemDetail = new ArrayList<>();
                            validCategoryList.add(fragment.categories.get(k2));
                        }
                    }
                }
                fragment.categories = validCategoryList;
                // Cart counts are merged only when the cart is synced and the local cart holds at
                // least one item.
                if (!fragment.isCartSynced || !(!fragment.localCartItems.isEmpty()))
                    ;
                else {
                    int categoryCount = fragment.categories.size();
                    for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                        int itemCount = fragment.categories.get(categoryIndex).menuItemDetail.size();
                        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                            int cartCount = fragment.localCartItems.size();
                            for (int cartIndex = 0; cartIndex < cartCount; cartIndex++) {

                                final RestaurantMenuItem menuItem1 = fragment.categories.get(categoryIndex).menuItemDetail.get(itemIndex);
                                final RestaurantMenuItem cartItem = fragment.localCartItems.get(cartIndex);

                                // Items are matched by itemId; if the same id occurs more than
                                // once in the local cart, the last entry's count and customisation
                                // win.
                                if (menuItem1.itemId.equals(cartItem.itemId)) {
                                    fragment.categories.get(categoryIndex).menuItemDetail.get(itemIndex).menuOrderCount = cartItem.menuOrderCount;
                                    fragment.categories.get(categoryIndex).menuItemDetail.get(itemIndex).setMenuCustomizeCart(cartItem.menuCustomizeCart);
                                }
                            }
                        }
                    }
                }

                // Stays true when there are no categories left, which leads to the empty state
                // instead of the list.
                boolean flag1 = true;

                if (fragment.categories != null) {
                    if (!fragment.categories.isEmpty()) {
                        flag1 = false;
                    }
                }

                if (flag1) {
                    fragment.showNoItems();
                    fragment.isCategoryHidden = false;
                } else {
                    fragment.categoryList = new ArrayList<>();
                    for (RestaurantMenu restaurantMenu : fragment.categories) {
                        fragment.categoryList.add(restaurantMenu);
                        // One label per category with its item count, for example a category with
                        // 4 items gives a LabelValue with its name, 4 and false.
                        labelValue = new LabelValue(restaurantMenu.menuName, restaurantMenu.menuItemDetail.size(), false);
                        fragment.menuCountItems.add(labelValue);
                    }

                    fragment.showItemList();
                    fragment.setupMenuAdapter();
                    // The list path hides the category grid, while the grid path above sets false;
                    // the flag is copied into loadingState next.
                    fragment.isCategoryHidden = true;
                }
            }
            fragment.loadingState.isReady = true;
            fragment.loadingState.isCategoryHidden = fragment.isCategoryHidden;
            fragment.loadingState.isRestaurantOpen = fragment.isRestaurantOpen;
            // postValue can be called from any thread; observers on the main thread receive the
            // latest posted loadingState.
            fragment.getViewModel().getMenuState().postValue(fragment.loadingState);
            // isFirstLoad makes the schedule dialog appear at most once for this fragment, however
            // many times the menu reloads.
            if ("0".equals(fragment.restaurant.getOpenStatus()) && fragment.isFirstLoad) {
                fragment.isFirstLoad = false;
                // Shown only when the restaurant's own open status is exactly "0"; an empty status
                // never triggers it.
                RestaurantMenuFragment.showScheduleOrderDialog(fragment);
            }
        }
        // Also runs after the empty-state branch. An unsynced cart always refreshes the promo. A
        // synced one refreshes it only if the cart is empty and isMenuVisible was set, and that
        // flag is then cleared so it runs once.
        if (!fragment.isCartSynced) {
            fragment.updateFreeItemPromo(false, false);
        } else if (fragment.isCartSynced) {
            try {
                if (!fragment.cart.items.isEmpty()) {
                } else if (fragment.isMenuVisible) {
                    fragment.isMenuVisible = false;
                    fragment.updateFreeItemPromo(false, false);
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onFailure(final Call<MenuResponse> call, Throwable t) {
        // Only hides the loading indicator; no fragment state or views are changed.
        fragment.hideLoading();
    }

    /**
     * A guest is sent to the splash flow. If a cart is stored and replacing it is needed, the
     * stored items are counted and the cart is either cleared silently or a replace dialog is
     * offered. In every other case the prescription upload starts directly; after clearCart here,
     * no upload is started.
     */
    public static final void onCartClick(RestaurantMenuFragment fragment, View view) {
        if (fragment.userData == null) {
            FragmentActivity activity = fragment.getActivity();
            SplashActivity.startFromAfterSkip(activity, fragment.getActivity());
        } else {
            if ((fragment.cartItemsJson.length() > 0)) {
                boolean flag = fragment.isCartReplaceNeeded;
                if (flag) {
                    int menuSize = 0;

                    try {
                        // The type token supplies the generic list type Gson needs; a parse
                        // failure or null result counts as zero items.
                        final Object fromJson = new Gson().fromJson(fragment.cartItemsJson, new MenuItemTypeToken().getType());
                        final ArrayList<RestaurantMenuItem> menuItemList = (ArrayList<RestaurantMenuItem>) fromJson;
                        if (menuItemList != null) {
                            menuSize = menuItemList.size();
                        }
                    } catch (Exception e1) {
                        menuSize = 0;
                    }

                    int cartItemCount = AppUtils.INSTANCE.getCartItemCount(fragment.getContext());

                    // The cart is cleared without asking only when both counts are zero; for
                    // example, 2 items in the JSON and a count of 0 still show the dialog.
                    if ((menuSize) <= 0 && (cartItemCount) <= 0) {
                        flag = false;
                    }
                    if (!flag) {
                        fragment.clearCart();
                    } else {
                        // The message names the restaurant that owns the current cart and then the
                        // restaurant being viewed, ending with a period.
                        StringBuilder builder = app.ui.helpers.AppUtils.newBuilderFromString("Your Cart contains items from ").append(fragment.restaurantName)
                                .append(". Do you want to discard the selection and add items from ");

                        final String message = app.ui.helpers.AppUtils.appendStringChar(builder, fragment.restaurant.name, '.');
                        /** Start Replace Cart Dialog **/
                        final Dialog replaceCartDialog = new Dialog(fragment.getActivity());
                        final TextView dialogTitleText = (TextView) app.ui.helpers.AppUtils.setupWindowAndFindView(0,
                                app.ui.helpers.AppUtils.setupDialogWindow(replaceCartDialog, 1, false, R.layout.replace_cart_dialog),
                                replaceCartDialog, R.id.dialogTitleText, "replaceCartDialog.findVi\u2026yId(R.id.dialogTitleText)");
                        final TextView dialogMessageText = replaceCartDialog.findViewById(R.id.dialogMessageText);
                        final Button notNowBtn = replaceCartDialog.findViewById(R.id.notNowBtn);
                        final Button submitBtn = replaceCartDialog.findViewById(R.id.submitBtn);
                        // "Not now" dismisses the dialog through the fragment, and submit clears
                        // the cart through clearCartReplace; both receive the dialog so they can
                        // close it.
                        notNowBtn.setOnClickListener((v) -> {
                            RestaurantMenuFragment.dismissCartReplaceDialog(replaceCartDialog, fragment, v);
                        });
                        submitBtn.setOnClickListener((v) -> {
                            RestaurantMenuFragment.clearCartReplace(replaceCartDialog, fragment, v);
                        });
                        final Window window = app.ui.helpers.AppUtils.showDialogWithTexts(dialogTitleText,
                                "Replace Cart Items?",
                                dialogMessageText,
                                message,
                                replaceCartDialog);
                        // The window is sized and dimmed after the helper has returned it, so
                        // these settings override the dialog's default size.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        /** End Replace Cart Dialog **/
                    }
                } else {
                    fragment.initPrescriptionUpload();
                }
            } else {
                fragment.initPrescriptionUpload();
            }
        }
    }

    /**
     * The view argument is unused; it is there so the method fits the click listener lambda.
     */
    public static final void onRecurringOrderClick(RestaurantMenuFragment fragment, View view) {
        RestaurantMenuFragment.showRecurringDialog(fragment);
    }

    /**
     * Empties every recurring selection field and restores the views to their unset state, with
     * the same default label onResponse shows when no recurring order has been chosen.
     */
    public static final void clearRecurringOrder(RestaurantMenuFragment fragment, View view) {
        fragment.recurringAmTime = "";
        fragment.recurringPmTime = "";
        fragment.recurringSelectedTimes.clear();
        fragment.recurringOrderName = "";
        fragment.recurringDaysCount = "";
        fragment.recurringFromDate = "";
        fragment.recurringToDate = "";
        fragment.isRecurringAdded = false;
        final ImageView menuRecurringOrderClear = fragment.getRootView().findViewById(ViewIds.menuRecurringOrderClear);
        menuRecurringOrderClear.setVisibility(View.GONE);
        final TextView textViewRecurringButton = fragment.getRootView().findViewById(ViewIds.textViewRecurringButton);
        textViewRecurringButton.setVisibility(View.VISIBLE);

        final TextView menuRecurringOrderDescription = fragment.getRootView().findViewById(ViewIds.menuRecurringOrderDescription);
        menuRecurringOrderDescription.setText(fragment.getResources().getString(R.string.select_recurring_label));
    }



    /**
     * Descending by position: c1 at 1 and c2 at 0 give compare(0, 1) = -1, so c1 sorts first.
     */
    public static final int compareByRank(MenuCategory c1,MenuCategory c2) {
        final int order1 = c1.position;
        final int order2 = c2.position;
        return Intrinsics.compare(order2, order1);
    }

    /**
     * Descending by totalCount, so categories flagged 1 (active) come before those flagged 0.
     */
    public static final int compareByOrder(RestaurantMenu e1,RestaurantMenu e2) {
        final int order1 = e1.totalCount;
        final int order2 = e2.totalCount;
        return Intrinsics.compare(order2, order1);
    }

    /**
     * Descending by isItemAvailable, so items flagged 1 come before items flagged 0.
     */
    public static final int compareByAvailability(RestaurantMenuItem item1, RestaurantMenuItem item2) {
        final int order1 = item1.isItemAvailable;
        final int order2 = item2.isItemAvailable;
        return Intrinsics.compare(order2, order1);
    }

    /**
     * Set once in the constructor; every callback and static helper reads and writes its fields
     * and views directly.
     */
    public final RestaurantMenuFragment fragment;

}
