/*
 * Handles the server's reply to a check on the OTP page. After the progress dialog closes, an HTTP
 * 200 with a body code of 200 marks the OTP as sent and clicks the send button, so that button's
 * handler runs with the flag already set. A different body code shows the server's message in a
 * dialog. A non-200 status or a failed call shows a retry toast.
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

public final class PhoneOtpVerifyCallback implements Callback<ProfileResponse> {

    private final PhoneOtpPageActivity activity;

    public PhoneOtpVerifyCallback(PhoneOtpPageActivity activity) {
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
            Integer code = response.body().getCode();
            Intrinsics.checkNotNull(code);
            // getCode yields a boxed Integer here, and checkNotNull throws before the comparison
            // if the body carries no code.
            if (code.intValue() == 200) {
                activity.setOtpSent(true);
                activity.getBinding().sendOtpButton.performClick();
            } else {
                String message = response.body().getMessage();
                Intrinsics.checkNotNull(message);
                activity.showCommonDialog("", message , "OK");
            }
        } else {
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
