/*
 * Handles the server's reply to an OTP send request on the OTP page. When both the HTTP status and
 * the body code are 200, it shows the resend area and relabels the send button for verification.
 * It then restarts a 60-second countdown driven by the activity's handler and runnable, and
 * returns early. Every other outcome shows a toast and ends with updateResendVisibility.
 */
package app.login.otp;

import android.os.Handler;
import android.view.View;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;

import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhoneOtpSendCallback implements Callback<StatusResponse> {

    private final PhoneOtpPageActivity activity;

    public PhoneOtpSendCallback(PhoneOtpPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().dismiss();
        }
        if (response.code() == 200) {
            if (response.body().getCode() == 200) {
                activity.getBinding().resendLayout.setVisibility(View.VISIBLE);
                activity.getBinding().sendOtpButton.setText(activity.getResources().getString(R.string.verify_phone_auth));
                // The handler is created once and reused; a no-argument Handler binds to the
                // looper of the thread running this callback.
                if (activity.getTimerHandler() == null) activity.setTimerHandler(new Handler());
                activity.setCountdownSeconds(60);
                Handler h = activity.getTimerHandler();
                Intrinsics.checkNotNull(h);
                // Removing the pending runnable before posting keeps a single countdown chain. For
                // example, a resend with 35 seconds left drops the queued tick, resets the count
                // to 60 and schedules a fresh tick one second later.
                h.removeCallbacks(activity.getCountdownRunnable());
                h.postDelayed(activity.getCountdownRunnable(), 1000);
                return;
            } else {
                ToastHelper.INSTANCE.showToast(activity, response.body().getMessage());
            }
        } else {
            ToastHelper.INSTANCE.showToast(activity, activity.getString(R.string.please_try_again));
        }
        activity.updateResendVisibility();
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        ToastHelper.INSTANCE.showToast(activity, activity.getString(R.string.please_try_again));
        if (activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().dismiss();
        }
        activity.updateResendVisibility();
    }
}
