/*
 * Runs the same decision as the login-screen number lookup, but on the OTP page. After closing the
 * progress dialog and storing the returned email, the body code and the activity's
 * forgot-verification flag choose one of three outcomes. These are an already-registered dialog, a
 * number-not-exists dialog, or marking the OTP as sent and clicking the send button.
 */
package app.login.otp;

import android.widget.Toast;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;

import app.model.response.ProfileResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhoneOtpCheckCallback implements Callback<ProfileResponse> {

    private final PhoneOtpPageActivity activity;

    public PhoneOtpCheckCallback(PhoneOtpPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().dismiss();
        }
        if (response.code() == 200) {
            int code = response.body().getCode();
            activity.setUserEmailId(response.body().getEmail());
            // Normal flow with body code 200 stops here with the Number_already_registered text.
            if (code == 200 && !activity.isForgotVerification()) {
                String message = activity.getResources().getString(R.string.Number_already_registered);
                Intrinsics.checkNotNullExpressionValue(message, "getResources().getString\u2026umber_already_registered)");
                activity.showCommonDialog("", message, "OK");
            } else if (code == 200 || !activity.isForgotVerification()) {
                activity.setOtpSent(true);
                activity.getBinding().sendOtpButton.performClick();
            } else {
                // Only forgot true with a non-200 code ends here.
                String message = activity.getResources().getString(R.string.Number_not_exists);
                Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.Number_not_exists)");
                activity.showCommonDialog("", message, "OK");
            }
        } else {
            // A non-200 HTTP status skips the decision entirely and only shows a retry toast.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(activity.getApplicationContext(),
                activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        if (activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().dismiss();
        }
    }
}
