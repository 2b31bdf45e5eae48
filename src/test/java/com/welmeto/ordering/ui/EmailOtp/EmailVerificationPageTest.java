/*
 * A Robolectric test of the phone-verification fallback: when sending the SMS code fails, the code
 * page shows a trouble link that leads to an e-mail address page and then to an e-mail code page.
 * The backend's generate_reg_otp handler is replaced so that it answers 201 with a failure
 * message. The code the app asks the backend to send is read back from the backend store's otps
 * map and typed into the code page. The test ends by checking that the sign-up screen is started
 * with both the phone number and the e-mail address.
 */
package com.welmeto.ordering.ui.EmailOtp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailOtpPage;
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailVerificationPage;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivityTest;
import com.welmeto.ordering.ui.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.backend.BackendServer;
import app.backend.Store;

/** When the SMS does not come (from the start, a new number's code page): the number is verified by a code sent to an e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationPageTest {
    @Test
    public void codeByEmailVerifiesANewNumberAndGoesOnToSignUp() throws Exception {
        // Starts the app fresh; no user is signed in, so the number counts as new and the flow
        // ends at sign-up.
        Device.start();
        // The SMS gateway refuses the number: the code page offers the "trouble receiving the code" link.
        BackendServer.get().on("generate_reg_otp", (r, s) -> Store.reply(201, "SMS could not be sent"));
        PhoneVerificationActivity login = Device.login();
        // The number is typed and submitted on the login screen through the helper from the
        // phone-verification tests.
        PhoneVerificationActivityTest.continueWith(login, "9123456780");
        PhoneOtpPageActivity otpPage = AppSession.next(login, PhoneOtpPageActivity.class);
        // The trouble link appears only after the failed send reply is handled, so the test waits
        // for it before clicking.
        Device.runUntil(() -> otpPage.getBinding().troubleText.getVisibility() == View.VISIBLE);
        otpPage.getBinding().troubleText.performClick();
        EmailVerificationPage emailPage = AppSession.next(otpPage, EmailVerificationPage.class);
        ((EditText) emailPage.findViewById(R.id.emailEditText)).setText("ravi@example.com");
        emailPage.findViewById(R.id.linearEmailContinue).performClick();

        // The code page opens right after the address is submitted; the code request itself
        // happens after that, so the store is polled next.
        EmailOtpPage codePage = AppSession.next(emailPage, EmailOtpPage.class);
        // The page sends the code itself; the stand-in keeps it as the mail would carry it.
        Device.runUntil(() -> BackendServer.get().store.otps.containsKey("ravi@example.com|email"));
        String mailed = BackendServer.get().store.otps.get("ravi@example.com|email");
        ((EditText) codePage.findViewById(R.id.editTextEmailVerificationCode)).setText(mailed);
        codePage.findViewById(R.id.emailOtpSubmit).performClick();
        // peek leaves the intent in the queue, so the following getNextStartedActivity still
        // returns it.
        Device.runUntil(() -> shadowOf(codePage).peekNextStartedActivity() != null);

        Intent next = shadowOf(codePage).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        // The number typed at the start travels through both e-mail pages to sign-up as the
        // phoneNum extra.
        assertEquals("9123456780", next.getStringExtra("phoneNum"));
        assertEquals("ravi@example.com", next.getStringExtra("userOtpEmailId"));
    }
}
