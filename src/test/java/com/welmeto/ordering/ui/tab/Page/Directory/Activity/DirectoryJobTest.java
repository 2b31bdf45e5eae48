/*
 * Drives the directory journey end to end in Robolectric: the Directory tab, a category, a
 * sub-category, the business list, one business's detail and its working hours. Each screen is
 * built from the Intent the previous one started, so every step also checks that Intent's extras.
 * setUp signs in, stores a skip-login flag and a location in zone 1, then turns on the zone's
 * directory flag and gives the first provider a web address without a scheme, in the backend
 * store's shared maps. tearDown undoes both changes so other tests see the seeded store.
 */
package com.welmeto.ordering.ui.tab.Page.Directory.Activity;

import static com.welmeto.ordering.ui.address.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeBrowsingTest;

import app.backend.BackendServer;
import app.directory.ui.DirectoryFragment;
import app.imagepicker.AppPreferences;
import app.vendor.model.DialogData;
import app.vendor.model.TitleToggle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The directory, from home: categories, sub-categories, businesses, a business and its hours. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobTest {
    /**
     * Kept so tearDown can take back the flag that setUp put on this same shared store map.
     */
    private Map<String, Object> zone;
    private Map<String, Object> provider;

    @Before
    public void setUp() throws Exception {
        // The backend returned by sign-in owns the store whose zones and providers are changed
        // below.
        BackendServer backend = AppSession.signIn("9000000001", "secret1");
        AppPreferences.editor.putBoolean("USER_LOGIN_SKIP", true).putString("USER_LOCATION_OBJ",
                "{\"area\":\"Home\",\"subArea\":\"Church Street\",\"latitude\":\"12.9716\",\"longitude\":\"77.5946\",\"zone_id\":\"1\"}").commit();
        // The zone shows the Directory tab in place of Offers; the business has a bare web address.
        zone = backend.store.zones.get(0);
        zone.put("is_directory_enable", "1");
        provider = backend.store.providers.get(0);
        provider.put("website", "quickplumbers.example");
    }

    @After
    public void tearDown() {
        // Removing the key rather than setting it to "0" returns the zone to its seeded state.
        zone.remove("is_directory_enable");
        provider.put("website", "");
    }

    /** The row at position as the list's adapter creates and binds it. */
    @SuppressWarnings("unchecked")
    public static View bound(RecyclerView list, int position) {
        // Cast to a raw-holder adapter so createViewHolder and bindViewHolder accept any holder
        // type the list's adapter uses.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The row is built and bound directly, with no layout pass, so it works even when the
        // RecyclerView has not laid out any children yet.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void browseCategoryToBusinessDetailAndItsHours() throws Exception {
        HomeActivity home = HomeBrowsingTest.openHome();
        // The Directory tab only becomes visible once the zone's directory flag has reached the
        // app.
        waitUntil(() -> home.findViewById(R.id.linearTabDirectory).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.linearTabDirectory).performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.homeFragment) instanceof DirectoryFragment);
        RecyclerView categories = ((DirectoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragment))
                .getRootview().findViewById(R.id.catRecyclerViewList);
        // Categories load asynchronously, so the first row is only bound once the adapter reports
        // items.
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);

        // "Home services" has sub-categories; "Plumbing" lists the businesses of that work.
        bound(categories, 0).performClick();
        // The sub-category screen is started from the Intent that the home activity recorded for
        // the category tap.
        DirectorySubCat subCategories = Robolectric.buildActivity(DirectorySubCat.class, shadowOf(home).getNextStartedActivity()).setup().get();
        bound(subCategories.findViewById(R.id.dSubCatRecyclerViewList), 0).performClick();
        Intent listIntent = shadowOf(subCategories).getNextStartedActivity();
        // The tapped sub-category sends a search by work, with value 2, to the business list.
        assertEquals("workId", listIntent.getStringExtra("searchType"));
        assertEquals(2, listIntent.getIntExtra("searchValue", 0));
        DirectoryBusinessListPage list = Robolectric.buildActivity(DirectoryBusinessListPage.class, listIntent).setup().get();
        waitUntil(() -> !list.businesses.isEmpty());
        assertEquals("Quick Plumbers", list.businesses.get(0).displayName);

        bound(list.findViewById(R.id.dBusinessRecyclerViewList), 0).findViewById(R.id.directoryViewBtn).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // The detail screen receives the provider id as a string extra.
        assertEquals("91", detailIntent.getStringExtra("providerId"));
        DirectoryBusinessDetail detail = Robolectric.buildActivity(DirectoryBusinessDetail.class, detailIntent).setup().get();
        waitUntil(() -> !detail.detailItems.isEmpty());
        assertEquals("Quick Plumbers", ((TextView) detail.findViewById(R.id.dBusinessDisplayName)).getText().toString());
        List<String> rows = new ArrayList<>();
        for (DialogData item : detail.detailItems) {
            rows.add(item.title);
        }
        // This order fixes the row positions used below: 0 is Open Hours and 3 is Website.
        assertEquals(List.of("Open Hours", "Phone Number", "Email Address", "Website"), rows);
        List<String> blocks = new ArrayList<>();
        for (TitleToggle block : detail.detailBlocks) {
            blocks.add(block.title);
        }
        assertEquals(List.of("FAQ's", "Additional Locations"), blocks);

        // The web address opens with a scheme added.
        RecyclerView info = detail.findViewById(R.id.dBusinessInfoList);
        bound(info, 3).performClick();
        assertEquals("http://quickplumbers.example", shadowOf(detail).getNextStartedActivity().getDataString());
        // Open Hours lists each day's hours in 12-hour time.
        bound(info, 0).performClick();
        DirectoryWorkingHours hours = Robolectric.buildActivity(DirectoryWorkingHours.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View monday = bound(hours.findViewById(R.id.dWorkingHourRecyclerViewList), 0);
        // Monday is row 0, and its hours are shown as "09:00 AM-06:00 PM", in 12-hour time.
        assertEquals("09:00 AM-06:00 PM", ((TextView) monday.findViewById(R.id.workHourTimeTxt)).getText().toString());
        assertTrue(((TextView) monday.findViewById(R.id.workHourDayTxt)).getText().toString().equalsIgnoreCase("Monday"));
    }
}
