/*
 * Tests PhoneOtpPageActivity, the SMS code page, against the test backend. openForNewNumber
 * continues a number with no account from the phone login and waits for the resend area, which
 * marks the first code as sent. enterCode types a code, submits it and waits for the progress
 * dialog to close. NEW_NUMBER and both helpers are public because other test classes reuse them to
 * reach sign-up. The tests cover the right code, a wrong code, the one-minute resend timer, and a
 * resend that fails because the backend is stopped.
 */
package com.welmeto.ordering.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivityTest;
import com.welmeto.ordering.ui.signup.SignUpActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.backend.BackendServer;

/** From the start, a new number gets a code by SMS (kept by the backend as the SMS would carry it) and goes on to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOtpPageActivityTest {
    /**
     * Shared with other tests; openForNewNumber depends on this number having no account, so that
     * the login sends it to the code page instead of the password field.
     */
    public static final String NEW_NUMBER = "9123456780";

    @Before
    public void setUp() throws Exception {
        Device.start();
    }

    /** From the phone login: a number with no account is continued to the code page, which sends the code itself. */
    public static PhoneOtpPageActivity openForNewNumber(PhoneVerificationActivity login) throws Exception {
        PhoneVerificationActivityTest.continueWith(login, NEW_NUMBER);
        PhoneOtpPageActivity screen = AppSession.next(login, PhoneOtpPageActivity.class);
        // The resend layout turning visible signals that the page's own send request has finished;
        // lastOtp is only read after this point.
        Device.runUntil(() -> screen.getBinding().resendLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    public static void enterCode(PhoneOtpPageActivity screen, String code) throws Exception {
        screen.getBinding().otpInput.setText(code);
        screen.getBinding().sendOtpButton.performClick();
        // Waits for the verify request to end. Callers then inspect toasts or started intents,
        // which are only settled once the progress dialog is dismissed.
        Device.runUntil(() -> !screen.getProgressDialog().isShowing());
    }

    @Test
    public void newNumberVerifiesTheSmsCodeAndGoesOnToSignUp() throws Exception {
        PhoneOtpPageActivity screen = openForNewNumber(Device.login());
        // lastOtp returns the most recent code the backend generated for the number, which is the
        // code the SMS would carry.
        String sms = BackendServer.get().lastOtp(NEW_NUMBER);
        assertNotNull(sms);

        enterCode(screen, sms);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_NUMBER, next.getStringExtra("phoneNum"));
        // The country code travels in its own extra, separate from the bare number.
        assertEquals("+91", next.getStringExtra("code"));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        PhoneOtpPageActivity screen = openForNewNumber(Device.login());
        String sms = BackendServer.get().lastOtp(NEW_NUMBER);

        // Picks whichever of two six-digit codes differs from the real one, so the entry is wrong
        // whatever code the backend generated.
        enterCode(screen, sms.equals("000000") ? "111111" : "000000");

        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The page stays open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resendIsOfferedWhenTheMinuteIsUpAndSendsANewCode() throws Exception {
        PhoneOtpPageActivity screen = openForNewNumber(Device.login());
        // After 2 seconds the countdown is still running, so resend stays invisible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, screen.getBinding().resendOtpText.getVisibility());

        // 62 more seconds, 64 in total, passes the one-minute countdown with some margin; the
        // timer text is then empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(View.VISIBLE, screen.getBinding().resendOtpText.getVisibility());
        assertEquals("Resend code", screen.getBinding().resendOtpText.getText().toString());
        assertEquals("", screen.getBinding().otpTimerText.getText().toString());

        // Clearing the stored codes means lastOtp turns non-null only if the resend really
        // generated a new code.
        BackendServer.get().store.otps.clear();
        screen.getBinding().resendOtpText.performClick();
        Device.runUntil(() -> BackendServer.get().lastOtp(NEW_NUMBER) != null
                && screen.getBinding().resendOtpText.getVisibility() == View.INVISIBLE);
        // A fresh countdown shows under a minute again, so its text starts with 00:.
        assertTrue(screen.getBinding().otpTimerText.getText().toString().startsWith("00:"));
    }

    @Test
    public void aCodeThatCannotBeResentOffersTheTroubleLink() throws Exception {
        PhoneOtpPageActivity screen = openForNewNumber(Device.login());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        // Stopping the backend makes the resend request fail, and that failure is what brings up
        // the trouble link.
        BackendServer.stop();
        screen.getBinding().resendOtpText.performClick();
        Device.runUntil(() -> screen.getBinding().troubleText.getVisibility() == View.VISIBLE);
        assertTrue(screen.getBinding().troubleText.getText().toString().startsWith("Trouble"));
    }
}
