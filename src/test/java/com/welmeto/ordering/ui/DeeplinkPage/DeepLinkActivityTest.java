package com.welmeto.ordering.ui.DeeplinkPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import com.welmeto.ordering.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imagepicker.AppUtils;

/** A dynamic link: its source and value are kept, and the app goes on to its start or to phone login. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = Device.start();
    }

    private DeepLinkActivity open(String source, String value) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ordering.page.link/?link="
                + Uri.encode("https://shop.example/share/" + source + "/" + value)));
        // The manifest routes the link to this screen.
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void couponLinkMakesAGuestVerifyThePhone() {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("USER_LOGIN_SKIP", true).commit();
        DeepLinkActivity activity = open("CouponCode", "SAVE10");

        assertEquals("CouponCode", AppUtils.INSTANCE.getSelectedKey());
        assertEquals("SAVE10", AppUtils.INSTANCE.getSelectedValue());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FromSplash", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherLinksGoToTheStart() {
        DeepLinkActivity activity = open("CancelOrder", "77");

        assertEquals("CancelOrder", AppUtils.INSTANCE.getSelectedKey());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
