/*
 * Handles the server's answer to a phone login check made from the phone login screen. The
 * progress dialog is closed first. When both the HTTP status and the body's own code are 200, the
 * activity switches to Firebase mode and clicks the auth view in code. Any other body code shows
 * the server's message in a dialog, and failed calls or non-200 statuses only show a retry toast.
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

public final class PhoneLoginCheckCallback implements Callback<ProfileResponse> {

    private final PhoneLoginActivity activity;

    public PhoneLoginCheckCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().dismiss();
        }
        // The HTTP status and the body code are checked separately: an HTTP 200 whose body code
        // is, say, 400 still ends in the message dialog.
        if (response.code() == 200) {
            Integer code = response.body().getCode();
            Intrinsics.checkNotNull(code);
            if (code.intValue() == 200) {
                activity.setFirebaseMode(true);
                // performClick runs the view's own click listener, with Firebase mode already set
                // by the line above.
                activity.findCachedView(ViewIds.textViewPAIAuthInNumber).performClick();
            } else {
                String message = response.body().getMessage();
                Intrinsics.checkNotNull(message);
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
