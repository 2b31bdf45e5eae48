package com.welmeto.ordering.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.backend.BackendServer;
import app.backend.Store;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

/** Signing up after the OTP check: the account is made, the session kept, a sign-up coupon shown. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = Device.start();
        AppUtils.saveDeepLinkSource("");
    }

    /** The form as OtpResponseCallback opens it for a verified new number, filled in and sent. */
    private SignUpActivity signUp() throws Exception {
        Intent intent = new Intent(app, SignUpActivity.class)
                .putExtra("code", "91").putExtra("phoneNum", "9123456780").putExtra("CountryName", "India");
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.firstEditText)).setText("Ravi");
        ((EditText) form.findViewById(R.id.lastNameEditText)).setText("Kumar");
        ((EditText) form.findViewById(R.id.emailEditText)).setText("ravi@example.com");
        ((EditText) form.findViewById(R.id.passwordEditText)).setText("secret22");
        ((EditText) form.findViewById(R.id.confirmPasswordEditText)).setText("secret22");
        form.findViewById(R.id.sinupView).performClick();
        Device.runUntil(() -> form.isFinishing() || shadowOf(form).peekNextStartedActivity() != null);
        return form;
    }

    @Test
    public void newAccountIsMadeAndItsSessionKept() throws Exception {
        SignUpActivity form = signUp();

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Store store = BackendServer.get().store;
        Map<String, Object> user = Store.find(store.users, "mobile_number", "9123456780");
        assertEquals("ravi@example.com", user.get("user_email"));
        assertEquals(user.get("user_id"), AppPreferences.getUserLogin().userId);
        assertEquals(user.get("user_id"), store.tokens.get(AppPreferences.getUserAuthToken().jwtToken));
    }

    @Test
    public void signUpFromACouponLinkShowsTheSignUpCoupon() throws Exception {
        AppUtils.saveDeepLinkSource("CouponCode");
        SignUpActivity form = signUp();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("com.welmeto.ordering.ui.tab.Page.Offer.QRCodeCouponActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("couponDetails").contains("WELCOME50"));
    }
}
