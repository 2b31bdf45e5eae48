/*
 * Handles the restaurant-list reply and decides which shop input the buddy page shows. On a good
 * reply with restaurants, and when both the selected category and the buddy data allow listed
 * shops, it reveals the pick-a-shop row and wires it to open a bottom-sheet dialog built by
 * showSelectShopDialog. Otherwise it falls back to a typed shop-name row, or hides both rows and
 * clears the saved shop name. The dialog copies the page's current shop choice into Ref holders
 * shared by the row listeners, the adapter's ShopSelectListener and the Yes handler.
 */
package app.buddy.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.ShopOptions;
import app.buddy.adapter.BuddyShopAdapter;
import app.restaurant.model.RestaurantListResponse;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.ui.ids.ViewIds;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShopListCallback implements Callback<RestaurantListResponse> {
    public final Welmeto_Buddy_Page page;
    public ShopListCallback(Welmeto_Buddy_Page buddyPage) {
        this.page = buddyPage;
    }

    @Override
    public void onFailure(Call<RestaurantListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Welmeto_Buddy_Page item = page;
        String string = item.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(string, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        ToastHelper.instance.showMessage(item, string);
        AppUtils.INSTANCE.hideLoader();
        item.hideShopSection();
    }

    @Override
    public void onResponse(Call<RestaurantListResponse> call, Response<RestaurantListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The loader is dismissed before any branch, so the early returns below need not do it
        // themselves.
        AppUtils.INSTANCE.hideLoader();
        // Two checks apply: first the HTTP status, then the statusCode field inside the body. The
        // body's data is used only when both are 200.
        if (response.code() == 200) {
            RestaurantListResponse restaurantListResponse = response.body();
            Intrinsics.checkNotNull(restaurantListResponse);
            Integer num = restaurantListResponse.statusCode;
            // A null or non-200 statusCode skips both branches and reaches hideShopSection below
            // without a toast.
            if (num != null && num.intValue() == 200) {
                RestaurantListResponse restaurantListResponse2 = response.body();
                Intrinsics.checkNotNull(restaurantListResponse2);
                // The pick-a-shop row needs all three: a non-empty list, the category's
                // isListedShop passing the StringsKt.startsWith check against "1", and the buddy data's
                // isListedShop equal to 1.
                if (!restaurantListResponse2.restaurants.isEmpty()) {
                    ShopOptions shopOptions = page.selectedCategory;
                    // selectedCategory must already be set; a null here fails the check.
                    Intrinsics.checkNotNull(shopOptions);
                    if (StringsKt.startsWith(shopOptions.isListedShop, "1", false)) {
                        Integer listedShop = page.getBuddyData().isListedShop;
                        if (listedShop != null && listedShop.intValue() == 1) {
                            Welmeto_Buddy_Page item = page;
                            // The flag is set before the rows change. The pick row is shown and
                            // the typed-name row hidden, and tapping the selection row opens the
                            // dialog with this same response, so the dialog lists exactly these
                            // restaurants.
                            item.isShopSectionVisible = true;
                            ((LinearLayout) item.findCachedView(ViewIds.buddySelectShopLayout)).setVisibility(View.VISIBLE);
                            ((LinearLayout) page.findCachedView(ViewIds.buddyShopNameLayout)).setVisibility(View.GONE);
                            ((LinearLayout) page.findCachedView(ViewIds.buddyShopSelectionLayout)).setOnClickListener(
                                    view -> showSelectShopDialog(page, response, view));
                            return;
                        }
                    }
                }
                // Fallback when the shop list is not offered: the pick row is hidden.
                Welmeto_Buddy_Page shopPage = page;
                shopPage.isShopSectionVisible = false;
                ((LinearLayout) shopPage.findCachedView(ViewIds.buddySelectShopLayout)).setVisibility(View.GONE);
                // The typed-name row shows only when both the buddy data and the selected category
                // have isCustomerEnterShop equal to 1. For example, buddy 1 and category 0 falls
                // through and hides it.
                Integer customerEnterShop = shopPage.getBuddyData().isCustomerEnterShop;
                if (customerEnterShop != null && customerEnterShop.intValue() == 1) {
                    ShopOptions category = shopPage.selectedCategory;
                    Intrinsics.checkNotNull(category);
                    Integer categoryEnterShop = category.isCustomerEnterShop;
                    if (categoryEnterShop != null && categoryEnterShop.intValue() == 1) {
                        ((LinearLayout) shopPage.findCachedView(ViewIds.buddyShopNameLayout)).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                ((LinearLayout) shopPage.findCachedView(ViewIds.buddyShopNameLayout)).setVisibility(View.GONE);
                // With neither input offered, the saved PREF_ShopName is overwritten with an empty
                // string, after the same lazy preference setup used by the other listeners.
                Context applicationContext = shopPage.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                Intrinsics.checkNotNullParameter(applicationContext, "context");
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(),
                            Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    Intrinsics.checkNotNull(sharedPreferences);
                    AppPreferences.editor = sharedPreferences.edit();
                }
                SharedPreferences.Editor editor = AppPreferences.editor;
                Intrinsics.checkNotNull(editor);
                editor.putString("PREF_ShopName", "");
                SharedPreferences.Editor editor2 = AppPreferences.editor;
                Intrinsics.checkNotNull(editor2);
                // commit writes to storage synchronously on this thread, unlike apply.
                editor2.commit();
                return;
            }
        } else {
            // Any HTTP status other than 200 shows the generic toast before the shop section is
            // hidden.
            String string = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            Intrinsics.checkNotNullExpressionValue(string, "getResources()\n         \u2026nt_wrong_Try_again_later)");
            ToastHelper.instance.showMessage(page, string);
        }
        // Reached both from a non-200 HTTP status and from a 200 reply whose statusCode is not
        // 200.
        page.hideShopSection();
    }

    public static final void showSelectShopDialog(Welmeto_Buddy_Page page, Response<RestaurantListResponse> response, View view) {
        // Called from the pick row's click lambda with the page and the captured response; the
        // clicked view is not used.
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(response, "$response");
        RestaurantListResponse body = response.body();
        Intrinsics.checkNotNull(body);
        ArrayList<RestaurantListResponse.Restaurant> buddyShopList = body.restaurants;
        Intrinsics.checkNotNullParameter(buddyShopList, "buddyShopList");
        // The page's current shop position, typed name, preferred-name flag and shop are copied
        // into mutable Ref holders. Listeners created below can update these holders, and the Yes
        // handler reads their final values.
        Ref.IntRef positionRef = new Ref.IntRef();
        positionRef.element = page.selectedShopPosition;
        Ref.ObjectRef<RestaurantListResponse.Restaurant> shopRef = new Ref.ObjectRef<>();
        Ref.ObjectRef<String> shopNameRef = new Ref.ObjectRef<>();
        shopNameRef.element = page.preferredShopName;
        Ref.BooleanRef preferredRef = new Ref.BooleanRef();
        preferredRef.element = page.isPreferredShop;
        RestaurantListResponse.Restaurant selectedShop = page.selectedShop;
        // shopRef stays null when the page has no shop yet, which later decides whether the list
        // option is pre-selected.
        if (selectedShop != null) {
            shopRef.element = selectedShop;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(page, R.style.SheetDialog);
        // The title feature is requested before the content view is set, since window features
        // must be requested first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.buddy_select_shop_dialog);
        // Each view lookup is null-checked, so a layout missing any of these ids fails as soon as
        // the dialog is built.
        Button notNowButton = dialog.findViewById(R.id.buddyShopNotNowBtn);
        Intrinsics.checkNotNull(notNowButton);
        Intrinsics.checkNotNullExpressionValue(notNowButton, "buddyShopDialog.findView….id.buddyShopNotNowBtn)!!");
        Button yesButton = dialog.findViewById(R.id.buddyShopYesBtn);
        Intrinsics.checkNotNull(yesButton);
        Intrinsics.checkNotNullExpressionValue(yesButton, "buddyShopDialog.findView…d(R.id.buddyShopYesBtn)!!");
        RecyclerView shopListRecycler = dialog.findViewById(R.id.buddyDialogSListRecyle);
        Intrinsics.checkNotNull(shopListRecycler);
        Intrinsics.checkNotNullExpressionValue(shopListRecycler, "buddyShopDialog.findView…buddyDialogSListRecyle)!!");
        LinearLayout listLabelLayout = dialog.findViewById(R.id.buddyDialogSListLabelLayout);
        Intrinsics.checkNotNull(listLabelLayout);
        Intrinsics.checkNotNullExpressionValue(listLabelLayout, "buddyShopDialog.findView…DialogSListLabelLayout)!!");
        RadioButton listLabelRadio = dialog.findViewById(R.id.buddyDialogSListLabelRadio);
        Intrinsics.checkNotNull(listLabelRadio);
        Intrinsics.checkNotNullExpressionValue(listLabelRadio, "buddyShopDialog.findView…yDialogSListLabelRadio)!!");
        ImageView listLabelArrow = dialog.findViewById(R.id.buddyDialogSListLabelArrow);
        Intrinsics.checkNotNull(listLabelArrow);
        Intrinsics.checkNotNullExpressionValue(listLabelArrow, "buddyShopDialog.findView…yDialogSListLabelArrow)!!");
        LinearLayout listLayout = dialog.findViewById(R.id.buddyDialogSListLayout);
        Intrinsics.checkNotNull(listLayout);
        Intrinsics.checkNotNullExpressionValue(listLayout, "buddyShopDialog.findView…buddyDialogSListLayout)!!");
        LinearLayout nameLabelLayout = dialog.findViewById(R.id.buddyDialogSNameLabelLayout);
        Intrinsics.checkNotNull(nameLabelLayout);
        Intrinsics.checkNotNullExpressionValue(nameLabelLayout, "buddyShopDialog.findView…DialogSNameLabelLayout)!!");
        RadioButton nameLabelRadio = dialog.findViewById(R.id.buddyDialogSNameLabelRadio);
        Intrinsics.checkNotNull(nameLabelRadio);
        Intrinsics.checkNotNullExpressionValue(nameLabelRadio, "buddyShopDialog.findView…yDialogSNameLabelRadio)!!");
        ImageView nameLabelArrow = dialog.findViewById(R.id.buddyDialogSNameLabelArrow);
        Intrinsics.checkNotNull(nameLabelArrow);
        Intrinsics.checkNotNullExpressionValue(nameLabelArrow, "buddyShopDialog.findView…yDialogSNameLabelArrow)!!");
        LinearLayout nameLayout = dialog.findViewById(R.id.buddyDialogSNameLayout);
        Intrinsics.checkNotNull(nameLayout);
        Intrinsics.checkNotNullExpressionValue(nameLayout, "buddyShopDialog.findView…buddyDialogSNameLayout)!!");
        EditText preferredNameEdit = dialog.findViewById(R.id.buddyDialogSPreferredName);
        Intrinsics.checkNotNull(preferredNameEdit);
        Intrinsics.checkNotNullExpressionValue(preferredNameEdit, "buddyShopDialog.findView…dyDialogSPreferredName)!!");
        // preferredRef2 is the same object as preferredRef, so the label listeners and the Yes
        // handler share one flag.
        Ref.BooleanRef preferredRef2 = preferredRef;
        listLabelLayout.setOnClickListener(clicked -> Welmeto_Buddy_Page.onShopListLabelSelected(preferredRef2, listLabelRadio,
                nameLabelRadio, listLayout, nameLayout, listLabelArrow, nameLabelArrow, clicked));
        // The list radio's handler receives the list label row; the name radio gets the matching
        // wiring further down.
        listLabelRadio.setOnClickListener(clicked -> Welmeto_Buddy_Page.onShopListRadioClicked(listLabelLayout, clicked));
        nameLabelLayout.setOnClickListener(new ChoiceClickListener(preferredRef2, listLabelRadio, nameLabelRadio, listLayout,
                nameLayout, listLabelArrow, nameLabelArrow));
        ShopOptions shopOptions = page.selectedCategory;
        Intrinsics.checkNotNull(shopOptions);
        // The typed-name option shows only when the category's and the buddy data's
        // isCustomerEnterShop are both 1. A null category flag, or any other value, hides it.
        if (shopOptions.isCustomerEnterShop != null) {
            ShopOptions shopOptions2 = page.selectedCategory;
            Intrinsics.checkNotNull(shopOptions2);
            Integer num = shopOptions2.isCustomerEnterShop;
            if (num != null && num.intValue() == 1) {
                Integer num2 = page.getBuddyData().isCustomerEnterShop;
                if (num2 != null && num2.intValue() == 1) {
                    nameLabelLayout.setVisibility(View.VISIBLE);
                } else {
                    nameLabelLayout.setVisibility(View.GONE);
                }
            } else {
                nameLabelLayout.setVisibility(View.GONE);
            }
        } else {
            nameLabelLayout.setVisibility(View.GONE);
        }
        nameLabelRadio.setOnClickListener(clicked -> Welmeto_Buddy_Page.onShopNameRadioClicked(nameLabelLayout, clicked));
        // The earlier choice is replayed by clicking a label row. A preferred, non-empty name
        // selects the name option and refills the text, and a non-preferred stored shop selects
        // the list option; with neither, nothing is pre-selected.
        if (preferredRef2.element && shopNameRef.element.length() > 0) {
            nameLabelLayout.performClick();
            preferredNameEdit.setText(shopNameRef.element);
        } else if (!preferredRef2.element && shopRef.element != null) {
            listLabelLayout.performClick();
        }
        Context applicationContext = page.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The adapter starts from the page's selectedShopPosition, and its ShopSelectListener
        // writes each tap into positionRef and shopRef.
        BuddyShopAdapter buddyShopAdapter = new BuddyShopAdapter(applicationContext, buddyShopList, page.selectedShopPosition, new ShopSelectListener(positionRef, shopRef));
        shopListRecycler.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager's vertical layout, not reversed.
        shopListRecycler.setLayoutManager(new LinearLayoutManager(page.getApplicationContext(), 1, false));
        shopListRecycler.setAdapter(buddyShopAdapter);
        notNowButton.setOnClickListener(clicked -> Welmeto_Buddy_Page.onShopDialogNotNowClicked(dialog, clicked));
        // The Yes handler gets every Ref holder plus the text field and the dialog, so it sees the
        // choice as edited in the dialog rather than the page's earlier values.
        yesButton.setOnClickListener(clicked -> Welmeto_Buddy_Page.onShopDialogYesClicked(preferredRef, preferredNameEdit, page,
                positionRef, shopNameRef, dialog, shopRef, clicked));
        dialog.show();
        // After showing, the sheet's window is stretched to full width with its height wrapping
        // the content; a null window fails the check.
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
