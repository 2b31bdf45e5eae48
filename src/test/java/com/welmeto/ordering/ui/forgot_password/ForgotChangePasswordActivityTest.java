package com.welmeto.ordering.ui.forgot_password;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.backend.BackendServer;
import app.backend.Store;
import app.imagepicker.AppPreferences;

/** A forgotten password, after the number's OTP check: the new one is set and logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotChangePasswordActivityTest {
    @Test
    public void newPasswordIsSetAndLogsTheUserIn() throws Exception {
        Context app = Device.start();
        Store store = BackendServer.get().store;
        // As OtpResponseCallback opens it once the number's code (otp_type 2) is verified.
        Intent afterOtp = new Intent(app, ForgotChangePasswordActivity.class).putExtra("MobileNumber", "9000000001");
        ForgotChangePasswordActivity screen = Robolectric.buildActivity(ForgotChangePasswordActivity.class, afterOtp).setup().get();
        ((EditText) screen.findViewById(R.id.editNewPassword)).setText("fresh123");
        ((EditText) screen.findViewById(R.id.editConfirmPassword)).setText("fresh123");
        screen.findViewById(R.id.linearChange).performClick();
        Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("fresh123", store.users.get(0).get("password"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogConfirmButton).performClick();
        Device.runUntil(screen::isFinishing);

        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", store.tokens.get(AppPreferences.getUserAuthToken().jwtToken));
    }
}
