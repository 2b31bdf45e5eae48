package com.welmeto.ordering.ui.RestaurantMenu.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.CommonPage.Activity.CommonActivity;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;
import com.welmeto.ordering.ui.address.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.booking.model.Restaurant;
import app.booking.model.SearchRequest;
import app.menu.response.MenuItemListTypeToken;
import app.menu.response.RestaurantMenuFragment;
import app.network.auth.RetrofitProvider;
import app.restaurant.menu.model.MenuItem2;
import app.ui.ids.ViewIds;

/**
 * Jobs 16-18 against the backend stand-in: the signed-in user opens a restaurant as the dashboard
 * does, adds an item from the menu or customises one, opens the cart from the cart bar and checks
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantMenuCartTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppSession.signIn("9000000001", "secret1");
        context = RuntimeEnvironment.getApplication();
    }

    private static View firstShown(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens "Spice Route" from the dashboard's list and waits for its menu tab. */
    private RestaurantMenuFragment openMenu() throws Exception {
        return openMenu("21");
    }

    private RestaurantMenuFragment openMenu(String restaurantId) throws Exception {
        SearchRequest near = new SearchRequest();
        near.latitude = "12.9716";
        near.longitude = "77.5946";
        near.skip = "0";
        Restaurant restaurant = null;
        for (Restaurant row : RetrofitProvider.instance.getRetrofit(context).create(RestApiService.class)
                .getRestaurantsNearCategoryResult(near).execute().body().result) {
            if (restaurantId.equals(row.restaurantId)) {
                restaurant = row;
            }
        }
        Intent open = new Intent(context, RestaurantMenuPage.class);
        open.putExtra("restaurantMenuData", new Gson().toJson(restaurant));
        RestaurantMenuPage page = Robolectric.buildActivity(RestaurantMenuPage.class, open).setup().get();
        RestaurantMenuFragment[] menu = new RestaurantMenuFragment[1];
        AppSession.waitUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof RestaurantMenuFragment && !((RestaurantMenuFragment) f).categories.isEmpty()) {
                    menu[0] = (RestaurantMenuFragment) f;
                }
            }
            return menu[0] != null;
        });
        return menu[0];
    }

    /** Taps add on the menu's first item (Veg Thali), then the cart bar. */
    private Intent addFirstItemAndOpenCart(MenuItem2[] added) throws Exception {
        RestaurantMenuFragment menu = openMenu();
        RestaurantMenuPage page = (RestaurantMenuPage) menu.requireActivity();
        added[0] = menu.categories.get(0).menuItemDetail.get(0);
        View add = firstShown(menu.getRootView(), ViewIds.rMenuItemAddText);
        assertNotNull("the menu lists its items with an add button", add);
        add.performClick();
        AppSession.waitUntil(() -> menu.getViewModel().getOrderInfo().getValue() != null
                && menu.getViewModel().getOrderInfo().getValue().isPaid);
        RestaurantMenuPage.openCart(page, null);
        Intent[] cart = new Intent[1];
        AppSession.waitUntil(() -> (cart[0] = shadowOf(page).getNextStartedActivity()) != null);
        return cart[0];
    }

    @Test
    public void itemAddedFromTheMenuIsInTheCartThatTheCartBarOpens() throws Exception {
        MenuItem2[] item = new MenuItem2[1];
        Intent cart = addFirstItemAndOpenCart(item);

        ArrayList<MenuItem2> saved = new Gson().fromJson(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", ""), new MenuItemListTypeToken().getType());
        assertEquals(1, saved.size());
        assertEquals(item[0].itemId, saved.get(0).itemId);
        assertEquals(1, saved.get(0).menuOrderCount);
        // The server cart of user 1 holds the item too.
        AppSession.waitUntil(() -> BackendServer.get().store.carts.containsKey("1")
                && ((List<?>) BackendServer.get().store.carts.get("1").get("items")).contains(item[0].itemId));
        assertTrue(((List<?>) BackendServer.get().store.carts.get("1").get("items")).contains(item[0].itemId));

        assertEquals(ViewCartPage.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getStringExtra("CartItemList").contains(item[0].itemId));
    }

    @Test
    public void cartBillsTheItemWithTaxAndPackingAndChecksOutToPayment() throws Exception {
        Intent open = addFirstItemAndOpenCart(new MenuItem2[1]);
        ViewCartPage cart = Robolectric.buildActivity(ViewCartPage.class, open).setup().get();
        TextView pay = cart.findViewById(ViewIds.CardButtonAmountText);
        // Veg Thali 150 + 5% GST 7.50 + flat packing 10; no delivery charge within the zone's free range.
        AppSession.waitUntil(() -> pay.getText().toString().endsWith("167.5"));

        // The checkout button ignores taps within a second of the last one (and of the device's
        // start); the user taps a little later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay.performClick();
        Intent[] payment = new Intent[1];
        AppSession.waitUntil(() -> (payment[0] = shadowOf(cart).getNextStartedActivity()) != null);
        assertEquals(PaymentInfoActivity.class.getName(), payment[0].getComponent().getClassName());
        assertEquals("167.5", payment[0].getStringExtra("amountToPay"));
    }

    @Test
    public void customisedItemGoesToTheCartWithItsChoiceAndPrice() throws Exception {
        RestaurantMenuFragment menu = openMenu();
        RestaurantMenuPage page = (RestaurantMenuPage) menu.requireActivity();
        MenuItem2 pizza = null;
        for (MenuItem2 item : menu.categories.get(0).menuItemDetail) {
            if ("2005".equals(item.itemId)) {
                pizza = item;
            }
        }
        // The row of an item with choices opens the customisation screen.
        menu.onSegmentCleared(pizza, 0, 2);
        ShadowActivity.IntentForResult custom = shadowOf(page).getNextStartedActivityForResult();
        // It asks for the item's location-bound details with the dashboard's location.
        context.getSharedPreferences(context.getPackageName(), 0).edit()
                .putString("USER_LOCATION_OBJ", "{\"latitude\":\"12.9716\",\"longitude\":\"77.5946\"}").commit();
        RestaurantCustomizationMenu screen = Robolectric.buildActivity(RestaurantCustomizationMenu.class, custom.intent).setup().get();
        AppSession.waitUntil(() -> screen.getAdapter() != null);
        TextView total = (TextView) screen.findViewCached(ViewIds.rMenuCustItemTotalAmount);
        assertTrue(total.getText().toString().endsWith("200.00"));

        View large = byText(screen.getWindow().getDecorView(), "Large");
        while (!(large.getParent() instanceof RecyclerView)) {
            large = (View) large.getParent();
        }
        large.performClick();
        // Pizza 200 + Large 60.
        assertTrue(total.getText().toString().endsWith("260.00"));
        screen.findViewCached(ViewIds.rMenuCustCardLinear).performClick();
        shadowOf(page).receiveResult(custom.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppSession.waitUntil(() -> context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", "").contains("2005"));

        ArrayList<MenuItem2> saved = new Gson().fromJson(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", ""), new MenuItemListTypeToken().getType());
        assertEquals("2005", saved.get(0).itemId);
        assertTrue(saved.get(0).customizeTypes.get(0).options.get(1).selected);
        assertFalse(saved.get(0).customizeTypes.get(0).options.get(0).selected);
    }

    @Test
    public void couponFromTheOffersIsRedeemedOrRefusedWithItsError() throws Exception {
        ViewCartPage cart = Robolectric.buildActivity(ViewCartPage.class, addFirstItemAndOpenCart(new MenuItem2[1])).setup().get();
        TextView pay = cart.findViewById(ViewIds.CardButtonAmountText);
        AppSession.waitUntil(() -> pay.getText().toString().endsWith("167.5"));
        // The offers screen opened from "apply coupon" hands back the picked code.
        cart.findViewById(ViewIds.cartApplyCouponLayout).performClick();
        Intent offers = shadowOf(cart).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), offers.getComponent().getClassName());

        // LUNCH10 needs an order of 200: the cart of 150 gets the server's reason.
        shadowOf(cart).receiveResult(offers, Activity.RESULT_OK, new Intent().putExtra("offerCode", "LUNCH10"));
        AppSession.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Minimum order amount is 200") != null);
        ShadowDialog.getLatestDialog().dismiss();

        // WELCOME50 takes a flat 50 off the items; tax and packing stay: 150 - 50 + 7.50 + 10.
        shadowOf(cart).receiveResult(offers, Activity.RESULT_OK, new Intent().putExtra("offerCode", "WELCOME50"));
        AppSession.waitUntil(() -> pay.getText().toString().endsWith("117.5"));
    }

    @Test
    public void vegOnlySwitchLeavesOnlyVegItems() throws Exception {
        RestaurantMenuFragment menu = openMenu();
        menu.getViewModel().getShowPrompt().setValue(true);
        List<String> shown = new ArrayList<>();
        for (app.restaurant.menu.model.RestaurantMenu m : menu.categoryAdapter.headerItems) {
            for (MenuItem2 item : m.menuItemDetail) {
                shown.add(item.itemName + ":" + item.itemType);
            }
        }
        assertFalse(shown.isEmpty());
        assertFalse(shown.toString(), shown.contains("Chicken Biryani:non-veg"));
        menu.getViewModel().getShowPrompt().setValue(false);
        assertEquals(5, menu.categoryAdapter.headerItems.get(0).menuItemDetail.size()
                + menu.categoryAdapter.headerItems.get(1).menuItemDetail.size());
    }

    @Test
    public void addingFromAnotherShopReplacesTheCartOnlyWhenConfirmed() throws Exception {
        addFirstItemAndOpenCart(new MenuItem2[1]);
        RestaurantMenuFragment basket = openMenu("22");
        MenuItem2 rice = basket.categories.get(0).menuItemDetail.get(0);
        basket.onSegmentDrawn(rice, 0, 0, 1);
        // The cart holds Spice Route's item: the user is asked first.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(byText(ask.getWindow().getDecorView(), "Replace Cart Items?"));
        ask.findViewById(com.welmeto.ordering.R.id.submitBtn).performClick();
        ArrayList<MenuItem2> saved = new Gson().fromJson(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", ""), new MenuItemListTypeToken().getType());
        assertEquals(1, saved.size());
        assertEquals(rice.itemId, saved.get(0).itemId);
        assertTrue(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE).getString("restaurantData", "").contains("Daily Basket"));
    }

    @Test
    public void photoAttachedForAShopThatAsksForOneIsUploadedWithTheCart() throws Exception {
        RestaurantMenuFragment basket = openMenu("22");
        RestaurantMenuPage page = (RestaurantMenuPage) basket.requireActivity();
        basket.onSegmentDrawn(basket.categories.get(0).menuItemDetail.get(0), 0, 0, 1);
        RestaurantMenuPage.openCart(page, null);
        Intent[] open = new Intent[1];
        AppSession.waitUntil(() -> (open[0] = shadowOf(page).getNextStartedActivity()) != null);
        ViewCartPage cart = Robolectric.buildActivity(ViewCartPage.class, open[0]).setup().get();
        AppSession.waitUntil(() -> cart.findViewById(ViewIds.cartPrescriptionLayout).getVisibility() == View.VISIBLE);

        // Upload: camera and photos allowed, a photo picked from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cart.findViewById(ViewIds.cartPrescriptionUploadLayout).performClick();
        java.io.File photo = java.io.File.createTempFile("list", ".jpg");
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        cart.getAddressDialog().deliverPhotoPath(photo.getPath());
        AppSession.waitUntil(() -> cart.getCartItemList().size() == 1);
        List<?> images = (List<?>) BackendServer.get().store.carts.get("1").get("images");
        assertEquals(1, images.size());
        assertEquals(((java.util.Map<?, ?>) images.get(0)).get("row_id"), cart.getCartItemList().get(0).rowId);
    }
}
