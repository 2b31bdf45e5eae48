/*
 * Exercises the profile tab under Robolectric against a BackendServer that AppSession.signIn
 * starts before each test and stopBackend stops after it; user is that server's record for user
 * "1", read after each action to see what was saved. Every test starts from the home screen
 * through openProfileTab, which taps the Profile tab and returns the ProfileFragment's menu list.
 * openProfileMenu also waits for a wallet balance, the sign that a signed-in user's details have
 * loaded. Rows are then reached by label through tapRow, or by position from the end, where sign
 * out is last and delete account second to last.
 */
package com.welmeto.ordering.ui.tab.Page.Profile;

import static com.welmeto.ordering.ui.address.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.CommonPage.Activity.WebViewActivity;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuCartTest;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.ChangePasswordPage;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditProfilePage;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.NotificationPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.backend.BackendServer;
import app.imagepicker.AppPreferences;
import app.orders.history.OrderHistoryFragmentTest;
import app.profile.callback.ProfileFragment;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.ui.ids.ViewIds;

/** The profile tab: signing out, and the edit, change-password and notification screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The server the session signed in against; its store holds users, tokens and orders.
     */
    private BackendServer backend;
    /**
     * The signed-in user's record in the backend store; profile edits and password changes are
     * checked in it.
     */
    private Map<String, Object> user;

    @Before
    public void signIn() throws Exception {
        backend = AppSession.signIn("9000000001", "secret1");
        // User "1" is the one signed in with this phone; the sign-out test looks for its token by
        // that id.
        user = backend.store.user("1");
    }

    @After
    public void stopBackend() {
        // Runs after every test, passing or failing, so no server outlives it.
        BackendServer.stop();
    }

    @Test
    public void theProfileMenuShowsTheUserKeepsTheCartAndOpensItsWebPagesFromTheSettings() throws Exception {
        RestaurantMenuItem[] item = new RestaurantMenuItem[1];
        // item[0] receives the item added, so its id can be looked for in the saved cart.
        RestaurantMenuCartTest.addFirstItemAndOpenCart(item);
        RecyclerView menu = openProfileMenu();
        // The visit leaves the cart the menu filled.
        assertTrue(menu.getContext().getSharedPreferences("DashBoardCart", 0).getString("cartItemList", "").contains(item[0].itemId));
        HomeActivity home = (HomeActivity) profileOf(menu).getActivity();
        View root = profileOf(menu).getRootView();
        // endsWith lets a prefix such as a country code stand before the number.
        assertTrue(((TextView) root.findViewById(ViewIds.tvUserMobile)).getText().toString().endsWith("9000000001"));
        assertEquals("Version 1.0", ((TextView) root.findViewById(ViewIds.versionCode)).getText().toString());

        // Row labels come from string resources, so tapRow is given the resolved text.
        tapRow(menu, home.getString(R.string.about_us));
        WebViewActivity about = AppSession.next(home, WebViewActivity.class);
        // The WebView is checked through its Robolectric shadow, which records the last URL
        // loaded.
        assertEquals("http://127.0.0.1/about", shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aGuestGetsOnlyThePublicPagesAndALoginButton() throws Exception {
        // Removing the stored login before the tab opens makes the app treat the session as a
        // guest; commit writes it at once.
        AppPreferences.editor.remove("USER_LOGIN_OBJ").commit();
        // openProfileTab rather than openProfileMenu, which would wait on a wallet balance.
        RecyclerView menu = openProfileTab();
        // Rate us, about, contact, terms, privacy, FAQ and refund: no notifications, addresses,
        // password, wallet, delete or sign-out rows.
        assertEquals(7, menu.getAdapter().getItemCount());
        TextView header = profileOf(menu).getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView);
        assertEquals(menu.getContext().getString(R.string.Login), header.getText().toString());
        // For a guest the header reads Login, and tapping it starts phone verification.
        header.performClick();
        Intent login = shadowOf(profileOf(menu).getActivity()).getNextStartedActivity();
        assertEquals(PhoneVerificationActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void editedNameAndGenderAreSavedForTheUser() throws Exception {
        RecyclerView menu = openProfileMenu();
        View root = profileOf(menu).getRootView();
        root.findViewById(ViewIds.include).findViewById(ViewIds.profileView).performClick();
        EditProfilePage page = AppSession.next(profileOf(menu).getActivity(), EditProfilePage.class);
        EditText name = page.findViewById(R.id.editProfileFirstName);
        // The form opens filled with the user's current name.
        assertEquals("Asha", name.getText().toString());

        name.setText("Asha Devi");
        ((Spinner) page.findViewById(R.id.editProfileGender)).setSelection(2);
        // The spinner's selection listener runs only once the main looper runs, and it sets gender
        // to female for position 2.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("female", page.gender);
        page.findViewById(R.id.editProfileSave).performClick();
        // Saving closes the page with RESULT_OK; the new values must then be in the backend user
        // and in the stored login.
        waitUntil(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Asha Devi", user.get("user_name"));
        assertEquals("female", user.get("gender"));
        assertEquals("Asha Devi", AppPreferences.getUserLogin().userName);
    }

    @Test
    public void aNewPasswordMustBeLongEnoughAndConfirmedBeforeItIsChanged() throws Exception {
        RecyclerView menu = openProfileMenu();
        tapRow(menu, menu.getContext().getString(R.string.Change_Password));
        Activity page = AppSession.next(profileOf(menu).getActivity(), ChangePasswordPage.class);
        ((EditText) page.findViewById(ViewIds.editOldPassword)).setText("secret1");
        ((EditText) page.findViewById(ViewIds.editNewPassword)).setText("abc");
        ((EditText) page.findViewById(ViewIds.editConfirmPassword)).setText("abc");
        // "abc" matches its confirmation, so only the length rule can reject it here; six
        // characters is the least accepted.
        page.findViewById(ViewIds.linearChangePassword).performClick();
        assertEquals("Password must have at least 6 characters", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(ViewIds.editNewPassword)).setText("better2");
        ((EditText) page.findViewById(ViewIds.editConfirmPassword)).setText("better3");
        // Both entries are long enough but differ, so the match rule rejects them and the stored
        // password stays secret1.
        page.findViewById(ViewIds.linearChangePassword).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", user.get("password"));

        ((EditText) page.findViewById(ViewIds.editConfirmPassword)).setText("better2");
        // With both entries equal the change reaches the backend user, and only then is the page
        // expected to close.
        page.findViewById(ViewIds.linearChangePassword).performClick();
        waitUntil(() -> "better2".equals(user.get("password")));
        // A changed password closes its page.
        waitUntil(page::isFinishing);
    }

    @Test
    public void notificationsAreListedAndAnOfferOpensItsRestaurant() throws Exception {
        RecyclerView menu = openProfileMenu();
        tapRow(menu, menu.getContext().getString(R.string.Notification));
        NotificationPage page = AppSession.next(profileOf(menu).getActivity(), NotificationPage.class);
        RecyclerView list = page.findViewById(ViewIds.notificationRecyclerView);
        // The adapter is set once the notifications have loaded; exactly one is expected.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = AppSession.row(list, 0);
        assertEquals("Weekend offer", ((TextView) item.findViewById(ViewIds.notificationTitle)).getText().toString());

        // The offer names a restaurant: Order now opens its menu.
        item.findViewById(ViewIds.orderNowBtn).performClick();
        // The tap starts RestaurantMenuPage with the restaurant as JSON under restaurantMenuData,
        // where restaurant_id 21 is searched as text.
        Intent restaurant = shadowOf(page).getNextStartedActivity();
        assertEquals(RestaurantMenuPage.class.getName(), restaurant.getComponent().getClassName());
        assertTrue(restaurant.getStringExtra("restaurantMenuData").contains("\"restaurant_id\":\"21\""));
    }

    @Test
    public void signingOutFromTheProfileTabEndsTheSessionAndEmptiesTheCart() throws Exception {
        // Fills the cart first so that sign-out can be shown to empty it.
        RestaurantMenuCartTest.addFirstItemAndOpenCart(new RestaurantMenuItem[1]);
        RecyclerView menu = openProfileMenu();
        // Sign out is the last row of a signed-in menu.
        View signOutRow = AppSession.row(menu, menu.getAdapter().getItemCount() - 1);
        assertEquals("Sign out", ((TextView) signOutRow.findViewById(ViewIds.profileItemName)).getText().toString());

        signOutRow.performClick();
        // Signing out asks for confirmation; yesbtn confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
        // After confirming, the stored login is cleared, and by then the auth token, the server's
        // token for user 1 and the saved cart must all be gone.
        waitUntil(() -> AppPreferences.getUserLogin() == null);
        assertNull(AppPreferences.getUserAuthToken());
        assertFalse(backend.store.tokens.containsValue("1"));
        assertFalse(menu.getContext().getSharedPreferences("DashBoardCart", 0).contains("cartItemList"));
    }

    @Test
    public void deletingTheAccountWarnsOfTheOrderInProgressAndTheWalletBalanceAndRemovesTheUser() throws Exception {
        // An order in progress is what makes the delete warning mention one.
        OrderHistoryFragmentTest.order(backend.store, "Placed", "Cash On Delivery");
        RecyclerView menu = openProfileMenu();
        // Delete account sits second to last, just above Sign out.
        View deleteRow = AppSession.row(menu, menu.getAdapter().getItemCount() - 2);
        assertEquals("Delete account", ((TextView) deleteRow.findViewById(ViewIds.profileItemName)).getText().toString());

        // Waits for the home order badge before tapping, since the warning is expected to count
        // the order the badge counted.
        waitUntil(() -> ((Activity) menu.getContext()).findViewById(R.id.orderBadge).getVisibility() == View.VISIBLE);
        deleteRow.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        // The seeded user has money in the wallet and no membership; the home badge counted the order.
        assertEquals("You have an order in progress and a wallet balance on this account. Do you still want to proceed?",
                ((TextView) warning.findViewById(R.id.commonEditDialogMessageText)).getText().toString());
        // Confirming deletes the user on the server and ends the session.
        warning.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        waitUntil(() -> AppPreferences.getUserLogin() == null);
        assertNull(backend.store.user("1"));
    }

    /**
     * From the start (splash, home), the menu of the Profile tab, signed in, once the user's
     * details loaded.
     */
    public static RecyclerView openProfileMenu() throws Exception {
        RecyclerView menu = openProfileTab();
        // A positive walletBalance marks that the user's details arrived; this holds only because
        // the seeded user has money in the wallet, so a user with none would keep this wait from
        // being met.
        waitUntil(() -> profileOf(menu).walletBalance > 0);
        return menu;
    }

    /** From the start, the menu of the Profile tab as first built. */
    private static RecyclerView openProfileTab() throws Exception {
        HomeActivity home = AppSession.openHome();
        // A tap within half a second of the last one counts as a double tap and is ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        home.findViewById(R.id.linearTabProfile).performClick();
        // The fragment exists only after the tab tap is handled, so it is polled for.
        waitUntil(() -> profileOf(home) != null);
        ProfileFragment profile = profileOf(home);
        RecyclerView menu = profile.getRootView().findViewById(ViewIds.recyclerViewList);
        // The adapter is set once the menu rows are built.
        waitUntil(() -> menu.getAdapter() != null);
        return menu;
    }

    /** Taps the menu row named name. */
    public static void tapRow(RecyclerView menu, String name) {
        // Looks rows up in adapter order by their profileItemName text; only the first match is
        // tapped.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = AppSession.row(menu, i);
            if (name.equals(((TextView) row.findViewById(ViewIds.profileItemName)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // A label no row carries fails the test with that label.
        throw new AssertionError("no menu row " + name);
    }

    private static ProfileFragment profileOf(RecyclerView menu) {
        // The menu's context must be the HomeActivity, else the cast throws.
        return profileOf((HomeActivity) menu.getContext());
    }

    private static ProfileFragment profileOf(HomeActivity home) {
        // Only a ProfileFragment that has a view counts; null comes back until there is one, which
        // openProfileTab polls for.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment && fragment.getView() != null) {
                return (ProfileFragment) fragment;
            }
        }
        return null;
    }
}
