package com.welmeto.ordering.ui.phone_verification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.backend.BackendServer;
import app.backend.Store;

/** The gate for an account whose number is not verified: its own number is confirmed by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {
    @Test
    public void accountNumberIsVerifiedByItsSmsCode() throws Exception {
        Context app = Device.start();
        Store store = BackendServer.get().store;
        Map<String, Object> user = store.users.get(0);
        user.put("is_verify_mobile_no", "0");
        String token = store.newToken();
        store.tokens.put(token, "1");
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("USER_AUTH_TOKEN", "{\"jwtToken\":\"" + token + "\"}")
                .putString("USER_LOGIN_OBJ", "{\"user_id\":\"1\",\"mobile_number\":\"9000000001\"}").commit();
        // As AppUtils.showMobileVerifyDialog opens it (PhoneNumberActivity.launch, verify-mobile flag set).
        Intent gate = new Intent(app, PhoneNumberActivity.class).putExtra("EditVerification", false)
                .putExtra("ForgotVerification", false).putExtra("code", "+91").putExtra("number", "9000000001")
                .putExtra("isVerifyMobileNumber", true);
        PhoneNumberActivity numberPage = Robolectric.buildActivity(PhoneNumberActivity.class, gate).setup().get();
        numberPage.findViewById(R.id.linearContinue).performClick();
        Device.runUntil(() -> shadowOf(numberPage).peekNextStartedActivity() != null);

        Intent toOtp = shadowOf(numberPage).getNextStartedActivity();
        assertEquals(PhoneOtpPageActivity.class.getName(), toOtp.getComponent().getClassName());
        PhoneOtpPageActivity otpPage = Robolectric.buildActivity(PhoneOtpPageActivity.class, toOtp).setup().get();
        Device.runUntil(() -> otpPage.getBinding().resendLayout.getVisibility() == View.VISIBLE);
        otpPage.getBinding().otpInput.setText(BackendServer.get().lastOtp("9000000001"));
        otpPage.getBinding().sendOtpButton.performClick();
        Device.runUntil(otpPage::isFinishing);

        shadowOf(numberPage).receiveResult(toOtp, shadowOf(otpPage).getResultCode(), shadowOf(otpPage).getResultIntent());
        Device.runUntil(numberPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(numberPage).getResultCode());
        assertEquals("1", user.get("is_verify_mobile_no"));
    }
}
