package com.welmeto.ordering.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone sign-in through Firebase (when the settings' otp_via names it): a new number goes on to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    @Test
    public void newNumberSignsInWithTheFirebaseCodeAndGoesOnToSignUp() throws Exception {
        Context app = Device.start();
        // As PhoneVerificationCallback opens it for a number with no account.
        Intent intent = new Intent(app, PhoneLoginActivity.class)
                .putExtra("EditVerification", false).putExtra("ForgotVerification", false)
                .putExtra("isVerifyMobileNumber", false).putExtra("code", "+91").putExtra("number", "9123456780");
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        // The page checks the number with the backend, then has Firebase send the code.
        Device.runUntil(() -> screen.findViewById(R.id.linearResend).getVisibility() == View.VISIBLE);

        ((EditText) screen.findViewById(R.id.editTextPAICode)).setText(PhoneAuthProvider.sentCodeFor("+919123456780"));
        screen.findViewById(R.id.textViewPAIAuthInNumber).performClick();
        Device.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9123456780", next.getStringExtra("phoneNum"));
    }
}
