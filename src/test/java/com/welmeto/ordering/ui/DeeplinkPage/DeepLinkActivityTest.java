/*
 * Robolectric tests that send a view intent for a dynamic link into DeepLinkActivity and follow
 * the screens it hands over to. setUp starts the app through Device.start and stores a saved
 * delivery location before any test runs. The open helper first checks that the manifest resolves
 * the link to DeepLinkActivity, then builds that activity and drains the main looper. Each test
 * then asserts the link's key and value in AppUtils and chains AppSession.next from one started
 * activity to the next: to the phone login for a guest, or through SplashActivity to HomeActivity
 * for a signed-in user.
 */
package com.welmeto.ordering.ui.DeeplinkPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivityTest;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

/** A dynamic link: its source and value are kept, and the app goes on through its start or the phone login. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    /**
     * Application context returned by Device.start; setUp and open use it for preferences and
     * intent resolution.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Device.start must run before the preference write, because the write needs the context
        // it returns.
        app = Device.start();
        // A delivery location chosen earlier.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("USER_LOCATION_OBJ", "{\"area\":\"Home\",\"latitude\":\"12.9716\",\"longitude\":\"77.5946\",\"zone_id\":\"1\"}").commit();
    }

    /**
     * Builds a dynamic link whose encoded link parameter ends in source and value, so a source of
     * "CouponCode" and a value of "LUNCH10" give a path ending "/share/CouponCode/LUNCH10".
     */
    private DeepLinkActivity open(String source, String value) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ordering.page.link/?link="
                + Uri.encode("https://shop.example/share/" + source + "/" + value)));
        // The manifest routes the link to this screen.
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // setup() takes the activity through create, start and resume, so the link is handled
        // before the looper is drained.
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // Draining the main looper runs the work the activity posted, so the selected key and
        // value and any started activity are in place when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The returned activity may already be finishing; callers read its started intents through
        // AppSession.next.
        return activity;
    }

    /**
     * The guest path: the link is stored, the login is shown, and only after signing in does Home
     * act on the coupon.
     */
    @Test
    public void couponLinkMakesAGuestLogInThenHomeShowsTheCoupon() throws Exception {
        // A guest: the start, the login skipped.
        Device.login().findViewById(R.id.textSkipNow).performClick();
        // Opened after the login was skipped, so the app runs as a guest when the link arrives.
        DeepLinkActivity activity = open("CouponCode", "LUNCH10");
        assertEquals("CouponCode", AppUtils.INSTANCE.getSelectedKey());
        assertEquals("LUNCH10", AppUtils.INSTANCE.getSelectedValue());
        // The link screen only records the link and hands over, so it closes itself.
        assertTrue(activity.isFinishing());

        PhoneVerificationActivity login = AppSession.next(activity, PhoneVerificationActivity.class);
        // The login screen is flagged as opened from the splash path, the same flag a normal start
        // would set.
        assertTrue(login.fromSplash);
        PhoneVerificationActivityTest.logIn(login, "9000000001", "secret1");
        HomeActivity home = AppSession.next(login, HomeActivity.class);
        // Home validates the link's coupon with the backend and shows it.
        Intent[] coupon = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the match is kept in coupon[0]
        // and later polls do not pop further intents and lose it; a one-element array is used
        // because the lambda can only capture an effectively final variable.
        Device.runUntil(() -> {
            Intent next = coupon[0] != null ? coupon[0] : shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("QRCodeCouponActivity")) {
                coupon[0] = next;
            }
            return coupon[0] != null;
        });
        // The coupon page receives the coupon details as JSON, so the check looks for the code
        // field inside that string.
        assertTrue(coupon[0].getStringExtra("couponDetails").contains("\"coupon_code\":\"LUNCH10\""));
    }

    /**
     * A signed-in user skips the phone login: the link leads to the splash screen and then to
     * Home, which rejects a code the backend does not know.
     */
    @Test
    public void aSignedInUsersCouponLinkGoesStraightHomeWhichRefusesAnUnknownCode() throws Exception {
        AppSession.signIn("9000000001", "secret1");
        // Set together with signIn so the link leads to the splash screen rather than to the phone
        // login used in the guest test.
        AppPreferences.setUserLoginSkip(true);
        // open returns the link screen; the next activity it started must be SplashActivity.
        SplashActivity splash = AppSession.next(open("CouponCode", "NOSUCH"), SplashActivity.class);
        // Home is read from the splash's started intents only after the splash has finished
        // handing over.
        Device.runUntil(splash::isFinishing);
        AppSession.next(splash, HomeActivity.class);
        // The poll waits for a dialog that has the common message view, so any earlier dialog
        // without that view is not read.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogMessageText) != null);
        assertEquals("Invalid coupon", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogMessageText)).getText().toString());
    }

    /**
     * A cancel-order link for order 77 leads, through the splash screen, to Home with the order
     * history fragment attached.
     */
    @Test
    public void cancelOrderLinkOpensTheOrdersTab() throws Exception {
        AppSession.signIn("9000000001", "secret1");
        AppPreferences.setUserLoginSkip(true);
        DeepLinkActivity activity = open("CancelOrder", "77");
        // Only the key is checked here; the value is not asserted in this test.
        assertEquals("CancelOrder", AppUtils.INSTANCE.getSelectedKey());

        SplashActivity splash = AppSession.next(activity, SplashActivity.class);
        Device.runUntil(splash::isFinishing);
        HomeActivity home = AppSession.next(splash, HomeActivity.class);
        // Polls the attached fragments by simple-name prefix; the test has no assertion after
        // this, so reaching a true result is the whole check.
        Device.runUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().startsWith("OrderHistoryFragment")) {
                    return true;
                }
            }
            return false;
        });
    }
}
