/*
 * Tests home and browsing from a signed-in start. setUp signs in and writes the preferences the
 * sign-in and address screens would leave, so that SplashActivity routes to HomeActivity. openHome
 * follows the splash intent to home, and loadedDashboard waits for the dashboard's restaurant
 * list. The tests then drive the schedule picker, the update dialog, the category tiles and the
 * More list, shop search and filters, dish search, and the daily popup. Several tests edit the
 * backend store beforehand; one of them puts its edits back in a finally block.
 */
package com.welmeto.ordering.ui.tab.Activity;

import static com.welmeto.ordering.ui.address.AppSession.row;
import static com.welmeto.ordering.ui.address.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.address.AppSession;

import app.backend.BackendServer;
import app.booking.model.Restaurant;
import app.dashboard.DashboardFragment;
import app.imagepicker.AppPreferences;
import app.item.search.ItemSearchFragment;
import app.item.search.ShopListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Home and browsing from the start: the dashboard of the delivery address's zone, lists, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowsingTest {

    @Before
    public void setUp() throws Exception {
        // Every test begins signed in with the account-holder number and password used across the
        // login tests.
        AppSession.signIn("9000000001", "secret1");
        // As the sign-in and address screens leave it: signed in, an address in zone 1.
        AppPreferences.editor.putBoolean("USER_LOGIN_SKIP", true).putString("USER_LOCATION_OBJ",
                "{\"area\":\"Home\",\"subArea\":\"Church Street\",\"latitude\":\"12.9716\",\"longitude\":\"77.5946\",\"zone_id\":\"1\"}").commit();
    }

    /** The splash screen routes to home; the dashboard is its first tab. */
    public static HomeActivity openHome() throws Exception {
        // The splash finishes once it has routed, and only then is its intent read. That intent is
        // used to build HomeActivity through the full lifecycle, so home sees the same extras it
        // would in the app.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    static DashboardFragment loadedDashboard(HomeActivity home) throws Exception {
        // The dashboard is the fragment in homeFragment. It loads asynchronously, so callers wait
        // for a non-empty restaurant list before asserting on any of its views.
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        waitUntil(() -> dashboard.getUserInfoResponseList() != null && !dashboard.getUserInfoResponseList().isEmpty());
        return dashboard;
    }

    @Test
    public void pickingAScheduleSlotSetsTheDashboardTime() throws Exception {
        HomeActivity home = AppSession.openHome();
        DashboardFragment dashboard = loadedDashboard(home);
        dashboard.getRootView().findViewById(R.id.imageViewDashboardTimeSlot).performClick();
        // The schedule picker is a fragment tagged Select Date and is looked up by that tag once
        // it has been committed.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Select Date") != null);
        app.ordering.timeslot.TripTimeDialog dialog = (app.ordering.timeslot.TripTimeDialog) home.getSupportFragmentManager().findFragmentByTag("Select Date");
        // Tomorrow's first slot: the zone opens at 00:00, plus the 30-minute start gap.
        int tomorrow = dialog.scheduleDates.indexOf("Tomorrow");
        row(dialog.getView().findViewById(R.id.scheduleDateRecyle), tomorrow).performClick();
        // Each day's pager page fills its slot list asynchronously; row 0 is its earliest slot.
        app.ordering.timeslot.TimeSlotFragment page = (app.ordering.timeslot.TimeSlotFragment) dialog.pagerAdapter.getItem(tomorrow);
        waitUntil(() -> page.getAdapter() != null);
        row(page.getRecyclerView(), 0).performClick();
        // Set applies the chosen slot to the dashboard, which the asserts below read.
        dialog.getView().findViewById(R.id.linearTimeSlotSet).performClick();

        // The expectation is computed in the Asia/Kolkata zone, one day ahead of now.
        java.util.Calendar day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        day.add(java.util.Calendar.DATE, 1);
        // Both strings are built from the same Calendar. The kept value is the zero-padded year,
        // month and day followed directly by 00:30:00. The shown text puts the day first and uses
        // the 12-hour form 12:30 AM.
        assertEquals(String.format("%1$tY-%1$tm-%1$td00:30:00", day), dashboard.getLastSearchedDate());
        assertEquals(String.format("%1$td-%1$tm-%1$tY, 12:30 AM", day),
                ((android.widget.TextView) dashboard.getRootView().findViewById(R.id.textLocationArea)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVersionReleasedAfterTheSplashCheckShowsHomesUpdateDialog() throws Exception {
        // The version setting is raised only after the splash has finished, so the splash's own
        // check has already passed and home is the first screen to see the new value.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        Map<String, Object> vendor = (Map<String, Object>) BackendServer.get().store.vendors.get("40818");
        ((Map<String, Object>) vendor.get("settings")).put("android_customer_version", "90");
        HomeActivity home = AppSession.next(splash, HomeActivity.class);
        // Home's version check shows its dialog asynchronously, and the title is compared with the
        // string resource rather than a literal.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.New_Version_available),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void dashboardShowsTheZoneRestaurantsCategoriesAndServices() throws Exception {
        DashboardFragment dashboard = loadedDashboard(openHome());
        // The zone's first restaurant and the two shop categories come from the seeded store.
        assertEquals("Spice Route", dashboard.getUserInfoResponseList().get(0).name);
        assertEquals(2, dashboard.getShopCategories().size());
        View root = dashboard.getRootView();
        // Bike taxi, auto taxi, rental and the buddy are on in the zone: the compact row offers all four.
        assertEquals(View.VISIBLE, root.findViewById(R.id.miniNewBookingLayout).getVisibility());
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.miniNewBookingViewList)).getAdapter().getItemCount());
        // A restaurant that also takes pickups brings the delivery and pickup tabs; it is open.
        ShopListFragment shops = (ShopListFragment) dashboard.getChildFragmentManager().findFragmentById(R.id.shopListFrame);
        // The shop list is a child fragment of the dashboard, and its first entry matches the
        // dashboard's first restaurant.
        assertEquals("Spice Route", shops.restaurants.get(0).name);
        assertEquals("1", shops.restaurants.get(0).getOpenStatus());
    }

    @Test
    public void categoryTileOpensTheRestaurantListOfThatCategory() throws Exception {
        HomeActivity home = openHome();
        DashboardFragment dashboard = loadedDashboard(home);
        // Row 1 is the second category tile, and its intent carries that category's id as the
        // catid string extra, 2.
        row(dashboard.getRootView().findViewById(R.id.categoryViewList), 1).performClick();

        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(RestaurantList_Page.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("catid"));
        RestaurantList_Page page = Robolectric.buildActivity(RestaurantList_Page.class, list).setup().get();
        waitUntil(() -> !page.getRestaurantList().isEmpty());
        // Every listed restaurant must belong to category 2, which shows the list is filtered by
        // the tile's id and not merely loaded.
        for (Restaurant restaurant : page.getRestaurantList()) {
            assertEquals(2, restaurant.categoryId);
        }
    }

    @Test
    public void typingInTheShopListSearchLeavesOnlyTheShopsWhoseNameMatches() throws Exception {
        // City Wheels joins Daily Basket in Grocery: the category lists two delivery shops.
        app.backend.BackendServer.get().store.restaurant("23").put("category_id", 2);
        HomeActivity home = openHome();
        row(loadedDashboard(home).getRootView().findViewById(R.id.categoryViewList), 1).performClick();
        RestaurantList_Page page = AppSession.next(home, RestaurantList_Page.class);
        // The list screen adds its shop fragment asynchronously. It is fetched again after typing
        // rather than reusing before, so the check holds whether the filter updates that fragment
        // or swaps in a new one.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.shopListFrame) != null);
        ShopListFragment before = (ShopListFragment) page.getSupportFragmentManager().findFragmentById(R.id.shopListFrame);
        assertEquals(2, before.restaurants.size());

        ((EditText) page.findViewById(R.id.filtershopedit)).setText("wheel");
        // Idles the main looper so the filter triggered by the text change has run before the
        // fragment is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShopListFragment shown = (ShopListFragment) page.getSupportFragmentManager().findFragmentById(R.id.shopListFrame);
        assertEquals(1, shown.restaurants.size());
        assertEquals("City Wheels", shown.restaurants.get(0).name);
    }

    @Test
    public void moreTileListsEveryCategoryAndItsSearchOpensAFoundShop() throws Exception {
        // Four categories are more than a row of the dashboard grid: the reply ends with "More".
        for (Object[] c : new Object[][] {{3, "Rentals"}, {4, "Pharmacy"}}) {
            java.util.Map<String, Object> category = new java.util.HashMap<>();
            category.put("category_id", c[0]);
            category.put("category_name", c[1]);
            app.backend.BackendServer.get().store.categories.add(category);
        }
        HomeActivity home = AppSession.openHome();
        DashboardFragment dashboard = loadedDashboard(home);
        // Index 4 is the fifth tile: the four categories and then More. The More screen lists all
        // four categories.
        assertEquals("More", dashboard.getShopCategories().get(4).categoryName);
        row(dashboard.getRootView().findViewById(R.id.categoryViewList), 4).performClick();
        MoreCategory_Activity more = AppSession.next(home, MoreCategory_Activity.class);
        assertEquals(4, more.getCategories().size());

        // Row 2 of the More list opens a restaurant list that holds exactly one shop.
        row(more.findViewById(R.id.recyclerViewList), 2).performClick();
        RestaurantList_Page list = AppSession.next(more, RestaurantList_Page.class);
        waitUntil(() -> !list.getRestaurantList().isEmpty());
        assertEquals(1, list.getRestaurantList().size());
        assertEquals("City Wheels", list.getRestaurantList().get(0).name);

        // The More screen is still live after starting the list, so its search entry can be tapped
        // next.
        more.findViewById(R.id.linearSearch).performClick();
        SearchRestaurant search = AppSession.next(more, SearchRestaurant.class);
        ((EditText) search.findViewById(R.id.editTextAESearch)).setText("spice");
        waitUntil(() -> !search.getRestaurantResults().isEmpty());
        assertEquals(1, search.getRestaurantResults().size());
        assertEquals("Spice Route", search.getRestaurantResults().get(0).restaurant.name);
        // Its cuisines are offered too: the first lists the shops that serve it.
        search.findViewById(R.id.layoutResultCuisine).performClick();
        assertEquals("South Indian", search.getCuisineResults().get(0).cuisine.cuisineName);
        row(search.findViewById(R.id.listSearch).findViewById(R.id.recyclerViewList), 0).performClick();
        RestaurantList_Page served = AppSession.next(search, RestaurantList_Page.class);
        waitUntil(() -> !served.getRestaurantList().isEmpty());
        assertEquals(1, served.getRestaurantList().size());
        assertEquals("Spice Route", served.getRestaurantList().get(0).name);
        search.findViewById(R.id.layoutResultRestaurant).performClick();
        row(search.findViewById(R.id.listSearch).findViewById(R.id.recyclerViewList), 0).performClick();
        com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage page =
                AppSession.next(search, com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage.class);
        // The restaurant found by the search opens its menu page with restaurant id 21.
        assertEquals("21", page.getRestaurantData().restaurantId);
    }

    @Test
    public void searchSuggestsAndListsDishesAndKeepsTheRecentSearch() throws Exception {
        HomeActivity home = openHome();
        loadedDashboard(home).getRootView().findViewById(R.id.linearDashboardToolbarSearch).performClick();
        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        // The toolbar search opens DashboardSearchItem by intent, which is then built with that
        // intent.
        assertEquals(DashboardSearchItem.class.getName(), searchIntent.getComponent().getClassName());
        DashboardSearchItem search = Robolectric.buildActivity(DashboardSearchItem.class, searchIntent).setup().get();

        ((EditText) search.findViewById(R.id.itemSearchEditText)).setText("Biryani");
        // Suggestions arrive asynchronously as the text changes, and the first one is a dish
        // containing the typed word.
        waitUntil(() -> !search.autoCompleteItems.isEmpty());
        assertEquals("Chicken Biryani", search.autoCompleteItems.get(0).itemName);

        search.findViewById(R.id.itemSearchSubmitSearch).performClick();
        // Submitting places an ItemSearchFragment in itemDetailFragment. The wait requires both
        // the fragment type and a non-empty item list, because the fragment can be present before
        // its results are.
        waitUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.itemDetailFragment) instanceof ItemSearchFragment
                && !((ItemSearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.itemDetailFragment)).items.isEmpty());
        ItemSearchFragment items = (ItemSearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.itemDetailFragment);
        assertEquals("Spice Route", items.items.get(0).restaurantDetails.name);
        // The recent search is kept in the USER_SEARCH_ITEM_OBJ preference as text that contains
        // the query.
        assertTrue(AppPreferences.preferences.getString("USER_SEARCH_ITEM_OBJ", "").contains("Biryani"));
    }

    @Test
    public void aClearedSearchBoxStaysClearedWithoutBeingResetAgainAndAgain() throws Exception {
        HomeActivity home = openHome();
        loadedDashboard(home).getRootView().findViewById(R.id.linearDashboardToolbarSearch).performClick();
        DashboardSearchItem search = AppSession.next(home, DashboardSearchItem.class);
        EditText box = search.findViewById(R.id.itemSearchEditText);
        box.setText("Biryani");
        search.findViewById(R.id.itemSearchClearIcon).performClick();
        assertEquals("", box.getText().toString());

        // The clear's debounced search (500 ms on a Timer) resets the empty box; it must not set its text again.
        int[] changes = {0};
        // The watcher is attached only after the clear, so it counts only changes that happen
        // later.
        box.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(android.text.Editable s) { changes[0]++; }
        });
        // A 2.5-second wall-clock limit covers the 500 ms debounce several times over; the wait
        // ends early if any text change happens.
        long end = System.currentTimeMillis() + 2_500;
        waitUntil(() -> changes[0] > 0 || System.currentTimeMillis() > end);
        assertEquals(0, changes[0]);
    }

    @Test
    public void closedShopsSortLastAfterTheChosenSortAndTheFreeDeliveryFilterKeepsOnlyThoseShops() throws Exception {
        java.util.Map<String, Object> spiceRoute = app.backend.BackendServer.get().store.restaurant("21");
        java.util.Map<String, Object> dailyBasket = app.backend.BackendServer.get().store.restaurant("22");
        java.util.Map<String, Object> cityWheels = app.backend.BackendServer.get().store.restaurant("23");
        // The original opening hours are saved so the finally block can put them back.
        Object opens = dailyBasket.get("open_time");
        Object closes = dailyBasket.get("close_time");
        // Restaurants 21 and 23 are switched off and restaurant 22 is open all day, so exactly one
        // open shop must sort first.
        spiceRoute.put("restaurant_on_off", "0");
        cityWheels.put("restaurant_on_off", "0");
        dailyBasket.put("open_time", "00:00");
        dailyBasket.put("close_time", "23:59");
        dailyBasket.put("isFreeDelivery", "1");
        // City Wheels has two reviews, Spice Route one, Daily Basket none.
        for (int i = 0; i < 2; i++) {
            // Each copy duplicates the first seeded review with its restaurant changed, so the
            // rating sort has different review counts to order by.
            java.util.Map<String, Object> review = new java.util.HashMap<>(app.backend.BackendServer.get().store.reviews.get(0));
            review.put("restaurant_id", "23");
            app.backend.BackendServer.get().store.reviews.add(review);
        }
        try {
            DashboardFragment dashboard = loadedDashboard(openHome());
            ShopListFragment shops = (ShopListFragment) dashboard.getChildFragmentManager().findFragmentById(R.id.shopListFrame);
            // The delivery tab: the open shop comes before the closed one.
            assertEquals("Daily Basket", shops.restaurants.get(0).name);
            // The last shop in the list is a closed one.
            assertEquals("0", shops.restaurants.get(shops.restaurants.size() - 1).getOpenStatus());

            // Sorted by rating: City Wheels before Spice Route (nearer), both still after the open shop.
            java.util.ArrayList<app.order.model3.FilterOption> sorts = new java.util.ArrayList<>();
            sorts.add(new app.order.model3.FilterOption("Rating", true));
            // Applies the rating sort through ShopFilterListener directly, without the filter
            // screen, and the open shop must still lead.
            new app.item.search.ShopFilterListener(shops).onFiltersApplied(new java.util.ArrayList<>(), sorts);
            assertEquals(java.util.Arrays.asList("Daily Basket", "City Wheels", "Spice Route"),
                    java.util.Arrays.asList(shops.restaurants.get(0).name, shops.restaurants.get(1).name, shops.restaurants.get(2).name));

            java.util.ArrayList<app.order.model3.FilterOption> filters = new java.util.ArrayList<>();
            filters.add(new app.order.model3.FilterOption("Free Delivery", true));
            // The Free Delivery filter keeps only restaurant 22, the one flagged isFreeDelivery 1;
            // the rating sort is passed again alongside it.
            new app.item.search.ShopFilterListener(shops).onFiltersApplied(filters, sorts);
            assertEquals(1, shops.restaurants.size());
            assertEquals("Daily Basket", shops.restaurants.get(0).name);
        } finally {
            // Restores the shared store records whether or not an assert failed.
            spiceRoute.put("restaurant_on_off", "1");
            cityWheels.put("restaurant_on_off", "1");
            dailyBasket.put("isFreeDelivery", "0");
            dailyBasket.put("open_time", opens);
            dailyBasket.put("close_time", closes);
        }
    }

    @Test
    public void thePopupOfTheDayShowsAndCountsItsView() throws Exception {
        // The seed holds no popup: one ad, which dashboard_combined_popup serves as popup_type "3".
        java.util.Map<String, Object> ad = new java.util.HashMap<>();
        // The ad carries its id twice, as the string banner_id and as the integer id.
        ad.put("banner_id", "41");
        ad.put("id", 41);
        ad.put("kind", "ad");
        ad.put("title", "Weekend feast");
        app.backend.BackendServer.get().store.banners.add(ad);
        loadedDashboard(openHome());
        // The popup dialog is shown asynchronously once the dashboard has loaded.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.advertisementImageView).getVisibility());
        // The backend counts the view on the same map the test added, so view_count is read
        // straight from that map.
        waitUntil(() -> ad.get("view_count") != null);
        assertEquals(1, ad.get("view_count"));
        // A non-empty ADVERTISMENT_VIEWED_DATE_TIME preference shows that the viewing time was
        // saved.
        assertTrue(AppPreferences.preferences.getString("ADVERTISMENT_VIEWED_DATE_TIME", "").length() > 0);
    }
}
