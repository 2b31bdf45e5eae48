/*
 * Exercises PhoneLoginActivity, the Firebase branch of phone sign-in, reaching it the way a user
 * would. openFirebaseLogin switches the stored vendor settings to Firebase, continues a number
 * with no account from the phone login, and waits until the code has been sent. One test types the
 * code Firebase sent and expects sign-up with the bare number. The other takes the e-mail route
 * after a too-many-requests failure and checks the verified result the screen hands back.
 */
package com.welmeto.ordering.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.PhoneAuthProvider;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivityTest;
import com.welmeto.ordering.ui.signup.SignUpActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.backend.BackendServer;

/** Phone sign-in through Firebase (when the settings' otp_via names it): a new number goes on to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    @Test
    public void newNumberSignsInWithTheFirebaseCodeAndGoesOnToSignUp() throws Exception {
        PhoneLoginActivity screen = openFirebaseLogin();
        // Before any failure, the resend control offers a plain resend label.
        assertEquals("Resend code", ((TextView) screen.findViewById(R.id.textViewPAIResendCode)).getText().toString());
        // Firebase refusing a further send offers the e-mail way.
        screen.getCallbacks().onVerificationFailed(new FirebaseTooManyRequestsException("Too many requests"));
        TextView trouble = screen.findViewById(R.id.textViewTroubleVerification);
        assertEquals(View.VISIBLE, trouble.getVisibility());
        assertEquals("Trouble getting the code? Verify by e-mail", trouble.getText().toString());

        ((EditText) screen.findViewById(R.id.editTextPAICode)).setText(PhoneAuthProvider.sentCodeFor("+919123456780"));
        screen.findViewById(R.id.textViewPAIAuthInNumber).performClick();
        // Verification completes asynchronously, so the test polls until a started activity is
        // queued. Peeking leaves that intent in place for the read below.
        Device.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9123456780", next.getStringExtra("phoneNum"));
    }

    @Test
    public void aNumberVerifiedByEmailIsHandedBackVerified() throws Exception {
        PhoneLoginActivity screen = openFirebaseLogin();
        // The trouble link only appears after a failure, so the failure is fired first, as in the
        // test above.
        screen.getCallbacks().onVerificationFailed(new FirebaseTooManyRequestsException("Too many requests"));
        screen.findViewById(R.id.textViewTroubleVerification).performClick();
        // The e-mail page reports the number verified; the screen hands it back marked so.
        ShadowActivity.IntentForResult email = shadowOf(screen).getNextStartedActivityForResult();
        // receiveResult delivers the e-mail page's reply as if it had finished with RESULT_OK and
        // these three extras.
        shadowOf(screen).receiveResult(email.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "+91").putExtra("number", "9123456780").putExtra("CountryName", "India"));
        // The screen answers by setting its own result rather than starting anything:
        // isEmailVerified is true and the number passes through unchanged.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isEmailVerified", false));
        assertEquals("9123456780", shadowOf(screen).getResultIntent().getStringExtra("number"));
    }

    /** A new number continued from the login screen, with the settings naming Firebase, once Firebase has sent the code. */
    @SuppressWarnings("unchecked")
    private static PhoneLoginActivity openFirebaseLogin() throws Exception {
        // Device.start comes first because the vendor settings live in the backend store. The
        // settings edit must then land before the login screen is opened and decides which way to
        // send the code.
        Device.start();
        // The store keeps vendor records as plain maps with a nested settings map, hence the
        // unchecked casts.
        Map<String, Object> vendor = (Map<String, Object>) BackendServer.get().store.vendors.get("40818");
        ((Map<String, Object>) vendor.get("settings")).put("otp_via", "firebase");
        PhoneVerificationActivity login = Device.login();
        PhoneVerificationActivityTest.continueWith(login, "9123456780");
        // Takes the intent the login screen started and builds the PhoneLoginActivity it names.
        PhoneLoginActivity screen = AppSession.next(login, PhoneLoginActivity.class);
        // The page checks the number with the backend, then has Firebase send the code.
        Device.runUntil(() -> screen.findViewById(R.id.linearResend).getVisibility() == View.VISIBLE);
        return screen;
    }
}
