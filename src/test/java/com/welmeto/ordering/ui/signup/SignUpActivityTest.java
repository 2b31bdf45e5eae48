/*
 * Tests SignUpActivity reached the real way. signUp logs in, continues the new number and enters
 * its SMS code. It then fills the form the code page opens, picks a birth date and submits,
 * waiting until the form finishes or starts another screen. The first test checks the backend's
 * new user, the saved session, the chain of results back through the code page to the phone login,
 * and the terms link. The second sets a coupon deep-link source first and expects the coupon
 * screen. login and otpPage are kept in fields so that results can be relayed to them.
 */
package com.welmeto.ordering.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.CommonPage.Activity.WebViewActivity;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivityTest;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.backend.BackendServer;
import app.backend.Store;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;

/** Signing up from the start, after the new number's OTP check: the account is made, the session kept, a sign-up coupon shown. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private PhoneVerificationActivity login;
    private PhoneOtpPageActivity otpPage;

    @Before
    public void setUp() throws Exception {
        Device.start();
        // Resets the deep-link source before each test, so only the coupon test runs with one.
        AppUtils.saveDeepLinkSource("");
    }

    /** The start, the new number and its SMS code, then the form the code page opens, filled in and sent. */
    private SignUpActivity signUp() throws Exception {
        login = Device.login();
        otpPage = PhoneOtpPageActivityTest.openForNewNumber(login);
        PhoneOtpPageActivityTest.enterCode(otpPage, BackendServer.get().lastOtp(PhoneOtpPageActivityTest.NEW_NUMBER));
        SignUpActivity form = AppSession.next(otpPage, SignUpActivity.class);
        ((EditText) form.findViewById(R.id.firstEditText)).setText("Ravi");
        ((EditText) form.findViewById(R.id.lastNameEditText)).setText("Kumar");
        ((EditText) form.findViewById(R.id.emailEditText)).setText("ravi@example.com");
        ((EditText) form.findViewById(R.id.passwordEditText)).setText("secret22");
        ((EditText) form.findViewById(R.id.confirmPasswordEditText)).setText("secret22");
        form.findViewById(ViewIds.selectDateOfBirthRegister).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March; the asserts read the date back as
        // 1990-03-05 and 05 Mar 1990.
        birthday.updateDate(1990, 2, 5);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the date listener has written the field before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.sinupView).performClick();
        // Either outcome ends the wait: finishing for a plain sign-up, or a started screen for the
        // coupon case.
        Device.runUntil(() -> form.isFinishing() || shadowOf(form).peekNextStartedActivity() != null);
        return form;
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void returnResult(Activity child, Activity parent) {
        // Results are not passed between activities built separately, so the child's result code
        // and intent are delivered to the parent by hand.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void newAccountIsMadeItsSessionKeptAndHomeOpens() throws Exception {
        SignUpActivity form = signUp();

        assertTrue(form.isFinishing());
        Store store = BackendServer.get().store;
        // Store.find picks the user record whose mobile_number is the new number, which is the
        // record the sign-up created.
        Map<String, Object> user = Store.find(store.users, "mobile_number", PhoneOtpPageActivityTest.NEW_NUMBER);
        assertEquals("ravi@example.com", user.get("user_email"));
        assertEquals("1990-03-05", user.get("dob"));
        assertEquals("05 Mar 1990", ((TextView) form.findViewById(ViewIds.selectDateOfBirthRegister)).getText().toString());
        // The saved login and the backend's token map both point at the new user's id.
        assertEquals(user.get("user_id"), AppPreferences.getUserLogin().userId);
        assertEquals(user.get("user_id"), store.tokens.get(AppPreferences.getUserAuthToken().jwtToken));
        // The result goes back through the code page to the phone login, which opens home.
        returnResult(form, otpPage);
        assertTrue(otpPage.isFinishing());
        returnResult(otpPage, login);
        assertTrue(login.isFinishing());
        AppSession.next(login, HomeActivity.class);
        // The agreement sentence links to the terms page.
        TextView terms = form.findViewById(R.id.textCheckBox);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent termsPage = shadowOf(form).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), termsPage.getComponent().getClassName());
        // The url extra is the terms URL from the saved app settings.
        assertEquals(AppPreferences.getAppSettings().termsUrl, termsPage.getStringExtra("url"));
    }

    @Test
    public void signUpFromACouponLinkShowsTheSignUpCoupon() throws Exception {
        // As DeepLinkActivity keeps a CouponCode link's source.
        AppUtils.saveDeepLinkSource("CouponCode");
        SignUpActivity form = signUp();

        Intent next = shadowOf(form).getNextStartedActivity();
        // The coupon screen is checked by its full class name, and the couponDetails string must
        // contain the sign-up coupon's code.
        assertEquals("com.welmeto.ordering.ui.tab.Page.Offer.QRCodeCouponActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("couponDetails").contains("WELCOME50"));
    }
}
