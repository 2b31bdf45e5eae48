package com.welmeto.ordering.ui.BuddyPage;

import static com.welmeto.ordering.ui.address.AppSession.row;
import static com.welmeto.ordering.ui.address.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Helper_IndexPage;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Helper_Page;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Summary_Page;
import com.welmeto.ordering.ui.address.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.booking.model.HomeResponse;
import app.dashboard.model.DashboardRequest;
import app.imagepicker.AppPreferences;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;

/** The buddy: ordering through the form, the shop choice and the summary, and its how-it-works demo. */
@RunWith(RobolectricTestRunner.class)
public class BuddyJobsTest {
    @Before
    public void signIn() throws Exception {
        AppSession.signIn("9000000001", "secret1");
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The intent the dashboard's buddy tile builds from the dashboard reply. */
    private static Intent buddyTileIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DashboardRequest request = new DashboardRequest();
        request.latitude = "12.9750";
        request.longitude = "77.6060";
        request.userId = "1";
        HomeResponse home = RetrofitProvider.instance.getRetrofit(app).create(RestApiService.class)
                .getDashboard(request).execute().body();
        Intent intent = new Intent(app, Welmeto_Buddy_Page.class);
        intent.putExtra("welmetoBuddyData", new Gson().toJson(home.zoneAssistant));
        return intent;
    }

    @Test
    public void itemsAndAListedShopGoOnToTheOrderSummary() throws Exception {
        AppPreferences.editor.remove("PREF_ShopName").commit();
        Welmeto_Buddy_Page page = Robolectric.buildActivity(Welmeto_Buddy_Page.class, buddyTileIntent()).setup().get();
        // The first category (no listed shops) is shown and its shop reply handled.
        waitUntil(() -> AppPreferences.preferences.contains("PREF_ShopName"));
        assertEquals(View.GONE, page.findViewById(ViewIds.buddySelectShopLayout).getVisibility());

        page.findViewById(ViewIds.buddyCategoryLayout).performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        row(categories.findViewById(ViewIds.buddyCategoryRecyle), 1).findViewById(ViewIds.buddyItemCategory).performClick();
        categories.findViewById(ViewIds.buddyCatYesBtn).performClick();
        waitUntil(() -> page.findViewById(ViewIds.buddySelectShopLayout).getVisibility() == View.VISIBLE);
        assertEquals("Grocery", page.selectedCategory.categoryName);

        ((EditText) page.findViewById(ViewIds.buddyEnterItem)).setText("Milk");
        page.findViewById(ViewIds.buddyIncreaseItem).performClick();
        page.findViewById(ViewIds.addBuddyItemBtn).performClick();
        assertEquals(1, page.itemList.size());
        assertEquals(2, page.itemList.get(0).itemId);

        // A listed shop must be picked before the order goes on.
        page.findViewById(ViewIds.buddyConfirmOrderBtn).performClick();
        assertEquals("Please select a shop", ShadowToast.getTextOfLatestToast());

        page.findViewById(ViewIds.buddyShopSelectionLayout).performClick();
        Dialog shops = ShadowDialog.getLatestDialog();
        shops.findViewById(ViewIds.buddyDialogSListLabelLayout).performClick();
        row((RecyclerView) shops.findViewById(ViewIds.buddyDialogSListRecyle), 0).findViewById(ViewIds.buddyItemShop).performClick();
        shops.findViewById(ViewIds.buddyShopYesBtn).performClick();
        String shopName = page.selectedShop.restaurantName;
        assertEquals(shopName, ((TextView) page.findViewById(ViewIds.buddyShopSelectionName)).getText().toString());

        page.findViewById(ViewIds.buddyConfirmOrderBtn).performClick();
        Intent summary = shadowOf(page).getNextStartedActivity();
        assertEquals(Welmeto_Buddy_Summary_Page.class.getName(), summary.getComponent().getClassName());
        assertEquals("22", summary.getStringExtra("buddyShopId"));
        assertTrue(summary.getStringExtra("buddyShopItemList").contains("Milk"));

        Welmeto_Buddy_Summary_Page summaryPage = Robolectric.buildActivity(Welmeto_Buddy_Summary_Page.class, summary).setup().get();
        TextView address = summaryPage.findViewById(ViewIds.cartItemAddress);
        waitUntil(() -> address.getText().length() > 0);
        assertTrue(address.getText().toString().contains("12 MG Road"));
        assertEquals(shopName, ((TextView) summaryPage.findViewById(ViewIds.cartResCusineText)).getText().toString());
        // No order is asked for before a payment type is chosen.
        summaryPage.findViewById(ViewIds.buddyInfoPlaceOrderBtn).performClick();
        assertEquals("Please select payment type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void howItWorksOpensTheDemoOfTheChosenTopic() throws Exception {
        Welmeto_Buddy_Page page = Robolectric.buildActivity(Welmeto_Buddy_Page.class, buddyTileIntent()).setup().get();
        page.findViewById(ViewIds.buddyHowToUse).performClick();
        Intent index = shadowOf(page).getNextStartedActivity();
        assertEquals(Welmeto_Buddy_Helper_IndexPage.class.getName(), index.getComponent().getClassName());

        Welmeto_Buddy_Helper_IndexPage indexPage = Robolectric.buildActivity(Welmeto_Buddy_Helper_IndexPage.class, index).setup().get();
        assertEquals(4, indexPage.menuItems.size());
        row(indexPage.findViewById(ViewIds.welmetoBuddyIndexRecyle), 1).performClick();
        Intent demo = shadowOf(indexPage).getNextStartedActivity();
        assertEquals(Welmeto_Buddy_Helper_Page.class.getName(), demo.getComponent().getClassName());
        assertEquals(2, demo.getIntExtra("buddyHelperId", 0));

        Welmeto_Buddy_Helper_Page demoPage = Robolectric.buildActivity(Welmeto_Buddy_Helper_Page.class, demo).setup().get();
        assertEquals(indexPage.menuItems.get(1).title,
                ((TextView) demoPage.findViewById(ViewIds.welmetoBuddyHelperTitle)).getText().toString());
    }
}
