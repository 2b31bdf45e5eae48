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
 * PhoneNumberSendCallback
 *
 * Handles the mobile number API response for PhoneNumberActivity.
 */
public final class PhoneNumberSendCallback implements Callback<ProfileResponse> {
    public final PhoneNumberActivity activity;

    public PhoneNumberSendCallback(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the API call succeeds.
     * Opens the login or OTP screen if the response is successful, or shows an error toast otherwise.
     */
    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

        // Any value other than 200 returns here with no toast and no button reset, so the button
        // stays as it was.
        if (AppUtils.checkAndGetValue(call, "call", response, "response") != 200) {
            return;
        }

        // The body code does not pick the route here: any successful response opens the login or
        // OTP screen.
        if (response.isSuccessful()) {
            ProfileResponse responseBody = response.body();
            Intrinsics.checkNotNull(responseBody);
            Integer code = responseBody.code;
            Intrinsics.checkNotNull(code);
            if (code.intValue() == 200) {
                ProfileResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                Intrinsics.checkNotNull(body2.message);
            }
            this.activity.openLoginOrOtpPage();
            // The reset passes true after the screen change. Both error paths pass false.
            this.activity.resetContinueButton(true);
        } else {
            // Toast duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            this.activity.resetContinueButton(false);
        }

    }

    /**
     * Called when the API call fails.
     * Shows error toast and resets the button state.
     */
    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Failure gets the same toast and false reset as an unsuccessful response.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        this.activity.resetContinueButton(false);
    }
}
