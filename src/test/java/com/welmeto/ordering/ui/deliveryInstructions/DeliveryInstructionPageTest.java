/*
 * Drives DeliveryInstructionPage from the cart screen, through the cart's prompts and change link,
 * and checks what the backend's first address row holds after each save. open picks a prompt by
 * its type and returns the page it starts. save finishes that page, passes the result back to the
 * cart and waits for the cart to reload its address, so each step sees the previous save. lists
 * reports whether the cart's saved-instruction list shows an entry of a given type; here type 5 is
 * the listed voice note.
 */
package com.welmeto.ordering.ui.deliveryInstructions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuCartTest;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.backend.BackendServer;
import app.cart.adapter.DeliveryInstructionAdapter;
import app.cart.adapter.SelectDeliveryInstructionAdapter;
import app.model.address2.AddressModel;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.ui.ids.ViewIds;

/** Delivery instructions and the voice note, from the cart's prompts. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryInstructionPageTest {
    @Before
    public void setUp() throws Exception {
        AppSession.signIn("9000000001", "secret1");
    }

    /** Taps the cart's prompt of the type (1 rider, 2 voice, 3 additional): the page it opens. */
    private static DeliveryInstructionPage open(ViewCartPage cart, int type) {
        RecyclerView prompts = cart.findViewById(ViewIds.cartItemSelectDeliveryInstructionRecyclerView);
        int position = 0;
        // Linear search for the first prompt of the type; if none has it, get runs past the list's
        // end and throws.
        while (((SelectDeliveryInstructionAdapter) prompts.getAdapter()).dataList.get(position).type != type) {
            position++;
        }
        // A row across: the user scrolls to the prompt.
        prompts.scrollToPosition(position);
        // Lays the list out after the scroll and ignores the returned row. The holder is then
        // fetched by adapter position, because a scrolled list's first child is not position 0.
        AppSession.row(prompts, 0);
        prompts.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppSession.next(cart, DeliveryInstructionPage.class);
    }

    /** Saves the page and hands its result to the cart, which reloads the address. */
    private static void save(ViewCartPage cart, DeliveryInstructionPage page) throws Exception {
        // The address object held before saving, compared by reference below.
        AddressModel before = cart.getDeliveryAddress();
        page.findViewById(R.id.instructionSave).performClick();
        AppSession.waitUntil(page::isFinishing);
        // Robolectric leaves the page's result undelivered, so the test hands it to the cart with
        // RESULT_OK and no data intent.
        shadowOf(cart).receiveResult(page.getIntent(), Activity.RESULT_OK, null);
        // The reload replaces the address object, so a new reference shows the cart has fetched
        // the saved data before the next prompt opens.
        AppSession.waitUntil(() -> cart.getDeliveryAddress() != before);
    }

    private static boolean lists(ViewCartPage cart, int id) {
        RecyclerView saved = cart.findViewById(ViewIds.cartItemDeliveryInstructionRecyclerView);
        // Returns false while the saved list has no adapter yet, so it can be polled safely from
        // waitUntil.
        return saved.getAdapter() != null && ((DeliveryInstructionAdapter) saved.getAdapter()).items.stream().anyMatch(i -> i.type == id);
    }

    @Test
    public void savingFromEachPromptKeepsTheSavedInstruction() throws Exception {
        ViewCartPage cart = RestaurantMenuCartTest.addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        AppSession.waitUntil(() -> cart.getDeliveryAddress() != null);
        // The live store map of the first address; each assertion reads what the last save wrote
        // to it.
        Map<String, Object> home = BackendServer.get().store.addresses.get(0);
        // From the rider prompt: "Contactless delivery to guard", the bell may be rung.
        DeliveryInstructionPage page = open(cart, 1);
        // Row 1 is the one saved as instruction "2".
        AppSession.row(page.findViewById(R.id.instructionList), 1).performClick();
        ((CheckBox) page.findViewById(R.id.instructionRingBell)).setChecked(false);
        save(cart, page);
        assertEquals("2", home.get("delivery_instruction"));
        // The voice and the additional prompts open on it and keep it.
        page = open(cart, 2);
        // Opened from the voice prompt, the page preselects the row of the instruction already
        // saved.
        assertTrue(((RadioButton) AppSession.row(page.findViewById(R.id.instructionList), 1).findViewById(ViewIds.instructionRadio)).isChecked());
        save(cart, page);
        assertEquals("2", home.get("delivery_instruction"));
        page = open(cart, 3);
        ((EditText) page.findViewById(R.id.instructionNotes)).setText("Gate 2");
        // Notes added from the additional prompt are stored alongside the instruction without
        // changing it.
        save(cart, page);
        assertEquals("2", home.get("delivery_instruction"));
        assertEquals("Gate 2", home.get("additional_notes"));
    }

    @Test
    public void aVoiceNoteMissingOnTheServerStopsTheLoading() throws Exception {
        Map<String, Object> home = BackendServer.get().store.addresses.get(0);
        // The row is seeded as if a voice note had been saved, with a path under the backend's
        // files where no such file exists.
        home.put("delivery_instruction", "2");
        home.put("voice_notes_file", "voice_gone.m4a");
        home.put("voice_notes_path", BackendServer.get().baseUrl() + "/files/voice_gone.m4a");
        ViewCartPage cart = RestaurantMenuCartTest.addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        // Type 5 being listed confirms the cart read the seeded voice note before the page is
        // opened from the change link.
        AppSession.waitUntil(() -> lists(cart, 5));
        cart.findViewById(ViewIds.cartItemChangeDeliveryInstruction).performClick();
        DeliveryInstructionPage page = AppSession.next(cart, DeliveryInstructionPage.class);
        // Finishing this wait is the check itself: the loading view must hide once the download
        // fails, otherwise the test times out.
        AppSession.waitUntil(() -> page.findViewById(ViewIds.loadingPlayerLayout).getVisibility() == View.GONE);
    }

    @Test
    public void recordedVoiceNoteIsSentListedPlayedAndDeleted() throws Exception {
        ViewCartPage cart = RestaurantMenuCartTest.addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        AppSession.waitUntil(() -> cart.getDeliveryAddress() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DeliveryInstructionPage page = open(cart, 2);
        AppSession.row(page.findViewById(R.id.instructionList), 0).performClick();
        View record = page.findViewById(R.id.instructionVoiceRecord);
        // The first tap starts recording; the next tap on the same view stops it.
        record.performClick();
        // Robolectric's recorder writes nothing: the file as the microphone would leave it.
        byte[] note = {0, 1, 2, (byte) 0xff, 13, 10};
        // Written under the file name the page records to, between start and stop, so stopping and
        // saving pick it up.
        Files.write(new File(page.getCacheDir(), "delivery_voice_recording.m4a").toPath(), note);
        record.performClick();
        // Saving uploads the note, after which the cart lists it as type 5.
        save(cart, page);
        assertTrue(lists(cart, 5));

        // Opened again, the page downloads the note from its path and plays it.
        File downloaded = new File(page.getCacheDir(), "delivery_voice_note.m4a");
        // ShadowMediaPlayer rejects data sources it holds no info for, so the download path is
        // registered with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        cart.findViewById(ViewIds.cartItemChangeDeliveryInstruction).performClick();
        DeliveryInstructionPage again = AppSession.next(cart, DeliveryInstructionPage.class);
        // Both must hold before the file is compared: autoPlayPending cleared and the player view
        // shown.
        AppSession.waitUntil(() -> !again.autoPlayPending && again.findViewById(ViewIds.audioPlayerLayout).getVisibility() == View.VISIBLE);
        // The downloaded file must hold exactly the bytes written before the upload.
        assertArrayEquals(note, Files.readAllBytes(downloaded.toPath()));
        again.findViewById(R.id.instructionVoicePlay).performClick();
        assertTrue(again.mediaPlayer.isPlaying());

        again.findViewById(R.id.instructionVoiceDelete).performClick();
        save(cart, again);
        // Deleting clears the path to an empty string rather than removing the key.
        assertEquals("", BackendServer.get().store.addresses.get(0).get("voice_notes_path"));
        // After deletion the cart no longer lists the note, and the voice prompt of type 2 is
        // offered again.
        assertTrue(!lists(cart, 5) && ((SelectDeliveryInstructionAdapter) ((RecyclerView) cart.findViewById(
                ViewIds.cartItemSelectDeliveryInstructionRecyclerView)).getAdapter()).dataList.stream().anyMatch(d -> d.type == 2));
    }
}
