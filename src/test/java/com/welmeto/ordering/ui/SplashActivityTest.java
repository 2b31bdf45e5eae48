/*
 * Each test builds SplashActivity under Robolectric, waits with Device.runUntil until the screen
 * either finishes or shows a dialog, and then checks which activity it started and which settings
 * it stored. Every test runs between Device.start in setUp and BackendServer.stop in tearDown. The
 * first test covers a new user, the second a user whose login-skip flag is already set, and the
 * third a server version newer than the installed one.
 */
package com.welmeto.ordering.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.backend.BackendServer;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

/** The start job: SplashActivity loads the settings from the backend and routes by them. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Device.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, because JUnit always calls @After methods.
        BackendServer.stop();
    }

    @Test
    public void newUserIsSentToPhoneVerificationWithTheSettingsStored() throws Exception {
        // setup() takes the activity through create, start and resume, but the routing finishes
        // later, so the test waits for the activity to finish itself before asserting anything.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.runUntil(splash::isFinishing);

        // Returns the intent handed to startActivity and removes it from the queue; the update
        // test relies on this being null when nothing was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PhoneVerificationActivity.class.getName(), next.getComponent().getClassName());
        // With a default of false, the check fails if the extra is missing and not only if it is
        // false.
        assertTrue(next.getBooleanExtra("FromSplash", false));
        // The stored settings as the backend computed them: currency unescaped, country code.
        assertEquals("\u20b9", AppUtils.currency);
        assertEquals("+91", AppUtils.countryCode);
        assertEquals("86", AppPreferences.getAppSettings().androidCustomerVersion);
        // Read straight from shared preferences; the empty default makes a missing key fail the
        // comparison.
        assertEquals("10000", AppPreferences.preferences.getString("WALLETMAXAMOUNT", ""));
    }

    @Test
    public void guestWhoSkippedLoginGoesHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the skip flag is stored before the activity is built
        // and reads it.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("USER_LOGIN_SKIP", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.runUntil(splash::isFinishing);

        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newerAppVersionOnTheServerBlocksWithTheUpdateDialog() throws Exception {
        // The vendor record keyed "40818" is edited in place before the activity is built, so the
        // settings the splash fetches carry "87" instead of the "86" the first test reads back.
        Map<String, Object> vendor = (Map<String, Object>) BackendServer.get().store.vendors.get("40818");
        ((Map<String, Object>) vendor.get("settings")).put("android_customer_version", "87");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for a showing dialog rather than for finishing, because on this path the activity
        // stays open.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.New_Version_available), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // A dialog that cannot be cancelled is not dismissed by back, and together with the two
        // checks below it keeps the user on the splash screen.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
