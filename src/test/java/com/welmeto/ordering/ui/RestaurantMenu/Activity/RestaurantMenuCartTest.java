/*
 * Exercises the restaurant menu, cart and checkout screens under Robolectric, with BackendServer's
 * store adjusted per test to set shop hours, fees, coupons, memberships and stock. The public
 * static helpers chain into one path. openMenu opens home, finds the shop's row and waits for the
 * menu fragment. addFirstItemAndOpenCart taps the first visible add button and opens the cart
 * through the cart bar. checkOut waits for the bill to show an expected total and taps it to reach
 * the payment screen. Cart contents are checked in two places, the DashBoardCart shared
 * preferences and the store's carts map keyed by user id, and tap guards are passed by advancing
 * the main looper two seconds first.
 */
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
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.backend.Store;
import app.item.search.ShopListFragment;
import app.menu.response.MenuItemListTypeToken;
import app.menu.response.RestaurantMenuFragment;
import app.network.auth.RetrofitProvider;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.ui.ids.ViewIds;

/**
 * From the start against the backend stand-in: the signed-in user opens a restaurant
 * from the dashboard's list, adds an item from the menu or customises one, opens the cart from the
 * cart bar or the cart tab, attaches photos, applies a coupon and checks out.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantMenuCartTest {
    /**
     * The application context, used to read the cart's shared preferences.
     */
    private Context context;

    /**
     * Each test starts signed in as the same user, whose server cart the tests read under key "1".
     */
    @Before
    public void setUp() throws Exception {
        AppSession.signIn("9000000001", "secret1");
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Depth-first search, in child order, for the first view with the id that is itself VISIBLE; a
     * parent's visibility is not checked, and null comes back when none matches. Menu rows repeat
     * the same id, so this yields the first shown row's view.
     */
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

    /**
     * The same depth-first walk, matching a TextView whose whole text equals the given string;
     * partial matches do not count.
     */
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

    /** From the start, opens "Spice Route" from the dashboard's shop list and waits for its menu tab. */
    public static RestaurantMenuFragment openMenu() throws Exception {
        return openMenu("Spice Route");
    }

    /**
     * Opens the named shop from the dashboard list and returns its menu fragment once the menu has
     * categories.
     */
    public static RestaurantMenuFragment openMenu(String name) throws Exception {
        // The user has allowed notifications: the menu page asks otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = AppSession.openHome();
        ShopListFragment[] shops = new ShopListFragment[1];
        // A one-element array lets the lambda keep the fragment it finds. The wait holds until the
        // shop list fragment is attached inside the home fragment, has restaurants and has a view.
        AppSession.waitUntil(() -> (shops[0] = (ShopListFragment) home.getSupportFragmentManager().findFragmentById(com.welmeto.ordering.R.id.homeFragment).getChildFragmentManager()
                .findFragmentById(com.welmeto.ordering.R.id.shopListFrame)) != null && !shops[0].restaurants.isEmpty()
                && shops[0].getView() != null);
        int position = 0;
        // Linear search by name; a name not in the list runs past the end and throws
        // IndexOutOfBoundsException.
        while (!name.equals(shops[0].restaurants.get(position).name)) {
            position++;
        }
        // The list ignores taps within a second of the last one (and of the device's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppSession.row(shops[0].getView().findViewById(ViewIds.shopListFragRecylerView), position).performClick();
        RestaurantMenuPage page = AppSession.next(home, RestaurantMenuPage.class);
        RestaurantMenuFragment[] menu = new RestaurantMenuFragment[1];
        // All the page's fragments are scanned and the last menu fragment with categories is kept;
        // the wait ends once one is found.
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

    /** The cart bar of the menu page, tapped once it shows: the cart it opens. */
    public static ViewCartPage openCartFromBar(RestaurantMenuPage page) throws Exception {
        View bar = page.findCachedView(ViewIds.rMenuResCardDetailLinear);
        // performClick does nothing useful until a listener is set, so the wait needs the listener
        // as well as visibility.
        AppSession.waitUntil(() -> bar.getVisibility() == View.VISIBLE && bar.hasOnClickListeners());
        bar.performClick();
        // next is called only once the page has actually started something.
        AppSession.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return AppSession.next(page, ViewCartPage.class);
    }

    /** From the start: adds the menu's first item (Veg Thali) and opens the cart from the cart bar. */
    public static ViewCartPage addFirstItemAndOpenCart(RestaurantMenuItem[] added) throws Exception {
        RestaurantMenuFragment menu = openMenu();
        // The item is read from the first category before the tap, so the tests can compare its id
        // with what the cart holds.
        added[0] = menu.categories.get(0).menuItemDetail.get(0);
        View add = firstShown(menu.getRootView(), ViewIds.rMenuItemAddText);
        assertNotNull("the menu lists its items with an add button", add);
        add.performClick();
        return openCartFromBar((RestaurantMenuPage) menu.requireActivity());
    }

    /** The cart's checkout button, tapped once the bill is in: the payment screen it opens. */
    public static PaymentInfoActivity checkOut(ViewCartPage cart, String total) throws Exception {
        TextView pay = cart.findViewById(ViewIds.CardButtonAmountText);
        // The bill text is polled until it ends with the expected total, such as "187.5"; on
        // timeout the assertion is rethrown naming the text actually shown.
        try {
            AppSession.waitUntil(() -> pay.getText().toString().endsWith(total));
        } catch (AssertionError e) {
            throw new AssertionError("the bill shows " + pay.getText() + ", not " + total, e);
        }
        // The checkout button ignores taps within a second of the last one (and of the device's
        // start); the user taps a little later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay.performClick();
        try {
            AppSession.waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            TextView says = shown == null || !shown.isShowing() ? null : shown.findViewById(com.welmeto.ordering.R.id.commonEditDialogMessageText);
            throw new AssertionError("checkout opened nothing; dialog: " + (says == null ? null : says.getText())
                    + ", message: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
        return AppSession.next(cart, PaymentInfoActivity.class);
    }

    /** The add button on the menu row that names the item. */
    private static View addButtonOf(View root, String itemName) {
        View row = byText(root, itemName);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(ViewIds.rMenuItemAddText);
    }

    /**
     * One item added from the menu must be in the saved cart once, in the server cart and in the
     * intent the cart page was opened with.
     */
    @Test
    public void itemAddedFromTheMenuIsInTheCartThatTheCartBarOpens() throws Exception {
        RestaurantMenuItem[] item = new RestaurantMenuItem[1];
        ViewCartPage cart = addFirstItemAndOpenCart(item);

        // The cart is kept as a JSON list under cartItemList in the DashBoardCart preferences and
        // read back with the menu item type token.
        ArrayList<RestaurantMenuItem> saved = new Gson().fromJson(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", ""), new MenuItemListTypeToken().getType());
        assertEquals(1, saved.size());
        assertEquals(item[0].itemId, saved.get(0).itemId);
        assertEquals(1, saved.get(0).menuOrderCount);
        // The server cart of user 1 holds the item too.
        AppSession.waitUntil(() -> BackendServer.get().store.carts.containsKey("1")
                && ((List<?>) BackendServer.get().store.carts.get("1").get("items")).contains(item[0].itemId));
        assertTrue(cart.getIntent().getStringExtra("CartItemList").contains(item[0].itemId));
    }

    /**
     * The cart left by the menu is reopened from the home cart tab, billed and checked out, and
     * the payment intent carries the amount, the fee and the items.
     */
    @Test
    public void cartTabBillsTheItemWithTaxPackingAndDistanceFeeAndChecksOutToPayment() throws Exception {
        RestaurantMenuItem[] item = new RestaurantMenuItem[1];
        addFirstItemAndOpenCart(item);
        // Back at the start, the cart tab opens the cart the menu left.
        HomeActivity home = AppSession.openHome();
        home.findViewById(com.welmeto.ordering.R.id.linearTabCart).performClick();
        ViewCartPage cart = AppSession.next(home, ViewCartPage.class);
        // Veg Thali 150 + 5% GST 7.50 + flat packing 10 + delivery 20: the home address is 1.2 km
        // from the shop, in the zone's 0-3 km bracket.
        PaymentInfoActivity payment = checkOut(cart, "187.5");
        assertEquals("187.5", payment.getIntent().getStringExtra("amountToPay"));
        // The delivery charge travels as the text of a double, "20.0".
        assertEquals("20.0", payment.getIntent().getStringExtra("cartDeliveryCharge"));
        assertTrue(payment.getIntent().getStringExtra("cartItemList").contains(item[0].itemId));
    }

    /**
     * With a delivery date and time set for tomorrow, the cart opens as a scheduled order yet
     * bills and checks out as a delivery.
     */
    @Test
    public void cartWithATimePickedOnTheDashboardIsScheduledAndStillDelivered() throws Exception {
        RestaurantMenuFragment menu = openMenu();
        firstShown(menu.getRootView(), ViewIds.rMenuItemAddText).performClick();
        // Tomorrow 12:30, as the dashboard's time picker leaves it: the cart opens on "schedule".
        app.imagepicker.AppUtils.setDeliveryDate(java.time.LocalDate.now().plusDays(1).toString());
        app.imagepicker.AppUtils.setDeliveryTime("12:30:00");
        ViewCartPage cart = openCartFromBar((RestaurantMenuPage) menu.requireActivity());
        // The cart sets the schedule flag to "1" when it opens with a future date and time.
        assertEquals("1", app.imagepicker.AppUtils.INSTANCE.getScheduleOrderFlag());
        // Still a delivery to the address: the bill keeps its delivery fee and the order is no pickup.
        PaymentInfoActivity payment = checkOut(cart, "187.5");
        // The default of true makes the assertion fail if the extra is missing, not only when it
        // is true.
        assertFalse(payment.getIntent().getBooleanExtra("isPickupOrder", true));
    }

    /** The amount a bill line shows, without its currency sign. */
    private static double amount(ViewCartPage cart, int id) {
        // Keeps digits and dots only, so a line showing a currency sign before 15.00 gives 15.0;
        // text with no digits makes parseDouble throw.
        return Double.parseDouble(((TextView) cart.findViewById(id)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    /**
     * One delivery bracket as the zone's charges list holds it, every value a string; each bracket
     * gets the same minimum order of 100.
     */
    private static Map<String, Object> bracket(String min, String max, String fee) {
        Map<String, Object> b = new HashMap<>();
        b.put("min_value", min);
        b.put("max_value", max);
        b.put("delivery_charges", fee);
        b.put("min_order_amt", "100");
        return b;
    }

    /**
     * Delivery by order amount is set up in the store, then a membership bought from the wallet
     * must drop the fee and mark the checkout as a member's.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void deliveryFeeFollowsTheAmountBracketsAndAMemberPaysNone() throws Exception {
        // The zone charges by order amount: 30 below 100, 15 up to 300, free from 300.
        Store store = BackendServer.get().store;
        ((Map<String, Object>) ((Map<String, Object>) store.vendors.get("40818")).get("settings")).put("delivery_charges_type", "Amount");
        List<Map<String, Object>> charges = (List<Map<String, Object>>) store.zone("1").get("charges");
        // The zone's own list is cleared and refilled in place, so the app reads these three
        // brackets.
        charges.clear();
        charges.add(bracket("0", "100", "30"));
        charges.add(bracket("100", "300", "15"));
        charges.add(bracket("300", "100000", "0"));
        ViewCartPage cart = addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        // Veg Thali 150 + GST 7.50 + packing 10 + the 100-300 bracket's 15.
        TextView pay = cart.findViewById(ViewIds.CardButtonAmountText);
        // 150 + 7.50 + 10 + 15 = 182.5, since the 150 order falls in the 100-300 bracket.
        AppSession.waitUntil(() -> pay.getText().toString().endsWith("182.5"));
        assertEquals(15, amount(cart, ViewIds.cartItemDeliveryChargeText), 0);

        // A member (a plan bought from the wallet) pays no delivery: the fee shows struck through.
        RetrofitProvider.instance.getRetrofit(context).create(RestApiService.class).generateSubscriptionOrder("1", "51", "Wallet").execute();
        // A fresh home and cart tab make the cart load again and see the membership.
        HomeActivity home = AppSession.openHome();
        home.findViewById(com.welmeto.ordering.R.id.linearTabCart).performClick();
        ViewCartPage member = AppSession.next(home, ViewCartPage.class);
        View struck = member.findViewById(ViewIds.cartItemFreeDeliveryChargeText);
        // The struck-through line keeps the 15 the bracket would charge, while the charged line
        // reads 0.
        AppSession.waitUntil(() -> struck.getVisibility() == View.VISIBLE && amount(member, ViewIds.cartItemFreeDeliveryChargeText) == 15);
        assertEquals(0, amount(member, ViewIds.cartItemDeliveryChargeText), 0);
        // 182.5 - 15 = 167.5.
        PaymentInfoActivity payment = checkOut(member, "167.5");
        assertEquals("0.0", payment.getIntent().getStringExtra("cartDeliveryCharge"));
        assertTrue(payment.getIntent().getBooleanExtra("isMemberShipUser", false));
        // The plan id passed on is the row_id of the first purchase in the store.
        assertEquals(String.valueOf(store.purchases.get(0).get("row_id")), payment.getIntent().getStringExtra("subscriptionPlanid"));
    }

    /**
     * Customising an item with choices adds it to the cart at the chosen option's price, with that
     * option saved as selected.
     */
    @Test
    public void customisedItemGoesToTheCartWithItsChoiceAndPrice() throws Exception {
        RestaurantMenuFragment menu = openMenu();
        RestaurantMenuPage page = (RestaurantMenuPage) menu.requireActivity();
        // The add button of an item with choices opens the customisation screen.
        addButtonOf(menu.getRootView(), "Paneer Pizza").performClick();
        // The add button of an item with choices starts the customisation screen for a result; the
        // intent is taken off the started list.
        ShadowActivity.IntentForResult custom = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(RestaurantCustomizationMenu.class.getName(), custom.intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the screen is built from the intent
        // by hand.
        RestaurantCustomizationMenu screen = Robolectric.buildActivity(RestaurantCustomizationMenu.class, custom.intent).setup().get();
        AppSession.waitUntil(() -> screen.getAdapter() != null);
        TextView total = (TextView) screen.findViewCached(ViewIds.rMenuCustItemTotalAmount);
        // 200.00 is the pizza alone, before any choice.
        assertTrue(total.getText().toString().endsWith("200.00"));

        // The "Large" label is climbed to its row, which is the view that takes the tap.
        View large = byText(screen.getWindow().getDecorView(), "Large");
        while (!(large.getParent() instanceof RecyclerView)) {
            large = (View) large.getParent();
        }
        large.performClick();
        // Pizza 200 + Large 60.
        assertTrue(total.getText().toString().endsWith("260.00"));
        screen.findViewCached(ViewIds.rMenuCustCardLinear).performClick();
        // The screen's result code and intent are fed back to the menu page as its activity
        // result, completing startActivityForResult by hand.
        shadowOf(page).receiveResult(custom.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The cart is saved asynchronously, so the wait holds until item id 2005 appears in the
        // stored JSON.
        AppSession.waitUntil(() -> context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", "").contains("2005"));

        ArrayList<RestaurantMenuItem> saved = new Gson().fromJson(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", ""), new MenuItemListTypeToken().getType());
        assertEquals("2005", saved.get(0).itemId);
        // In the first choice group the option at index 1, Large, is selected and the one at index
        // 0 is not.
        assertTrue(saved.get(0).customizeTypes.get(0).options.get(1).selected);
        assertFalse(saved.get(0).customizeTypes.get(0).options.get(0).selected);
    }

    /** "Apply coupon" opens the shop's offers; tapping the offer with the code hands it back to the cart. */
    private static void pickOffer(ViewCartPage cart, String code) throws Exception {
        cart.findViewById(ViewIds.cartApplyCouponLayout).performClick();
        CommonActivity offers = AppSession.next(cart, CommonActivity.class);
        RecyclerView list = offers.findViewById(ViewIds.recyclerViewList);
        AppSession.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View offer = null;
        // Rows are bound one by one until one shows the code. The offer stays null if no row does,
        // and the tap then throws.
        for (int i = 0; offer == null && i < list.getAdapter().getItemCount(); i++) {
            View row = AppSession.row(list, i);
            offer = byText(row, code) != null ? row.findViewById(ViewIds.offerCardLayout) : null;
        }
        offer.performClick();
        // The tap finishes the offers screen at once, and its result is then handed to the cart by
        // hand.
        assertTrue(offers.isFinishing());
        shadowOf(cart).receiveResult(offers.getIntent(), shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
    }

    /**
     * One coupon is refused for an order below its minimum, showing the server's reason, and
     * another is applied to the bill.
     */
    @Test
    public void couponFromTheOffersIsRedeemedOrRefusedWithItsError() throws Exception {
        ViewCartPage cart = addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        TextView pay = cart.findViewById(ViewIds.CardButtonAmountText);
        // The bill must be in before a coupon is tried.
        AppSession.waitUntil(() -> pay.getText().toString().endsWith("187.5"));
        // LUNCH10 needs an order of 200: the cart of 150 gets the server's reason.
        pickOffer(cart, "LUNCH10");
        AppSession.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Minimum order amount is 200") != null);
        ShadowDialog.getLatestDialog().dismiss();

        // WELCOME50 takes a flat 50 off the items; tax, packing and delivery stay: 150 - 50 + 7.50 + 10 + 20.
        pickOffer(cart, "WELCOME50");
        AppSession.waitUntil(() -> pay.getText().toString().endsWith("137.5"));
    }

    /**
     * Three refusals in turn: a closed shop, a zone minimum above the order and a sold-out item.
     * Each store change is undone in finally so later tests see the original data.
     */
    @Test
    public void checkoutIsRefusedWhenTheShopHasClosedOrBelowTheMinimumAndSoldOutItemsAreListed() throws Exception {
        ViewCartPage cart = addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        TextView pay = cart.findViewById(ViewIds.CardButtonAmountText);
        AppSession.waitUntil(() -> pay.getText().toString().endsWith("187.5"));
        // 150 meets the shop's and the zone's minimum of 100: checkout is allowed.
        assertTrue(cart.isCashOnDelivery());
        // The shop closes while the cart is open: checkout asks again and is stopped.
        java.util.Map<String, Object> shop = BackendServer.get().store.restaurant("21");
        // Shop "21" is the one the closed-shop dialog names, Spice Route; its on/off field is set
        // to closed.
        shop.put("restaurant_on_off", "0");
        try {
            // Past the tap guard, as in checkOut.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            pay.performClick();
            AppSession.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "Closed  Oops ! Spice Route is closed at your scheduled time.") != null);
            ShadowDialog.getLatestDialog().dismiss();
            // No payment screen was started.
            assertEquals(null, shadowOf(cart).peekNextStartedActivity());
        } finally {
            shop.put("restaurant_on_off", "1");
        }

        // The zone's minimum (read at the start) rises above the shop's 100: the larger, 200, holds
        // the cart of 150 back.
        java.util.Map<String, Object> zone = BackendServer.get().store.zone("1");
        // The old minimum is kept so it can be restored whatever the outcome.
        Object minimum = zone.get("min_order_value");
        zone.put("min_order_value", "200");
        try {
            // The zone is read at the start, so home is opened again to pick up the 200.
            HomeActivity home = AppSession.openHome();
            home.findViewById(com.welmeto.ordering.R.id.linearTabCart).performClick();
            ViewCartPage again = AppSession.next(home, ViewCartPage.class);
            TextView pay2 = again.findViewById(ViewIds.CardButtonAmountText);
            // The bill is the same 187.5; only the minimum changed.
            AppSession.waitUntil(() -> pay2.getText().toString().endsWith("187.5"));
            // The button is held back; the tap shows the error dialog and opens no payment.
            assertFalse(again.isCashOnDelivery());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            pay2.performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, shadowOf(again).peekNextStartedActivity());
        } finally {
            zone.put("min_order_value", minimum);
        }

        // Veg Thali sells out: the cart checks its items as it opens and lists the sold-out ones.
        java.util.Map<String, Object> thali = BackendServer.get().store.item(shop, "2001");
        thali.put("is_available", "0");
        try {
            HomeActivity home = AppSession.openHome();
            home.findViewById(com.welmeto.ordering.R.id.linearTabCart).performClick();
            // The cart checks stock as it opens, and the dialog numbers the sold-out items, here
            // only "1. Veg Thali".
            AppSession.next(home, ViewCartPage.class);
            AppSession.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1. Veg Thali") != null);
            assertNotNull(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Some items are out of stock"));
        } finally {
            thali.put("is_available", "1");
        }
    }

    /**
     * Turning the veg-only switch on must leave no non-veg item in the menu, and turning it off
     * must bring every item back.
     */
    @Test
    public void vegOnlySwitchLeavesOnlyVegItems() throws Exception {
        RestaurantMenuFragment menu = openMenu();
        // Setting showPrompt to true turns the veg-only filter on; the adapter's header items are
        // then read directly.
        menu.getViewModel().getShowPrompt().setValue(true);
        List<String> shown = new ArrayList<>();
        for (app.restaurant.menu.model.RestaurantMenu m : menu.categoryAdapter.headerItems) {
            for (RestaurantMenuItem item : m.menuItemDetail) {
                // Each entry is name:type, so a non-veg item shows as "Chicken Biryani:non-veg".
                shown.add(item.itemName + ":" + item.itemType);
            }
        }
        assertFalse(shown.isEmpty());
        assertFalse(shown.toString(), shown.contains("Chicken Biryani:non-veg"));
        menu.getViewModel().getShowPrompt().setValue(false);
        // Switched back, the first two categories hold five items between them again.
        assertEquals(5, menu.categoryAdapter.headerItems.get(0).menuItemDetail.size()
                + menu.categoryAdapter.headerItems.get(1).menuItemDetail.size());
    }

    /**
     * Adding from a second shop while the cart holds the first shop's item asks first, and
     * confirming replaces the cart.
     */
    @Test
    public void addingFromAnotherShopReplacesTheCartOnlyWhenConfirmed() throws Exception {
        addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        RestaurantMenuFragment basket = openMenu("Daily Basket");
        RestaurantMenuItem rice = basket.categories.get(0).menuItemDetail.get(0);
        // The rice is Daily Basket's first item, added while the cart holds Spice Route's.
        addButtonOf(basket.getRootView(), rice.itemName).performClick();
        // The cart holds Spice Route's item: the user is asked first.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(byText(ask.getWindow().getDecorView(), "Replace Cart Items?"));
        // Confirming clears the old cart before the new item goes in: the saved list holds the
        // rice alone, and restaurantData names the new shop.
        ask.findViewById(com.welmeto.ordering.R.id.submitBtn).performClick();
        ArrayList<RestaurantMenuItem> saved = new Gson().fromJson(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                .getString("cartItemList", ""), new MenuItemListTypeToken().getType());
        assertEquals(1, saved.size());
        assertEquals(rice.itemId, saved.get(0).itemId);
        assertTrue(context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE).getString("restaurantData", "").contains("Daily Basket"));
    }

    /**
     * For a shop that asks for photos, two uploaded photos reach the server, one is deleted, and
     * the order carries only the kept photo's id.
     */
    @Test
    public void photosAttachedForAShopThatAsksForThemGoWithTheOrderLessTheDeletedOne() throws Exception {
        // Open all day, so that the order goes whatever the hour of the run.
        BackendServer.get().store.restaurant("22").put("open_time", "00:00");
        BackendServer.get().store.restaurant("22").put("close_time", "23:59");
        RestaurantMenuFragment basket = openMenu("Daily Basket");
        RestaurantMenuPage page = (RestaurantMenuPage) basket.requireActivity();
        addButtonOf(basket.getRootView(), basket.categories.get(0).menuItemDetail.get(0).itemName).performClick();
        ViewCartPage cart = openCartFromBar(page);
        // This shop asks for photos, so the cart shows the upload section; the wait covers the
        // cart's load.
        AppSession.waitUntil(() -> cart.findViewById(ViewIds.cartPrescriptionLayout).getVisibility() == View.VISIBLE);

        // Upload: camera and photos allowed, a photo picked from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A real 4 by 4 JPEG in the temp directory gives the picker a readable photo path.
        java.io.File photo = java.io.File.createTempFile("list", ".jpg");
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        // Two photos, one after the other: each shows once.
        for (int n = 1; n <= 2; n++) {
            cart.findViewById(ViewIds.cartPrescriptionUploadLayout).performClick();
            // The photo path is delivered to the cart's image picker as the gallery's answer.
            cart.getImagePicker().deliverPhotoPath(photo.getPath());
            int count = n;
            AppSession.waitUntil(() -> cart.getCartItemList().size() == count);
        }
        // images is the server's own list for user 1's cart, and the later wait reads it again, so
        // its shrinking shows there.
        List<?> images = (List<?>) BackendServer.get().store.carts.get("1").get("images");
        assertEquals(2, images.size());
        // The first uploaded photo's row_id is what the cart keeps for its first photo.
        assertEquals(((java.util.Map<?, ?>) images.get(0)).get("row_id"), cart.getCartItemList().get(0).rowId);

        // The first is deleted: the second is left, and its id goes with the order.
        AppSession.row(cart.findViewById(ViewIds.cartPrescriptionUploadRecyle), 0).findViewById(ViewIds.buddyItemAttachmentRemove).performClick();
        AppSession.waitUntil(() -> images.size() == 1);
        assertEquals(1, cart.getCartItemList().size());
        String kept = String.valueOf(cart.getCartItemList().get(0).rowId);
        PaymentInfoActivity payment = checkOut(cart, "370.0");
        // The payment page waits for its options; cash is then chosen, the order placed and the
        // confirmation dialog confirmed.
        AppSession.waitUntil(() -> payment.findViewById(ViewIds.payInfoCashLayout).getVisibility() == View.VISIBLE);
        payment.findViewById(ViewIds.payInfoCashLayout).performClick();
        payment.findViewById(ViewIds.payInfoPlaceOrderBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.welmeto.ordering.R.id.commonEditDialogSubmitBtn).performClick();
        List<Map<String, Object>> orders = BackendServer.get().store.orders;
        AppSession.waitUntil(() -> !orders.isEmpty());
        // is_upload "1" marks the order as carrying photos, and only the kept photo's id goes with
        // it.
        assertEquals("1", orders.get(orders.size() - 1).get("is_upload"));
        assertEquals(kept, orders.get(orders.size() - 1).get("prescription_img_upload_ids"));
    }

    /**
     * Tapping an item's picture opens its gallery, with one page and one dot per image.
     */
    @Test
    public void tappingAnItemsPictureOpensTheGalleryOfItsImages() throws Exception {
        RestaurantMenuFragment menu = openMenu();
        RestaurantMenuPage page = (RestaurantMenuPage) menu.requireActivity();
        // addButtonOf gives the add button, and the climb below reaches its row, where the picture
        // is.
        View row = addButtonOf(menu.getRootView(), "Chicken Biryani");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(ViewIds.rMenuItemImage).performClick();
        RestaurantItemGallery gallery = AppSession.next(page, RestaurantItemGallery.class);
        androidx.viewpager.widget.ViewPager pager = gallery.findViewById(ViewIds.resGalleryViewPager);
        // Chicken Biryani has two images, so there are two pages and two dot tabs.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) gallery.findViewById(ViewIds.resGalleryTabDots)).getTabCount());
    }

    /**
     * The reviews and info tabs load only when selected, and the info tab is then fed a second,
     * pickup-only reply.
     */
    @Test
    public void reviewsAndInfoTabsLoadWhenOpened() throws Exception {
        RestaurantMenuPage page = (RestaurantMenuPage) openMenu().requireActivity();
        androidx.viewpager.widget.ViewPager tabs = page.findViewById(ViewIds.rMenuViewPager);
        app.restaurant.review.ReviewFragment[] reviews = new app.restaurant.review.ReviewFragment[1];
        app.menu.response.RestaurantInfoFragment[] info = new app.menu.response.RestaurantInfoFragment[1];
        // The tab fragments are found among the page's fragments; in the view pager, reviews sit
        // at index 2 and info at index 3.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.restaurant.review.ReviewFragment) {
                reviews[0] = (app.restaurant.review.ReviewFragment) f;
            } else if (f instanceof app.menu.response.RestaurantInfoFragment) {
                info[0] = (app.menu.response.RestaurantInfoFragment) f;
            }
        }
        tabs.setCurrentItem(2);
        // Each tab loads only once selected, so the waits follow setCurrentItem.
        AppSession.waitUntil(() -> reviews[0].adapter != null);
        assertEquals("Good food", reviews[0].reviews.get(0).description);
        tabs.setCurrentItem(3);
        AppSession.waitUntil(() -> info[0].getAddressInfo() != null && !info[0].getDeliveryHours().isEmpty());
        // One entry per weekday, seven in all.
        assertEquals(7, info[0].getDeliveryHours().size());
        // A later reply for the shop, now taking pickups alone, lists its one Monday pickup slot once.
        app.restaurant.schedule.details.RestaurantDetailsResponse pickupOnly = new com.google.gson.Gson().fromJson("{'code':200,'Result':{'latitude':'12.97','longitude':'77.59','address':'MG Road',"
                + "'delivered_timming':[],'pickup_timming':[{'day':'Monday','open_time':'09:00:00','close_time':'21:00:00','status':'1'}]}}",
                app.restaurant.schedule.details.RestaurantDetailsResponse.class);
        // The callback is driven directly with a success response, as if a later reply to the same
        // request had come in; the raw Call cast fits the request's type.
        new app.menu.response.WorkingHoursCallback(info[0]).onResponse((retrofit2.Call) info[0].getRequest(), retrofit2.Response.success(pickupOnly));
        // The single Monday pickup slot gives exactly one Monday entry.
        assertEquals(1, info[0].getPickupHours().get("Monday").size());
    }

    /**
     * Building slots for hours that end mid-slot must still finish, with the last whole slot at
     * the end of the list.
     */
    @Test
    public void shopHoursThatAreNotWholeSlotsStillEndTheSlotList() throws Exception {
        // 09:00 to 21:10 in 15-minute slots: the last whole slot ends at 21:00.
        List<List<String>> built = new ArrayList<>();
        // The list is built on its own daemon thread. A build that never ends is then cut off by
        // the 20-second join and fails the assertion below, rather than hanging the run.
        Thread build = new Thread(() -> built.add(app.imagepicker.ScheduleUtils.buildTimeSlots("09:00:00", "21:10:00", RuntimeEnvironment.getApplication(), 15)));
        build.setDaemon(true);
        build.start();
        build.join(20000);
        assertEquals("the slot list is built", 1, built.size());
        // 09:00 to 21:00 is 12 hours, or 48 slots of 15 minutes; the list has 49 entries, and the
        // 10 minutes after 21:00 make no further slot.
        assertEquals(1 + 48, built.get(0).size());
        // The last whole slot sits at index 48.
        assertEquals("08:45 PM - 09:00 PM", built.get(0).get(48));
    }
}
