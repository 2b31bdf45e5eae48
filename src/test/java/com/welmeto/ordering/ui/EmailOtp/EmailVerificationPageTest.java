package com.welmeto.ordering.ui.EmailOtp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailOtpPage;
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailVerificationPage;
import com.welmeto.ordering.ui.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.backend.BackendServer;

/** When the SMS does not come: the number is verified by a code sent to an e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationPageTest {
    @Test
    public void codeByEmailVerifiesANewNumberAndGoesOnToSignUp() throws Exception {
        Context app = Device.start();
        // As PhoneOtpPageActivity's "trouble receiving the code" link opens it for a new number.
        Intent trouble = new Intent(app, EmailVerificationPage.class)
                .putExtra("countryCode", "91").putExtra("phoneNumber", "9123456780").putExtra("countryName", "India")
                .putExtra("FacebookId", "").putExtra("googleId", "").putExtra("firstName", "").putExtra("LastName", "")
                .putExtra("email", "").putExtra("userEmailId", "").putExtra("isEditPhoneVerification", false)
                .putExtra("isChangePasswordPhoneVerification", false).putExtra("isVerifyMobileNumber", false);
        EmailVerificationPage emailPage = Robolectric.buildActivity(EmailVerificationPage.class, trouble).setup().get();
        ((EditText) emailPage.findViewById(R.id.emailEditText)).setText("ravi@example.com");
        emailPage.findViewById(R.id.linearEmailContinue).performClick();

        Intent toCode = shadowOf(emailPage).getNextStartedActivity();
        assertEquals(EmailOtpPage.class.getName(), toCode.getComponent().getClassName());
        EmailOtpPage codePage = Robolectric.buildActivity(EmailOtpPage.class, toCode).setup().get();
        // The page sends the code itself; the stand-in keeps it as the mail would carry it.
        Device.runUntil(() -> BackendServer.get().store.otps.containsKey("ravi@example.com|email"));
        String mailed = BackendServer.get().store.otps.get("ravi@example.com|email");
        ((EditText) codePage.findViewById(R.id.editTextEmailVerificationCode)).setText(mailed);
        codePage.findViewById(R.id.emailOtpSubmit).performClick();
        Device.runUntil(() -> shadowOf(codePage).peekNextStartedActivity() != null);

        Intent next = shadowOf(codePage).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9123456780", next.getStringExtra("phoneNum"));
        assertEquals("ravi@example.com", next.getStringExtra("userOtpEmailId"));
    }
}
