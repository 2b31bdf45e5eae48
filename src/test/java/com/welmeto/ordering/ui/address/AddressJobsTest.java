/*
 * Drives the delivery-address screens under Robolectric against the backend returned by sign-in,
 * then checks the address rows in that backend's store. Each test signs in the seeded user and
 * walks from the home dashboard or the Profile tab to a screen. It performs the taps a user would,
 * waits on asynchronous loads with waitUntil, and reads the saved rows straight from
 * backend.store. Location and place search come from outside the app, so tests supply them: a
 * shadowed Geocoder, a LocationCallback reached by reflection, and an Autocomplete result intent.
 * Every test's signIn is paired with the static BackendServer.stop that runs after it.
 */
package com.welmeto.ordering.ui.address;

import static com.welmeto.ordering.ui.address.AppSession.row;
import static com.welmeto.ordering.ui.address.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.Autocomplete;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails;
import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Page.Profile.ProfileJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.backend.BackendServer;
import app.dashboard.DashboardFragment;
import app.backend.Store;
import app.cart.AreaAddress;
import app.imagepicker.AppPreferences;
import app.ui.ids.ViewIds;

/** Choosing the delivery location, editing a saved address on the map and its delivery instructions. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * Set before every test; its store field holds the data the assertions read directly instead
     * of through the UI.
     */
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        // The returned server carries the store that savedAddress and the other lookups search.
        backend = AppSession.signIn("9000000001", "secret1");
    }

    @After
    public void stopBackend() {
        // Runs after every test, even a failing one, so the backend started by signIn is halted
        // before the next test signs in again.
        BackendServer.stop();
    }

    private Map<String, Object> savedAddress() {
        // Finds the seeded address by its shiping_id, the key spelled as the store has it; it
        // yields null once the row is gone, which the delete test waits for.
        return Store.find(backend.store.addresses, "shiping_id", "11");
    }

    @Test
    public void aSavedAddressBecomesTheDeliveryLocationWithItsZone() throws Exception {
        // Clears the primary flag first, so the later check that it reads "1" proves the tap set
        // it and not the seed.
        savedAddress().put("is_primary_address", "0");
        // The dashboard's location bar opens the screen for request 100.
        HomeActivity home = AppSession.openHome();
        waitUntil(() -> home.findViewById(R.id.linearLayoutLocation) != null);
        home.findViewById(R.id.linearLayoutLocation).performClick();
        Activity page = AppSession.next(home, DeliveryDetails.class);
        RecyclerView list = page.findViewById(ViewIds.recyclerViewList);
        // Exactly one row is expected, because the seeded address is the only saved one at this
        // point.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View item = row(list, 0);
        assertEquals("Ashok Nagar, 560001\n12 MG Road", ((TextView) item.findViewById(R.id.textViewAILocality)).getText().toString());

        item.performClick();
        // Choosing an address closes the screen with a result instead of opening another, so the
        // test waits for isFinishing before reading the result code.
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The chosen address is also kept locally as the user location, with its zone and
        // coordinates held as strings.
        AreaAddress location = AppPreferences.getUserLocation();
        assertEquals("1", location.zone_id);
        assertEquals("12.9750", location.latitude);
        assertEquals("1", savedAddress().get("is_primary_address"));
        // Back home, the location is confirmed and a new dashboard loads for it.
        shadowOf(home).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // The new dashboard is told apart from the one shown at start by its isAddressChanged
        // argument being true.
        waitUntil(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DashboardFragment
                && f.getArguments() != null && f.getArguments().getBoolean("isAddressChanged")));
        assertEquals("1", AppPreferences.getUserLocation().zone_id);
    }

    /** The device's geocoder, which names every point with the street given here. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * One static Address answers every lookup, so a test must set its address line before the
         * screen asks the geocoder.
         */
        static final Address STREET = new Address(Locale.getDefault());

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, answering every point with the same single
            // address.
            return List.of(STREET);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void theCurrentLocationFromTheGpsIsNamedAndSaved() throws Exception {
        // Both location permissions are granted before the screen opens, so the test does not rely
        // on a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StreetGeocoder.STREET.setAddressLine(0, "7 Brigade Road, Bengaluru");
        HomeActivity home = AppSession.openHome();
        waitUntil(() -> home.findViewById(R.id.linearLayoutLocation) != null);
        home.findViewById(R.id.linearLayoutLocation).performClick();
        Activity page = AppSession.next(home, DeliveryDetails.class);
        page.findViewById(ViewIds.textViewCurrentLocation).performClick();
        // Play services, absent under Robolectric, answer the screen's location request: the test
        // hands the GPS fix to the screen's callback as the fused provider would.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9730);
        fix.setLongitude(77.6080);
        // The callback is a private field, so reflection is the only way in; renaming it in
        // DeliveryDetails makes getDeclaredField throw NoSuchFieldException.
        Field callback = DeliveryDetails.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(page)).onLocationResult(LocationResult.create(List.of(fix)));
        // The fix is named by StreetGeocoder and saved as an address, after which the screen
        // closes.
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The new row is found by the clarification "Current Location" that the screen writes for
        // a GPS fix.
        Map<String, Object> saved = Store.find(backend.store.addresses, "adress_clarification", "Current Location");
        assertEquals("7 Brigade Road, Bengaluru", saved.get("Shiping_address"));
        // Latitude is read through String.valueOf and parseDouble, so the check holds whether the
        // store keeps a number or a string, within a 0.001 tolerance.
        assertEquals(12.973, Double.parseDouble(String.valueOf(saved.get("latitude"))), 0.001);
        // Opened again, the screen lists the saved current location beside the saved home.
        home.findViewById(R.id.linearLayoutLocation).performClick();
        RecyclerView list = AppSession.next(home, DeliveryDetails.class).findViewById(ViewIds.recyclerViewList);
        // Two rows are expected: the seeded address and the current location just saved.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aNewAddressIsPinnedOnTheMapAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = AppSession.openHome();
        waitUntil(() -> home.findViewById(R.id.linearLayoutLocation) != null);
        home.findViewById(R.id.linearLayoutLocation).performClick();
        Activity choose = AppSession.next(home, DeliveryDetails.class);
        choose.findViewById(ViewIds.linearAddAddress).performClick();
        AddAddressActivity page = AppSession.next(choose, AddAddressActivity.class);
        // The map arrives asynchronously; moving the camera before it is set would throw a
        // NullPointerException.
        waitUntil(() -> page.map != null);

        // The user drags the map: the pin's position is looked up (the test's geocoder knows no
        // street there), which ends the pin's animation.
        page.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(12.9740, 77.6070), 17));
        // The animation view turning GONE marks the end of the lookup the camera move set off.
        waitUntil(() -> page.findViewById(ViewIds.animationViewLottie).getVisibility() == View.GONE);
        // The user searches the street; the place search (an outside screen) answers with a place.
        page.findViewById(ViewIds.layoutLocation).performClick();
        // Robolectric records the started search instead of launching it, and this intent is then
        // passed to receiveResult as the request being answered.
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(Autocomplete.ACTION_AUTOCOMPLETE, search.getAction());
        Intent place = new Intent().putExtra(Autocomplete.EXTRA_PLACE_NAME, "Brigade Road")
                .putExtra(Autocomplete.EXTRA_PLACE_ADDRESS, "7 Brigade Road, Bengaluru")
                .putExtra(Autocomplete.EXTRA_PLACE_LATITUDE, 12.9730).putExtra(Autocomplete.EXTRA_PLACE_LONGITUDE, 77.6080);
        shadowOf(page).receiveResult(search, Activity.RESULT_OK, place);
        // The camera follows the returned place, so its target latitude is compared exactly with
        // the value put into the extra.
        waitUntil(() -> page.map.getCameraPosition().target.latitude == 12.9730);
        assertEquals("7 Brigade Road, Bengaluru", ((TextView) page.findViewById(ViewIds.editTextAddress)).getText().toString());
        ((EditText) page.findViewById(ViewIds.editTextFlatNo)).setText("Flat 3");
        // Selects the address type, which the saved row stores as adress_clarification "Office".
        page.findViewById(ViewIds.layoutOffice).performClick();
        page.findViewById(ViewIds.linearSave).performClick();
        waitUntil(page::isFinishing);

        // The new row is found by the flat number typed, which the store keeps under locality.
        Map<String, Object> added = Store.find(backend.store.addresses, "locality", "Flat 3");
        assertNotNull(added);
        assertEquals("7 Brigade Road, Bengaluru", added.get("Shiping_address"));
        assertEquals("Office", added.get("adress_clarification"));
        // The same zone "1" that the first test reads for the seeded address.
        assertEquals("1", added.get("zone_id"));
        assertEquals(12.973, Double.parseDouble(String.valueOf(added.get("latitude"))), 0.001);
    }

    @Test
    public void deliveryInstructionsOfASavedAddressAreSaved() throws Exception {
        Activity listPage = openAddressList();
        RecyclerView list = listPage.findViewById(ViewIds.recyclerViewList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TextView instructionLink = row(list, 0).findViewById(R.id.textDeliveryInstruction);
        // The link text is checked first because this link is the way into the instructions
        // screen.
        assertEquals("Add delivery instructions (recommended)", instructionLink.getText().toString());

        instructionLink.performClick();
        Activity page = AppSession.next(listPage, DeliveryInstructionPage.class);
        assertEquals("Ashok Nagar, 560001\n12 MG Road", ((TextView) page.findViewById(R.id.instructionAddressText)).getText().toString());
        // Saved with "don't ring the bell"; the seed address has it set.
        assertTrue(((CheckBox) page.findViewById(R.id.instructionRingBell)).isChecked());

        // Picks the second instruction row, at index 1; the assertions below expect it stored as
        // delivery_instruction "2".
        row(page.findViewById(R.id.instructionList), 1).performClick();
        ((EditText) page.findViewById(R.id.instructionNotes)).setText("Gate code 42");
        ((CheckBox) page.findViewById(R.id.instructionRingBell)).setChecked(false);
        // Saving sends the chosen instruction, the unchecked bell box as is_ring_the_bell "0" and
        // the notes, then closes the screen.
        page.findViewById(R.id.instructionSave).performClick();
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Map<String, Object> saved = savedAddress();
        assertNotNull(saved);
        assertEquals("2", saved.get("delivery_instruction"));
        assertEquals("0", saved.get("is_ring_the_bell"));
        assertEquals("Gate code 42", saved.get("additional_notes"));
    }

    @Test
    public void aSavedAddressIsEditedOnTheMap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity listPage = openAddressList();
        RecyclerView list = listPage.findViewById(ViewIds.recyclerViewList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The row's overflow image opens a PopupMenu; Robolectric keeps the latest one so the test
        // can fire its listener directly, with item 0 opening the editor.
        row(list, 0).findViewById(R.id.menuimage).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AddAddressActivity page = AppSession.next(listPage, AddAddressActivity.class);
        waitUntil(() -> page.map != null);
        assertEquals("12 MG Road", ((TextView) page.findViewById(ViewIds.editTextAddress)).getText().toString());
        ((EditText) page.findViewById(ViewIds.editTextFlatNo)).setText("");
        page.findViewById(ViewIds.linearSave).performClick();
        // With the flat number empty, saving stops at validation: a toast shows txt_House_required
        // and the screen stays open for the retry below.
        assertEquals(page.getString(R.string.txt_House_required), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(ViewIds.editTextFlatNo)).setText("Flat 9");
        page.findViewById(ViewIds.layoutOffice).performClick();
        page.findViewById(ViewIds.linearSave).performClick();
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The edit changes the same row, shiping_id "11", and adds none.
        assertEquals("Flat 9", savedAddress().get("locality"));
        assertEquals("Office", savedAddress().get("adress_clarification"));
        assertEquals("1", savedAddress().get("zone_id"));
    }

    @Test
    public void aSavedAddressIsDeletedFromTheProfileList() throws Exception {
        Activity listPage = openAddressList();
        RecyclerView list = listPage.findViewById(ViewIds.recyclerViewList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.menuimage).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Checking the title guards the index, so item 1 is known to be Delete before it is
        // clicked.
        assertEquals("Delete", menu.getMenu().getItem(1).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        // Delete asks for confirmation in a dialog, and its yes button sends the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtndialog).performClick();
        // The removal finishes asynchronously, so the test polls until the row is gone from the
        // store.
        waitUntil(() -> savedAddress() == null);
    }

    /** From the start, the Profile tab's delivery location row: the list of saved addresses. */
    private static AddressList_Page openAddressList() throws Exception {
        RecyclerView menu = ProfileJobsTest.openProfileMenu();
        // The row is found by its string resource title, so the tap follows the resource if its
        // text changes.
        ProfileJobsTest.tapRow(menu, menu.getContext().getString(R.string.Delivery_Location));
        // The menu's context is the hosting activity, whose next started screen is the
        // saved-address list.
        return AppSession.next((Activity) menu.getContext(), AddressList_Page.class);
    }
}
