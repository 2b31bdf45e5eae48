/*
 * Walks the forgot-password flow from the login screen to the home screen, checking the backend
 * store at each step. The OTP is read straight from the store's record of codes. The new password
 * and the edited e-mail are read from the store's user row, and the final token from its token
 * map. Device.runUntil waits between steps, and AppSession.next takes each started activity in
 * turn.
 */
package com.welmeto.ordering.ui.forgot_password;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneNumberActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivityTest;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditUserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.backend.BackendServer;
import app.backend.Store;
import app.imagepicker.AppPreferences;

/** A forgotten password, from the start: the number's OTP check, a new password, the e-mail edited, logged in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotChangePasswordActivityTest {
    @Test
    public void newPasswordIsSetTheDetailsEditedAndTheUserLoggedIn() throws Exception {
        Device.start();
        // The live store, read again after each step.
        Store store = BackendServer.get().store;
        PhoneVerificationActivity login = Device.login();
        PhoneVerificationActivityTest.continueWith(login, "9000000001");
        login.findViewById(R.id.textForgotPassword).performClick();
        PhoneNumberActivity numberPage = AppSession.next(login, PhoneNumberActivity.class);
        numberPage.findViewById(R.id.linearContinue).performClick();
        // peek leaves the intent in place, so AppSession.next can still take it.
        Device.runUntil(() -> shadowOf(numberPage).peekNextStartedActivity() != null);
        PhoneOtpPageActivity otpPage = AppSession.next(numberPage, PhoneOtpPageActivity.class);
        // The resend link appearing marks the point at which the code is entered.
        Device.runUntil(() -> otpPage.getBinding().resendLayout.getVisibility() == View.VISIBLE);
        // The code the server stored for this number under that key.
        otpPage.getBinding().otpInput.setText(store.otps.get("9000000001|2"));
        otpPage.getBinding().sendOtpButton.performClick();
        Device.runUntil(() -> shadowOf(otpPage).peekNextStartedActivity() != null);

        ForgotChangePasswordActivity screen = AppSession.next(otpPage, ForgotChangePasswordActivity.class);
        ((EditText) screen.findViewById(R.id.editNewPassword)).setText("fresh123");
        ((EditText) screen.findViewById(R.id.editConfirmPassword)).setText("fresh123");
        screen.findViewById(R.id.linearChange).performClick();
        // The new password is checked once the confirmation dialog is showing.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("fresh123", store.users.get(0).get("password"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's edit button leads to the details screen, started from the password screen.
        confirm.findViewById(R.id.dialogEditButton).performClick();

        EditUserDetailActivity details = AppSession.next(screen, EditUserDetailActivity.class);
        ((EditText) details.findViewById(R.id.userEmailEdittext)).setText("asha.new@example.com");
        details.findViewById(R.id.updateDetailBtn).performClick();
        Device.runUntil(details::isFinishing);

        // Finishing the details screen must have started HomeActivity.
        AppSession.next(details, HomeActivity.class);
        assertEquals("asha.new@example.com", store.users.get(0).get("user_email"));
        // The token the app now holds must be one the server issued, mapped to "1" in its token
        // store.
        assertEquals("1", store.tokens.get(AppPreferences.getUserAuthToken().jwtToken));
    }
}
