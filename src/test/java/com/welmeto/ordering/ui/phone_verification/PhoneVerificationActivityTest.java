/*
 * Tests PhoneVerificationActivity, the phone-and-password login. continueWith types a number and
 * waits until the backend's number check either starts another screen or shows the password field.
 * logIn adds the password and waits until the screen finishes or a dialog appears. The tests cover
 * a good login keeping the backend's tokens and user, server messages for a wrong password and a
 * blocked account, and skipping to home now and on the next start. They also cover local number
 * validation and the country search. Other test classes reuse the public helpers to reach later
 * screens.
 */
package com.welmeto.ordering.ui.phone_verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.backend.BackendServer;
import app.imagepicker.AppPreferences;
import app.network.auth.AuthToken;

/** Logging in with phone and password, or skipping it, on the screen SplashActivity opens for a new user. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from this setup, and several tests then change the seeded users
        // directly.
        Device.start();
    }

    /** Types the number and continues: check_mobile shows the password field or opens the code page. */
    public static void continueWith(PhoneVerificationActivity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.phoneEditText)).setText(phone);
        screen.findViewById(R.id.loginContinue).performClick();
        // Either outcome ends the wait. A started activity means the number went to the code page.
        // A visible password field with the continue button shown means an existing account;
        // because && binds tighter than ||, both of those views must be visible for that case.
        Device.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                || screen.findViewById(R.id.passwordLayout).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.loginContinue).getVisibility() == View.VISIBLE);
    }

    /** From the start: the number, then the password, each continued. */
    private PhoneVerificationActivity logIn(String phone, String password) throws Exception {
        // Device.login supplies the login screen the app opens at its start.
        return logIn(Device.login(), phone, password);
    }

    /** On the phone login the app opened: the number, then the password, each continued. */
    public static PhoneVerificationActivity logIn(PhoneVerificationActivity screen, String phone, String password) throws Exception {
        continueWith(screen, phone);
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText(password);
        screen.findViewById(R.id.loginContinue).performClick();
        // A finished screen means success, and any dialog means the server refused; the tests then
        // read which message the dialog shows.
        Device.runUntil(() -> screen.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return screen;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message text of the latest dialog, so it fails if no dialog has been shown.
        return ((TextView) dialog.findViewById(R.id.dialog_description)).getText().toString();
    }

    @Test
    public void accountHolderLogsInAndGoesHome() throws Exception {
        PhoneVerificationActivity screen = logIn("9000000001", "secret1");

        assertTrue(screen.isFinishing());
        AppSession.next(screen, HomeActivity.class);
        // The tokens the backend issued (reply headers) and the user are kept.
        AuthToken token = AppPreferences.getUserAuthToken();
        // The store maps each issued token to user id 1, so the saved JWT and refresh token are
        // exactly the ones the backend handed out.
        assertEquals("1", BackendServer.get().store.tokens.get(token.jwtToken));
        assertEquals("1", BackendServer.get().store.refreshTokens.get(token.refreshToken));
        assertEquals("asha@example.com", AppPreferences.getUserLogin().userEmail);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        PhoneVerificationActivity screen = logIn("9000000001", "wrong");

        assertFalse(screen.isFinishing());
        assertEquals("Invalid login details", dialogText());
        // A refused login leaves no token saved.
        assertEquals(null, AppPreferences.getUserAuthToken());
    }

    @Test
    public void blockedAccountGetsItsDialog() throws Exception {
        Map<String, Object> user = BackendServer.get().store.users.get(0);
        // Blocks the first seeded user, whose number is the one used below; the flag is stored as
        // an integer.
        user.put("is_blocked", 1);
        PhoneVerificationActivity screen = logIn("9000000001", "secret1");

        assertFalse(screen.isFinishing());
        assertEquals("Your account is blocked. Please contact support.", dialogText());
    }

    @Test
    public void guestSkipsTheLoginAndTheNextStartGoesHome() throws Exception {
        PhoneVerificationActivity screen = Device.login();
        screen.findViewById(R.id.textSkipNow).performClick();

        AppSession.next(screen, HomeActivity.class);
        // Skipping saves a skip flag and no token. A splash built afterwards must then route
        // straight home without showing the login screen.
        assertTrue(AppPreferences.isUserLoginSkip());
        assertEquals(null, AppPreferences.getUserAuthToken());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.runUntil(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberIsCheckedBeforeAnythingIsSent() throws Exception {
        PhoneVerificationActivity screen = Device.login();
        EditText phone = screen.findViewById(R.id.phoneEditText);

        // With an empty field the check happens locally: a toast is shown and no request is made.
        screen.findViewById(R.id.loginContinue).performClick();
        assertEquals(screen.getString(R.string.please_enter_phone), ShadowToast.getTextOfLatestToast());
        phone.setText("98765");
        screen.findViewById(R.id.loginContinue).performClick();
        assertEquals(screen.getString(R.string.please_enter_valid_phone), ShadowToast.getTextOfLatestToast());
        // A letter in the number makes the field reject the whole text, leaving it empty instead
        // of keeping the digits.
        phone.setText("98765x4321");
        assertEquals("", phone.getText().toString());

        // None of these attempts reached the backend, so the password step never opened.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginContinue).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.passwordLayout).getVisibility());
    }

    @Test
    public void countrySearchFindsTheTypedNameAndClearingItShowsAllAgain() throws Exception {
        PhoneVerificationActivity screen = Device.login();
        screen.findViewById(R.id.phoneCodelayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText search = dialog.findViewById(R.id.editTextSearch);
        RecyclerView.Adapter<?> list = ((RecyclerView) dialog.findViewById(R.id.recyclerViewCode)).getAdapter();
        // The unfiltered count, taken before anything is typed.
        int all = list.getItemCount();

        search.setText("India");
        // A name search must match something but not everything, and an empty search restores the
        // full list.
        assertTrue(list.getItemCount() > 0 && list.getItemCount() < all);
        search.setText("");
        assertEquals(all, list.getItemCount());
    }
}
