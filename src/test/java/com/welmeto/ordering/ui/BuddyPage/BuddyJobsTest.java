/*
 * Robolectric tests for the buddy ordering flow, each run signed in with the seeded account, with
 * the backend stopped afterwards. openBuddy widens the backend's zone and shop hours, opens home,
 * taps the first dashboard service and returns the buddy page it opens. One test walks category
 * choice, item entry, shop choice and the summary through to a cash order, then finds that order
 * in the backend's stored orders. The other opens the how-it-works index and checks each of its
 * four topics, along with the demo each one plays.
 */
package com.welmeto.ordering.ui.BuddyPage;

import static com.welmeto.ordering.ui.address.AppSession.row;
import static com.welmeto.ordering.ui.address.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Helper_IndexPage;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Helper_Page;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Summary_Page;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.backend.BackendServer;
import app.dashboard.DashboardFragment;
import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;

/** The buddy: ordering through the form, the shop choice and the summary, and its how-it-works demo. */
@RunWith(RobolectricTestRunner.class)
public class BuddyJobsTest {
    /**
     * Runs before each test, so every test starts signed in as the same seeded account.
     */
    @Before
    public void signIn() throws Exception {
        AppSession.signIn("9000000001", "secret1");
    }

    @After
    public void stopBackend() {
        // Ends the backend after every test, since openBuddy and the order test both change its
        // store in place.
        BackendServer.stop();
    }

    /**
     * The start (splash, home), then the dashboard's buddy tile, the first of the zone's services.
     * The zone and the listed shop keep their hours all day, so the test runs at any hour.
     */
    private static Welmeto_Buddy_Page openBuddy() throws Exception {
        BackendServer backend = BackendServer.get();
        // Zone 0's end time and shop 22's opening hours are changed before home opens, so the app
        // reads them as it loads. A 00:00 to 24:00 pair spans the whole day.
        backend.store.zones.get(0).put("end_time", "24:00");
        Map<String, Object> shop = backend.store.restaurant("22");
        shop.put("open_time", "00:00");
        shop.put("close_time", "24:00");
        HomeActivity home = AppSession.openHome();
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        RecyclerView services = dashboard.getRootView().findViewById(R.id.miniNewBookingViewList);
        // The list has no adapter until the dashboard's services are shown. Row 0 is then the
        // buddy tile, and AppSession.next returns the activity that tap started.
        waitUntil(() -> services.getAdapter() != null);
        row(services, 0).findViewById(ViewIds.commonBookingLayout).performClick();
        return AppSession.next(home, Welmeto_Buddy_Page.class);
    }

    @Test
    public void itemsAndAListedShopGoOnToTheOrderSummary() throws Exception {
        Welmeto_Buddy_Page page = openBuddy();
        // The first category (no listed shops) is shown and its shop reply handled: the loader,
        // which keeps the customer from touching the page meanwhile, is gone.
        waitUntil(() -> !AppUtils.isPleaseWaitShowing());
        assertEquals(View.GONE, page.findViewById(ViewIds.buddySelectShopLayout).getVisibility());

        page.findViewById(ViewIds.buddyCategoryLayout).performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        // Row 1 of the category dialog is picked and confirmed with the yes button. The shop
        // picker only becomes visible after that category's shop reply, hence the wait before
        // checking for Grocery.
        row(categories.findViewById(ViewIds.buddyCategoryRecyle), 1).findViewById(ViewIds.buddyItemCategory).performClick();
        categories.findViewById(ViewIds.buddyCatYesBtn).performClick();
        waitUntil(() -> page.findViewById(ViewIds.buddySelectShopLayout).getVisibility() == View.VISIBLE);
        assertEquals("Grocery", page.selectedCategory.categoryName);

        ((EditText) page.findViewById(ViewIds.buddyEnterItem)).setText("Milk");
        // The name is typed and the quantity raised once before the add button turns them into one
        // entry, so the list must hold exactly one item.
        page.findViewById(ViewIds.buddyIncreaseItem).performClick();
        page.findViewById(ViewIds.addBuddyItemBtn).performClick();
        assertEquals(1, page.itemList.size());
        assertEquals(2, page.itemList.get(0).itemId);

        // A listed shop must be picked before the order goes on.
        page.findViewById(ViewIds.buddyConfirmOrderBtn).performClick();
        assertEquals("Please select a shop", ShadowToast.getTextOfLatestToast());

        page.findViewById(ViewIds.buddyShopSelectionLayout).performClick();
        Dialog shops = ShadowDialog.getLatestDialog();
        // The label layout is tapped before row 0 of the shop list is picked. After yes confirms
        // the pick, the name shown on the page must match selectedShop.
        shops.findViewById(ViewIds.buddyDialogSListLabelLayout).performClick();
        row((RecyclerView) shops.findViewById(ViewIds.buddyDialogSListRecyle), 0).findViewById(ViewIds.buddyItemShop).performClick();
        shops.findViewById(ViewIds.buddyShopYesBtn).performClick();
        String shopName = page.selectedShop.restaurantName;
        assertEquals(shopName, ((TextView) page.findViewById(ViewIds.buddyShopSelectionName)).getText().toString());

        page.findViewById(ViewIds.buddyConfirmOrderBtn).performClick();
        Welmeto_Buddy_Summary_Page summaryPage = AppSession.next(page, Welmeto_Buddy_Summary_Page.class);
        // The summary is started with shop id "22", the shop whose hours openBuddy widened.
        assertEquals("22", summaryPage.getIntent().getStringExtra("buddyShopId"));
        TextView address = summaryPage.findViewById(ViewIds.cartItemAddress);
        // The delivery address fills in after the page opens, so the test waits for any text
        // before looking for the seeded street.
        waitUntil(() -> address.getText().length() > 0);
        assertTrue(address.getText().toString().contains("12 MG Road"));
        assertEquals(shopName, ((TextView) summaryPage.findViewById(ViewIds.cartResCusineText)).getText().toString());
        // No order is asked for before a payment type is chosen.
        summaryPage.findViewById(ViewIds.buddyInfoPlaceOrderBtn).performClick();
        assertEquals("Please select payment type", ShadowToast.getTextOfLatestToast());

        summaryPage.findViewById(ViewIds.buddyInfoCashLayout).performClick();
        summaryPage.findViewById(ViewIds.buddyInfoPlaceOrderBtn).performClick();
        // The latest dialog's submit button confirms the order. The request reaches the backend on
        // another thread, so the test waits until an order of type buddy appears in the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        List<Map<String, Object>> orders = BackendServer.get().store.orders;
        waitUntil(() -> orders.stream().anyMatch(o -> "buddy".equals(o.get("order_type"))));
        // The first stored buddy order is taken. The payment type and item name are searched for
        // among all its values rather than under a set key.
        Map<String, Object> order = orders.stream().filter(o -> "buddy".equals(o.get("order_type"))).findFirst().get();
        assertTrue(order.containsValue("Cash On Delivery"));
        assertEquals(shopName, order.get("restaurant_name"));
        assertTrue(order.values().stream().anyMatch(v -> String.valueOf(v).contains("Milk")));
    }

    @Test
    public void howItWorksPlaysTheDemoOfEachTopic() throws Exception {
        Welmeto_Buddy_Page page = openBuddy();
        page.findViewById(ViewIds.buddyHowToUse).performClick();
        Welmeto_Buddy_Helper_IndexPage indexPage = AppSession.next(page, Welmeto_Buddy_Helper_IndexPage.class);
        // The index must list exactly four topics, and each row's title and description are
        // checked in order against the table.
        assertEquals(4, indexPage.menuItems.size());
        String[][] topics = {{"Grocery", "See how a buddy buys your groceries from a shop near you."},
                {"Medicines", "See how a buddy picks up your medicines from a pharmacy."},
                {"Send Package", "See how a buddy takes your package across town."},
                {"Stationery", "See how a buddy buys your stationery from a shop near you."}};
        for (int topic = 0; topic < 4; topic++) {
            View topicRow = row(indexPage.findViewById(ViewIds.welmetoBuddyIndexRecyle), topic);
            assertEquals(topics[topic][0], ((TextView) topicRow.findViewById(ViewIds.buddyHelperIndexTitle)).getText().toString());
            assertEquals(topics[topic][1], ((TextView) topicRow.findViewById(ViewIds.buddyHelperIndexDesc)).getText().toString());
            topicRow.performClick();
            // Tapping a row opens the demo page, whose title must equal that topic's menu item
            // title.
            Welmeto_Buddy_Helper_Page demoPage = AppSession.next(indexPage, Welmeto_Buddy_Helper_Page.class);
            String title = indexPage.menuItems.get(topic).title;
            assertEquals(title, ((TextView) demoPage.findViewById(ViewIds.welmetoBuddyHelperTitle)).getText().toString());
            // The demo plays by itself: it picks the topic's category, lists two items and types
            // the special instructions.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertFalse(demoPage.isFinishing());
            assertEquals(title, ((TextView) demoPage.findViewById(ViewIds.buddyHelperStepCategoryName)).getText().toString());
            assertEquals(2, ((ViewGroup) demoPage.findViewById(ViewIds.buddyHelperItemListingLayout)).getChildCount());
            // Only the opening word of the typed special instructions is checked.
            assertTrue(((TextView) demoPage.findViewById(ViewIds.buddyHelperSpecialInstructionEdit)).getText().toString().startsWith("Enter"));
        }
    }
}
