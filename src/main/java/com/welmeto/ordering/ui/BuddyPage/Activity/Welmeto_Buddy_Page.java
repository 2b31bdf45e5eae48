/*
 * Collects one buddy order and passes it on. onCreate reads the zone's assistant data, wires the
 * item list, the attachment strip and the buttons, then applies the first category. applyCategory
 * sets each section from the category's 0/1 flags, clears any earlier shop choice and requests
 * that category's shops. The static shop-dialog handlers below write the user's choice into the
 * public fields selectedShop, selectedShopPosition, isPreferredShop and preferredShopName.
 * confirmOrder reads those fields along with the items, notes and attachments, commits the pickup
 * address and starts the summary page.
 */
package com.welmeto.ordering.ui.BuddyPage.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AddressList_Page;

import app.api.RestApiService;
import app.booking.model.ShopOptions;
import app.booking.model.ZoneAssistant;
import app.buddy.adapter.BuddyAttachmentAdapter;
import app.buddy.adapter.BuddyCategoryAdapter;
import app.buddy.adapter.BuddyItemAdapter;
import app.buddy.shop.BuddyImageListener;
import app.buddy.shop.BuddyListListener;
import app.buddy.shop.ShopCategoryListener;
import app.buddy.shop.ShopListCallback;
import app.buddy.shop.ShopNameWatcher;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ImagePicker;
import app.imagepicker.ToastHelper;
import app.model.address.AddressData;
import app.network.auth.RetrofitProvider;
import app.restaurant.model.ItemInfo;
import app.restaurant.model.RestaurantListResponse;
import app.ui.ids.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/**
 * The buddy order form: a category of the zone's assistant data ("welmetoBuddyData" extra), the
 * items with their counts, a listed shop (get_asssistant_restaurant) or a typed shop name, photos,
 * notes and, for pickup categories, a pickup address. The confirmed form goes on to
 * Welmeto_Buddy_Summary_Page through the preferences and the intent extras it reads.
 */
public final class Welmeto_Buddy_Page extends AppCompatActivity {
    /**
     * Marks the address picker's result in onActivityResult; every other request code is passed to
     * the image picker.
     */
    private static final int PICKUP_ADDRESS_REQUEST = 206;

    /**
     * Views already found, keyed by id, so findCachedView searches the layout for each id only
     * once.
     */
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Items added on this page, in the order added; every add rewrites the stored copy in
     * AppPreferences, and the list goes to the summary as JSON.
     */
    public final ArrayList<ItemInfo> itemList = new ArrayList<>();
    /**
     * Picked image file paths, in the order picked; attachmentAdapter shows them, and they are
     * sent as a JSON array only when there is at least one.
     */
    public final ArrayList<String> attachmentList = new ArrayList<>();
    /**
     * True when the customer typed a shop name instead of picking a listed shop.
     */
    public boolean isPreferredShop;
    /**
     * True while the pick-a-shop row is shown; a shop must then be chosen before confirming.
     */
    public boolean isShopSectionVisible;
    /**
     * Stays empty unless the dialog's name option was confirmed, and applyCategory empties it
     * again.
     */
    public String preferredShopName = "";
    public ShopOptions selectedCategory;
    public RestaurantListResponse.Restaurant selectedShop;
    /**
     * Adapter position of selectedShop, or -1 when no listed shop is chosen.
     */
    public int selectedShopPosition = -1;
    private ZoneAssistant buddyData;
    private BuddyItemAdapter itemAdapter;
    private BuddyAttachmentAdapter attachmentAdapter;
    private final ImagePicker imagePicker = new ImagePicker();
    /**
     * Quantity for the next item added, never below 1: the decrease button clamps with Math.max
     * and addItem resets it to 1.
     */
    private int itemCount = 1;
    /**
     * Set only from the address picker's result, so it is null until then and a pickup category
     * cannot be confirmed.
     */
    private AddressData pickupAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welmeto_buddy_page);
        AppUtils.INSTANCE.attach(this);
        // The preferences are opened only when the static field is still null; applyCategory and
        // confirmOrder write through the shared editor made here.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.editor = AppPreferences.preferences.edit();
        }
        // A missing extra makes Gson return null, so a new ZoneAssistant is used instead and later
        // reads of buddyData need no null check.
        buddyData = new Gson().fromJson(getIntent().getStringExtra("welmetoBuddyData"), ZoneAssistant.class);
        if (buddyData == null) {
            buddyData = new ZoneAssistant();
        }
        // Stores the list while it is still empty, so the saved item list starts empty for this
        // form.
        AppPreferences.saveAssistanceList(itemList);

        ((TextView) findCachedView(ViewIds.textViewTitle)).setText(getResources().getString(R.string.welmetoBuddy));
        findCachedView(ViewIds.imageViewBack).setOnClickListener(v -> finish());
        findCachedView(ViewIds.buddyHowToUse).setOnClickListener(v ->
                startActivity(new Intent(getApplicationContext(), Welmeto_Buddy_Helper_IndexPage.class)));

        itemAdapter = new BuddyItemAdapter(this, itemList, new BuddyListListener(this));
        RecyclerView items = (RecyclerView) findCachedView(ViewIds.buddyItemRecyle);
        items.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        items.setAdapter(itemAdapter);
        attachmentAdapter = new BuddyAttachmentAdapter(this, attachmentList, new BuddyImageListener(this));
        RecyclerView attachments = (RecyclerView) findCachedView(ViewIds.buddyAttachmentRecyle);
        attachments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        attachments.setAdapter(attachmentAdapter);

        // Increasing has no upper limit; decreasing stops at 1. For example, a count of 1 stays 1
        // after a tap on minus.
        findCachedView(ViewIds.buddyIncreaseItem).setOnClickListener(v -> setItemCount(itemCount + 1));
        findCachedView(ViewIds.buddyDecreaseItem).setOnClickListener(v -> setItemCount(Math.max(1, itemCount - 1)));
        findCachedView(ViewIds.addBuddyItemBtn).setOnClickListener(v -> addItem());
        findCachedView(ViewIds.buddyCategoryLayout).setOnClickListener(v -> showCategoryDialog());
        ((EditText) findCachedView(ViewIds.buddyShopNameEdit)).addTextChangedListener(new ShopNameWatcher(this));
        findCachedView(ViewIds.buddySelectAttachment).setOnClickListener(v -> pickAttachment());
        // The address list opens with the buddy flag set to "1", and its answer comes back through
        // onActivityResult under PICKUP_ADDRESS_REQUEST.
        findCachedView(ViewIds.buddyPickupChangeAddress).setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), AddressList_Page.class);
            intent.putExtra("isWelmetoBuddy", "1");
            startActivityForResult(intent, PICKUP_ADDRESS_REQUEST);
        });
        findCachedView(ViewIds.buddyConfirmOrderBtn).setOnClickListener(v -> confirmOrder());

        // Both shop rows start hidden, and isShopSectionVisible is false, so confirming does not
        // ask for a shop yet.
        hideShopSection();
        // The first category is applied without asking. With no categories, selectedCategory stays
        // null and confirmOrder refuses the order.
        if (!buddyData.categoryList.isEmpty()) {
            applyCategory(buddyData.categoryList.get(0));
        }
    }

    /**
     * Returns the cached view for id, calling findViewById only when the id is not yet cached; a
     * null result is never cached, so an id missing from the layout is searched again on every
     * call and still returns null.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public ZoneAssistant getBuddyData() {
        return buddyData;
    }

    public BuddyItemAdapter getItemAdapter() {
        return itemAdapter;
    }

    public BuddyAttachmentAdapter getAttachmentAdapter() {
        return attachmentAdapter;
    }

    /**
     * Hides both shop inputs: no listed shop and no typed name are asked for.
     */
    public void hideShopSection() {
        // Clearing the flag makes confirmOrder skip the shop check until the flag is set again.
        isShopSectionVisible = false;
        findCachedView(ViewIds.buddySelectShopLayout).setVisibility(View.GONE);
        findCachedView(ViewIds.buddyShopNameLayout).setVisibility(View.GONE);
    }

    /**
     * Keeps itemCount and its label in step; callers already keep the value at 1 or more.
     */
    private void setItemCount(int count) {
        itemCount = count;
        ((TextView) findCachedView(ViewIds.buddyItemCount)).setText(String.valueOf(count));
    }

    private void addItem() {
        EditText edit = (EditText) findCachedView(ViewIds.buddyEnterItem);
        String name = edit.getText().toString().trim();
        // Blank or whitespace-only input adds nothing, and the chosen quantity is kept for the
        // next try.
        if (name.isEmpty()) {
            ToastHelper.showToast(this, "Please enter an item");
            return;
        }
        // ItemInfo keeps the count in itemId, as BuddyListListener does.
        itemList.add(new ItemInfo(itemCount, name));
        itemAdapter.notifyDataSetChanged();
        AppPreferences.saveAssistanceList(itemList);
        edit.setText("");
        // Each new item starts again at quantity 1.
        setItemCount(1);
    }

    /**
     * The Ref holders let ShopCategoryListener record the tapped position and category while the
     * sheet is open; the page itself changes only when Yes is pressed.
     */
    private void showCategoryDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setContentView(R.layout.buddy_category_dialog);
        Ref.IntRef indexRef = new Ref.IntRef();
        Ref.ObjectRef<ShopOptions> categoryRef = new Ref.ObjectRef<>();
        categoryRef.element = selectedCategory;
        // indexOf gives -1 when no category is selected yet, and Math.max turns that into 0, so
        // the first row starts marked. For example, a null selectedCategory gives -1, then 0.
        indexRef.element = Math.max(0, buddyData.categoryList.indexOf(selectedCategory));
        RecyclerView list = dialog.findViewById(ViewIds.buddyCategoryRecyle);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(new BuddyCategoryAdapter(this, buddyData.categoryList, indexRef.element, new ShopCategoryListener(indexRef, categoryRef)));
        dialog.findViewById(ViewIds.buddyCatNotNowBtn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(ViewIds.buddyCatYesBtn).setOnClickListener(v -> {
            // Yes with the same category object, or with nothing tapped, only closes the sheet, so
            // the current shop choice is not reset by applyCategory.
            if (categoryRef.element != null && categoryRef.element != selectedCategory) {
                applyCategory(categoryRef.element);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows the sections the category asks for, forgets the earlier shop choice and loads the
     * category's shops.
     */
    private void applyCategory(ShopOptions category) {
        // Any earlier shop choice or typed name belongs to the old category, so the fields and
        // both labels are cleared before the new category is shown.
        selectedCategory = category;
        selectedShop = null;
        selectedShopPosition = -1;
        isPreferredShop = false;
        preferredShopName = "";
        ((TextView) findCachedView(ViewIds.buddyShopSelectionName)).setText("");
        ((EditText) findCachedView(ViewIds.buddyShopNameEdit)).setText("");
        // The category is stored as JSON under its preference key; commit writes it synchronously
        // before the shop request goes out.
        AppPreferences.editor.putString("PREF_Welmeto_Assitance_Category", new Gson().toJson(category)).commit();

        ((TextView) findCachedView(ViewIds.buddyCategoryNameText)).setText(category.categoryName);
        ((TextView) findCachedView(ViewIds.buddyCategoryNotes)).setText(category.deliveryNotes);
        ((TextView) findCachedView(ViewIds.buddyDeliveryChargeInfo)).setText(category.deliveryInfo);
        // The delivery-charge row is hidden when the info text is null or empty.
        findCachedView(ViewIds.buddyDeliveryChargeLayout).setVisibility(
                category.deliveryInfo == null || category.deliveryInfo.isEmpty() ? View.GONE : View.VISIBLE);
        // Each section follows its flag through is(), so a null or 0 flag hides it.
        findCachedView(ViewIds.buddyItemListLayout).setVisibility(is(category.isDisplayItemName) ? View.VISIBLE : View.GONE);
        ((TextView) findCachedView(ViewIds.buddyItemListTitle)).setText(category.displayItemName);
        findCachedView(ViewIds.buddyAttachmentLayout).setVisibility(is(category.isUploadAttachment) ? View.VISIBLE : View.GONE);
        ((TextView) findCachedView(ViewIds.buddyAttachmentDesc)).setText(category.uploadAttachmentName);
        findCachedView(ViewIds.buddySpecialInstructionLayout).setVisibility(is(category.isSplNotes) ? View.VISIBLE : View.GONE);
        ((EditText) findCachedView(ViewIds.buddySpecialInstructionEdit)).setHint(category.splNotesName);
        findCachedView(ViewIds.buddyPickupAddressLayout).setVisibility(is(category.isPickupLocation) ? View.VISIBLE : View.GONE);

        // The shop rows are hidden while the new list loads, so a confirm in the meantime skips
        // the shop check.
        hideShopSection();
        AppUtils.INSTANCE.showLoader(this);
        RestApiService api = RetrofitProvider.instance.getRetrofit(getApplicationContext()).create(RestApiService.class);
        // Sends the zone id, the category id as text and the category's isListedShop value; the
        // page is handed to ShopListCallback with the call.
        api.getAssistantRestaurant(buddyData.zoneId, String.valueOf(category.catId), category.isListedShop)
                .enqueue(new ShopListCallback(this));
    }

    /**
     * Only an Integer equal to 1 counts as set; null, 0 or any other value gives false. The
     * comparison unboxes the flag only after the null check.
     */
    private static boolean is(Integer flag) {
        return flag != null && flag == 1;
    }

    private void pickAttachment() {
        // The sheet title is the category's attachment label, or "" when there is no category or
        // no label.
        String title = selectedCategory != null && selectedCategory.uploadAttachmentName != null
                ? selectedCategory.uploadAttachmentName : "";
        // Single picks and multi-picks both append to attachmentList, so earlier attachments are
        // kept.
        imagePicker.showUploadSheet(this, title, true, new ImagePicker.ImagePickListener() {
            @Override
            public void onImagePicked(String imagePath) {
                attachmentList.add(imagePath);
                attachmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImagesPicked(ArrayList<String> imagesPath) {
                attachmentList.addAll(imagesPath);
                attachmentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pickup request is handled here; every other request code goes to the image
        // picker.
        if (requestCode == PICKUP_ADDRESS_REQUEST) {
            // A cancelled pick, or a result without addressModel, leaves the earlier pickup
            // address as it was.
            if (resultCode == AppUtils.ADDRESS_RESULT_CODE && data != null && data.hasExtra("addressModel")) {
                pickupAddress = new Gson().fromJson(data.getStringExtra("addressModel"), AddressData.class);
                ((TextView) findCachedView(ViewIds.buddyPickupAddressText)).setText(pickupAddress.shippingAddress);
            }
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data, this);
        }
    }

    /**
     * Checks the form (category, items, shop, pickup address) and opens the summary page.
     */
    private void confirmOrder() {
        // The checks run in this order and stop at the first failure, each with its own toast.
        if (selectedCategory == null) {
            ToastHelper.showToast(this, "Please select a category");
            return;
        }
        // Items are required only when the category shows the item section.
        if (is(selectedCategory.isDisplayItemName) && itemList.isEmpty()) {
            ToastHelper.showToast(this, "Please add at least one item");
            return;
        }
        // The name row's visibility is read from the layout. It decides below whether a typed name
        // is required and whether that name is sent.
        boolean nameRowShown = findCachedView(ViewIds.buddyShopNameLayout).getVisibility() == View.VISIBLE;
        // While the shop row is shown, either a listed shop or a confirmed non-empty typed name
        // passes.
        if (isShopSectionVisible && selectedShop == null && !(isPreferredShop && !preferredShopName.isEmpty())) {
            ToastHelper.showToast(this, "Please select a shop");
            return;
        }
        // Because of the trim, a name of spaces only still fails here.
        if (nameRowShown && preferredShopName.trim().isEmpty()) {
            ToastHelper.showToast(this, "Please enter the shop name");
            return;
        }
        if (is(selectedCategory.isPickupLocation) && pickupAddress == null) {
            ToastHelper.showToast(this, "Please choose the pickup address");
            return;
        }
        SharedPreferences.Editor editor = AppPreferences.editor;
        // The pickup address goes to preferences as JSON, or "NA" when none was chosen; commit
        // finishes before the summary page starts.
        editor.putString("PREF_Welmeto_Assitance_Pickupaddress", pickupAddress != null ? new Gson().toJson(pickupAddress) : "NA");
        editor.commit();

        Intent intent = new Intent(getApplicationContext(), Welmeto_Buddy_Summary_Page.class);
        // A listed shop sends its id and name. Otherwise a non-empty typed name is sent as the
        // vendor name, and with neither, no vendor extras are set.
        if (selectedShop != null && !isPreferredShop) {
            intent.putExtra("buddyShopId", String.valueOf(selectedShop.restaurantId));
            intent.putExtra("buddyDefaultVendorName", selectedShop.restaurantName);
        } else if (!preferredShopName.isEmpty()) {
            intent.putExtra("buddyDefaultVendorName", preferredShopName);
        }
        // The zone's default shop id is sent in every case.
        intent.putExtra("buddyDefaultShopId", String.valueOf(buddyData.defaultRestaurantId));
        // The typed name is sent when the name option was confirmed or the name row is shown;
        // otherwise an empty string. For example, a listed shop with the name row hidden sends "".
        intent.putExtra("buddyPreferredShopName", isPreferredShop || nameRowShown ? preferredShopName : "");
        // An empty item list is sent as an empty string, not as a JSON array.
        intent.putExtra("buddyShopItemList", itemList.isEmpty() ? "" : new Gson().toJson(itemList));
        intent.putExtra("buddyNotes", ((EditText) findCachedView(ViewIds.buddySpecialInstructionEdit)).getText().toString().trim());
        // The attachment extra is left out entirely when there are no photos.
        if (!attachmentList.isEmpty()) {
            intent.putExtra("buddyAttachment", new Gson().toJson(attachmentList));
        }
        startActivity(intent);
    }

    /**
     * Selects the listed-shop option in the shop dialog: clears the preferred flag, checks only
     * the list radio, shows the list and hides the name entry, and turns the list arrow to 180
     * degrees and the other arrow back to 0.
     */
    public static void onShopListLabelSelected(Ref.BooleanRef preferredRef, RadioButton listRadio, RadioButton nameRadio,
                                               LinearLayout listLayout, LinearLayout nameLayout, ImageView listArrow,
                                               ImageView nameArrow, View view) {
        preferredRef.element = false;
        listRadio.setChecked(true);
        nameRadio.setChecked(false);
        listLayout.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.GONE);
        listArrow.setRotation(180f);
        nameArrow.setRotation(0f);
    }

    /**
     * Mirror of onShopListLabelSelected for the typed-name option: sets the preferred flag, shows
     * the name entry and turns its arrow to 180 degrees.
     */
    public static void onShopNameLabelSelected(Ref.BooleanRef preferredRef, RadioButton listRadio, RadioButton nameRadio,
                                               LinearLayout listLayout, LinearLayout nameLayout, ImageView listArrow,
                                               ImageView nameArrow, View view) {
        preferredRef.element = true;
        listRadio.setChecked(false);
        nameRadio.setChecked(true);
        listLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.VISIBLE);
        listArrow.setRotation(0f);
        nameArrow.setRotation(180f);
    }

    /**
     * A tap on a radio is passed on to its label layout, so the radio and the label run the same
     * selection handler.
     */
    public static void onShopListRadioClicked(LinearLayout listLabelLayout, View view) {
        listLabelLayout.performClick();
    }

    public static void onShopNameRadioClicked(LinearLayout nameLabelLayout, View view) {
        nameLabelLayout.performClick();
    }

    public static void onShopDialogNotNowClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Applies the dialog's choice: the typed name when the name option is chosen, else the picked
     * shop. Either must be given.
     */
    public static void onShopDialogYesClicked(Ref.BooleanRef preferredRef, EditText preferredNameEdit, Welmeto_Buddy_Page page,
                                              Ref.IntRef positionRef, Ref.ObjectRef<String> shopNameRef, Dialog dialog,
                                              Ref.ObjectRef<RestaurantListResponse.Restaurant> shopRef, View view) {
        // The shop label on the page shows whichever choice is confirmed below.
        TextView selectionName = (TextView) page.findCachedView(ViewIds.buddyShopSelectionName);
        // The flag holds whichever option label was selected last in the dialog.
        if (preferredRef.element) {
            String name = preferredNameEdit.getText().toString().trim();
            if (name.isEmpty()) {
                ToastHelper.showToast(page, "Please enter the shop name");
                return;
            }
            // Confirming a typed name clears any listed shop, so confirmOrder sends the name and
            // no shop id; the name is also saved through AppPreferences.saveShopName.
            shopNameRef.element = name;
            page.isPreferredShop = true;
            page.preferredShopName = name;
            page.selectedShop = null;
            page.selectedShopPosition = -1;
            AppPreferences.saveShopName(name);
            selectionName.setText(name);
        } else {
            if (shopRef.element == null) {
                ToastHelper.showToast(page, "Please select a shop");
                return;
            }
            // Confirming a listed shop clears the typed name; the shop and its position come from
            // the dialog's Ref holders.
            page.isPreferredShop = false;
            page.preferredShopName = "";
            page.selectedShop = shopRef.element;
            page.selectedShopPosition = positionRef.element;
            selectionName.setText(shopRef.element.restaurantName);
        }
        // The dialog closes only after a valid choice; an empty name or no picked shop keeps it
        // open with a toast.
        dialog.dismiss();
    }

    /**
     * Shows the image at imagePath in a plain dialog, loaded by Glide from the local file, with a
     * close button.
     */
    public static void showAttachmentDialog(Welmeto_Buddy_Page page, String imagePath) {
        Dialog dialog = new Dialog(page);
        dialog.setContentView(R.layout.view_buddy_attachment_dialog);
        Glide.with(page).load(new File(imagePath)).into((ImageView) dialog.findViewById(ViewIds.buddyAttachmentImageDialog));
        dialog.findViewById(ViewIds.buddyAttachmentCloseDialog).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
