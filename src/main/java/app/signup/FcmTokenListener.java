/*
 * Receives the Firebase instance ID result on the sign-up screen and stores its token in
 * SignUpActivity.fcmToken. A non-empty token is kept as is, while an empty one leads to an alert
 * with an OK button built from the Play_Serive_not_available string.
 */
package app.signup;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.signup.SignUpActivity;

import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenListener implements OnSuccessListener<InstanceIdResult> {
    public final SignUpActivity activity;

    @Override
    public void onSuccess(InstanceIdResult result) {
        String token = ((InstanceIdResult) result).getToken();

        Intrinsics.checkNotNullExpressionValue(token, "instanceIdResult!!.getToken()");
        if (token.length() > 0) {
            this.activity.fcmToken = token;
        } else {
            // fcmToken is set to an empty string rather than left alone, so an empty result clears
            // any token stored by an earlier call before the alert appears.
            this.activity.fcmToken = "";
            AppUtils appUtils = AppUtils.INSTANCE;
            String message = this.activity.getResources().getString(R.string.Play_Serive_not_available);
            Intrinsics.checkNotNullExpressionValue(message, "getResources().getString\u2026lay_Serive_not_available)");
            appUtils.showAlertDialog("", message, "OK", this.activity, true);
        }
    }

    public FcmTokenListener(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

}
