package com.welmeto.ordering.ui.phone_verification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.backend.BackendServer;
import app.imagepicker.AppUtils;

/** The gate for an account whose number is not verified: its own number is confirmed by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {
    @Test
    public void accountNumberIsVerifiedByItsSmsCode() throws Exception {
        AppSession.signIn("9000000001", "secret1");
        Map<String, Object> user = BackendServer.get().store.users.get(0);
        user.put("is_verify_mobile_no", "0");
        HomeActivity home = AppSession.openHome();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen opened by itself before the booking
        }
        // A booking reply with is_verify_mobile_no 0 shows the gate (the payment screens call it so).
        AppUtils.showMobileVerifyDialog("Please verify your mobile number", home, "+91", "9000000001");
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        PhoneNumberActivity numberPage = AppSession.next(home, PhoneNumberActivity.class);
        numberPage.findViewById(R.id.linearContinue).performClick();
        Device.runUntil(() -> shadowOf(numberPage).peekNextStartedActivity() != null);

        PhoneOtpPageActivity otpPage = AppSession.next(numberPage, PhoneOtpPageActivity.class);
        Device.runUntil(() -> otpPage.getBinding().resendLayout.getVisibility() == View.VISIBLE);
        otpPage.getBinding().otpInput.setText(BackendServer.get().lastOtp("9000000001"));
        otpPage.getBinding().sendOtpButton.performClick();
        Device.runUntil(otpPage::isFinishing);

        shadowOf(numberPage).receiveResult(otpPage.getIntent(), shadowOf(otpPage).getResultCode(), shadowOf(otpPage).getResultIntent());
        Device.runUntil(numberPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(numberPage).getResultCode());
        assertEquals("1", user.get("is_verify_mobile_no"));
    }
}
