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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails;
import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.backend.BackendServer;
import app.backend.Store;
import app.cart.AreaAddress;
import app.imagepicker.AppPreferences;
import app.ui.ids.ViewIds;

/** Choosing the delivery location, editing a saved address on the map and its delivery instructions. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = AppSession.signIn("9000000001", "secret1");
        AppPreferences.clearUserLocation();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private Map<String, Object> savedAddress() {
        return Store.find(backend.store.addresses, "shiping_id", "11");
    }

    @Test
    public void aSavedAddressBecomesTheDeliveryLocationWithItsZone() throws Exception {
        savedAddress().put("is_primary_address", "0");
        // HomeActivity opens this screen for request 100 when no location is saved.
        Activity page = Robolectric.buildActivity(DeliveryDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryDetails.class)).setup().get();
        RecyclerView list = page.findViewById(ViewIds.recyclerViewList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View item = row(list, 0);
        assertEquals("Ashok Nagar, 560001\n12 MG Road", ((TextView) item.findViewById(R.id.textViewAILocality)).getText().toString());

        item.performClick();
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AreaAddress location = AppPreferences.getUserLocation();
        assertEquals("1", location.zone_id);
        assertEquals("12.9750", location.latitude);
        assertEquals("1", savedAddress().get("is_primary_address"));
    }

    @Test
    public void deliveryInstructionsOfASavedAddressAreSaved() throws Exception {
        // The profile's address menu opens the list as ProfileFragment does.
        Activity listPage = Robolectric.buildActivity(AddressList_Page.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressList_Page.class)).setup().get();
        RecyclerView list = listPage.findViewById(ViewIds.recyclerViewList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TextView instructionLink = row(list, 0).findViewById(R.id.textDeliveryInstruction);
        assertEquals("Add delivery instructions (recommended)", instructionLink.getText().toString());

        instructionLink.performClick();
        Intent opened = shadowOf(listPage).getNextStartedActivity();
        assertEquals(DeliveryInstructionPage.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DeliveryInstructionPage.class, opened).setup().get();
        assertEquals("Ashok Nagar, 560001\n12 MG Road", ((TextView) page.findViewById(R.id.instructionAddressText)).getText().toString());
        // Saved with "don't ring the bell"; the seed address has it set.
        assertTrue(((CheckBox) page.findViewById(R.id.instructionRingBell)).isChecked());

        row(page.findViewById(R.id.instructionList), 1).performClick();
        ((EditText) page.findViewById(R.id.instructionNotes)).setText("Gate code 42");
        ((CheckBox) page.findViewById(R.id.instructionRingBell)).setChecked(false);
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
        Activity listPage = Robolectric.buildActivity(AddressList_Page.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressList_Page.class)).setup().get();
        RecyclerView list = listPage.findViewById(ViewIds.recyclerViewList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.menuimage).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent edit = shadowOf(listPage).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());

        AddAddressActivity page = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        waitUntil(() -> page.map != null);
        assertEquals("12 MG Road", ((TextView) page.findViewById(ViewIds.editTextAddress)).getText().toString());
        ((EditText) page.findViewById(ViewIds.editTextFlatNo)).setText("");
        page.findViewById(ViewIds.linearSave).performClick();
        assertEquals(page.getString(R.string.txt_House_required), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(ViewIds.editTextFlatNo)).setText("Flat 9");
        page.findViewById(ViewIds.layoutOffice).performClick();
        page.findViewById(ViewIds.linearSave).performClick();
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Flat 9", savedAddress().get("locality"));
        assertEquals("Office", savedAddress().get("adress_clarification"));
        assertEquals("1", savedAddress().get("zone_id"));
    }
}
