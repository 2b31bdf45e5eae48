package app.auth.verify;

import android.widget.Toast;

import app.model.response.ProfileResponse;
import app.ui.helpers.AppUtils;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.phone_verification.PhoneNumberActivity;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PhoneNumberVerifyCallback
 *
 * Handles API response after verifying the user's Mobile Number.
 */
public final class PhoneNumberVerifyCallback implements Callback<ProfileResponse> {
    public final PhoneNumberActivity activity;

    public PhoneNumberVerifyCallback(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the verification API responds.
     * Handles success (show login or OTP screen) or failure (show dialog or toast).
     */
    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        // Any value other than 200 returns here with no toast and no button reset, so the button
        // stays as it was.
        if (AppUtils.checkAndGetValue(call, "call", response, "response") != 200) {
            return;
        }

        if (response.isSuccessful()) {
            ProfileResponse body = response.body();
            Intrinsics.checkNotNull(body);
            Integer code = body.code;
            Intrinsics.checkNotNull(code);

            // Only body code 200 opens the next screen. Other codes show the server message in a
            // dialog.
            if (code.intValue() == 200) {
                // If verification succeeded, show the login or OTP screen
                ProfileResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                Intrinsics.checkNotNull(body2.message);
                this.activity.openLoginOrOtpPage();
                this.activity.resetContinueButton(true);
            } else {
                // Show dialog with server error message
                PhoneNumberActivity activity = this.activity;
                // activity and activity2 both refer to this.activity.
                PhoneNumberActivity activity2 = this.activity;
                ProfileResponse body3 = response.body();
                Intrinsics.checkNotNull(body3);
                String message = body3.message;
                Intrinsics.checkNotNull(message);
                // The dialog has an empty title, the server message as its body and an OK button.
                activity.showCommonDialog("", message, "OK");
                activity2.resetContinueButton(false);
            }
        } else {
            // Show error toast
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            // The reset follows the toast. Both error paths pass false, and only the success path
            // passes true.
            this.activity.resetContinueButton(false);
        }
    }

    /**
     * Called on API failure.
     * Shows error toast and resets button.
     */
    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Same toast and false reset as an unsuccessful response.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        this.activity.resetContinueButton(false);
    }
}
