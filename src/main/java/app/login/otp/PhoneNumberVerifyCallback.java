/*
 * Handles the server's answer to a number lookup on the phone login screen. It picks the next step
 * from the body's code and the activity's forgot-verification flag. On every HTTP 200, the
 * progress dialog is closed and the returned email is stored before any branching. In the normal
 * flow, a body code of 200 stops with an already-registered dialog. In the forgot flow, a non-200
 * code stops with a number-not-exists dialog. The two remaining cases enable Firebase mode and
 * click the auth view.
 */
package app.login.otp;

import android.widget.Toast;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.login.PhoneLoginActivity;

import app.ui.ids.ViewIds;
import app.model.response.ProfileResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhoneNumberVerifyCallback implements Callback<ProfileResponse> {

    private final PhoneLoginActivity activity;

    public PhoneNumberVerifyCallback(PhoneLoginActivity activity) {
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
            activity.setUserEmail(response.body().getEmail());
            if (code == 200 && !activity.getForgotVerification()) {
                String message = activity.getResources().getString(R.string.Number_already_registered);
                Intrinsics.checkNotNullExpressionValue(message, "getResources().getString\u2026umber_already_registered)");
                activity.showMessageDialog("", message, "OK");
            } else if (code == 200 || !activity.getForgotVerification()) {
                activity.setFirebaseMode(true);
                activity.findCachedView(ViewIds.textViewPAIAuthInNumber).performClick();
            } else {
                String message = activity.getResources().getString(R.string.Number_not_exists);
                Intrinsics.checkNotNullExpressionValue(message, "getResources().getString\u2026string.Number_not_exists)");
                activity.showMessageDialog("", message, "OK");
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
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
