/*
 * Covers the Offers tab: the discount list, opening a coupon's restaurant, and applying a coupon
 * code read from a scanned QR link. setUp adds one extra cash coupon, parsed from JSON, to the
 * backend store's shared coupon list, and tearDown removes that same object again. Any change a
 * test makes to it therefore leaves the store along with it. openOffers switches the home screen
 * to the Offers fragment. scan goes on from there, feeds a scanner result back to the home
 * activity and returns the text of the dialog that follows.
 */
package com.welmeto.ordering.ui.tab.Page.Offer;

import static com.welmeto.ordering.ui.address.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeBrowsingTest;
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryJobTest;

import app.backend.BackendServer;
import app.imagepicker.AppPreferences;
import app.offer.list.OfferListFragment;
import app.offer.list.OffersFragment;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Offers from the Offers tab: the coupon list, a coupon's restaurant, and a scanned QR coupon. */
@RunWith(RobolectricTestRunner.class)
public class OffersJobTest {
    /**
     * This is the store's own list, not a copy, so adding to it is what makes the backend serve
     * the extra coupon.
     */
    private List<Map<String, Object>> coupons;
    /**
     * The same map is kept so that tearDown removes exactly this entry, and so one test can change
     * its end date.
     */
    private Map<String, Object> cashCoupon;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        BackendServer backend = AppSession.signIn("9000000001", "secret1");
        AppPreferences.editor.putBoolean("USER_LOGIN_SKIP", true).putString("USER_LOCATION_OBJ",
                "{\"area\":\"Home\",\"subArea\":\"Church Street\",\"latitude\":\"12.9716\",\"longitude\":\"77.5946\",\"zone_id\":\"1\"}").commit();
        // A cash coupon of one restaurant, beside the seeded ones.
        cashCoupon = new Gson().fromJson("{\"coupon_id\":\"43\",\"id\":43,\"coupon_name\":\"Flat 30\",\"coupon_code\":\"FLAT30\","
                + "\"description\":\"30 off above 300\",\"minimum_order_amount\":300,\"start_datetime\":\"2020-01-01 00:00:00\","
                + "\"end_datetime\":\"2099-12-31 23:59:59\",\"status\":\"1\",\"is_flat_discount\":1,\"flat_discount\":30,"
                + "\"promo_code_type\":\"cash\",\"coupon_image\":\"\",\"restaurants_ids\":\"22\"}", Map.class);
        // The store's list is changed in place, so it stays changed for other tests until tearDown
        // runs.
        coupons = backend.store.coupons;
        coupons.add(cashCoupon);
    }

    @After
    public void tearDown() {
        // Removes the coupon by equality with the same map, which also discards any end date a
        // test changed.
        coupons.remove(cashCoupon);
    }

    /**
     * Waits for the Offers tab to show, taps it, then waits until the home fragment slot holds an
     * OffersFragment before returning it.
     */
    private static OffersFragment openOffers(HomeActivity home) throws Exception {
        waitUntil(() -> home.findViewById(R.id.linearTabOffer).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.linearTabOffer).performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.homeFragment) instanceof OffersFragment);
        return (OffersFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    @Test
    public void offersTabListsTheCashCouponsAndACouponOpensItsRestaurant() throws Exception {
        HomeActivity home = HomeBrowsingTest.openHome();
        openOffers(home);
        OfferListFragment[] discounts = new OfferListFragment[1];
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Several OfferListFragment instances can exist at once; only the one whose fetch
                // mode is 1 is the discount list checked here.
                if (f instanceof OfferListFragment && Integer.valueOf(1).equals(((OfferListFragment) f).getFetchMode())) {
                    discounts[0] = (OfferListFragment) f;
                }
            }
            return discounts[0] != null && !discounts[0].menuItems.isEmpty();
        });
        // Only cash coupons are listed there.
        assertEquals(1, discounts[0].menuItems.size());
        RecyclerView list = discounts[0].getRootView().findViewById(R.id.recyclerViewList);
        View card = DirectoryJobTest.bound(list, 0);
        assertEquals("FLAT30", ((TextView) card.findViewById(R.id.codeView)).getText().toString());
        // The code layout must be visible for the coupon code to be readable on the card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.codelayout).getVisibility());

        // Empties the activities already started by the home tabs, so the next one read is the one
        // started by the card tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Screens the home tabs started before this tap.
        }
        card.findViewById(R.id.offerCardLayout).performClick();
        Intent[] next = new Intent[1];
        // Assigns inside the condition so the Intent that ends the wait is kept for the
        // assertions.
        waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(RestaurantMenuPage.class.getName(), next[0].getComponent().getClassName());
        // The restaurant data passed on belongs to restaurant 22, named by the coupon's
        // restaurants_ids.
        assertTrue(next[0].getStringExtra("restaurantMenuData").contains("Daily Basket"));
    }

    /**
     * Opens a fresh home screen for each call, so each scan starts from a new session.
     */
    private static String scan(String link) throws Exception {
        HomeActivity home = HomeBrowsingTest.openHome();
        OffersFragment offers = openOffers(home);
        offers.getRootView().findViewById(R.id.scanQrCodeLayout).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        // The camera reads the link; the scanner hands it back as its result.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", link));
        // Waits until the latest dialog is showing and has the message view, so the text is not
        // read before the result is ready.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogMessageText) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.commonEditDialogMessageText)).getText().toString();
    }

    @Test
    public void scannedCouponLinkIsValidatedAndApplied() throws Exception {
        // The coupon code is the last path segment of the dynamic link's deep link.
        assertTrue(scan("https://welmeto.page.link/?link=https://welmeto.example/coupon/FLAT30").contains("Coupon code applied"));
    }

    @Test
    public void expiredScannedCouponIsRefused() throws Exception {
        // Moving the end date into the past makes the same code be refused as invalid.
        cashCoupon.put("end_datetime", "2021-01-01 00:00:00");
        assertEquals("Invalid coupon", scan("https://welmeto.page.link/?link=https://welmeto.example/coupon/FLAT30"));
    }

    @Test
    public void scannedLinkWithoutACouponPathIsReportedInvalid() throws Exception {
        // The deep link has a single path segment, so it names no coupon.
        assertEquals("Invalid QR code", scan("https://welmeto.page.link/?link=https://welmeto.example/FLAT30"));
    }
}
