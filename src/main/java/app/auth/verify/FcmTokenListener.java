/*
 * Receives the instance ID result and, when its token is non-empty, stores it in
 * PhoneVerificationActivity.fcmToken, where the login request reads it. An empty token is stored
 * as an empty string and an alert built from a string resource is shown instead.
 */
package app.auth.verify;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/** Stores the instance ID token on the activity.  Shows a dialog if the token is empty. */
public final class FcmTokenListener implements OnSuccessListener {

  public final PhoneVerificationActivity activity;

  public FcmTokenListener(PhoneVerificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object obj) {
    // The cast expects the task to produce an InstanceIdResult; any other type throws
    // ClassCastException.
    InstanceIdResult instanceIdResult = (InstanceIdResult) obj;
    Intrinsics.checkNotNull(instanceIdResult);
    String token = instanceIdResult.getToken();
    Intrinsics.checkNotNullExpressionValue(token, "instanceIdResult!!.getToken()");
    if (token.length() > 0) {
      activity.fcmToken = token;
    } else {
      PhoneVerificationActivity activity = this.activity;
      // Overwrites any token stored before.
      activity.fcmToken = "";
      AppUtils appUtils = AppUtils.INSTANCE;
      String string = activity.getResources().getString(R.string.Play_Serive_not_available);
      Intrinsics.checkNotNullExpressionValue(string, "getResources().getString…lay_Serive_not_available)");
      appUtils.showAlertDialog("", string, "OK", this.activity, true);
    }
  }

}
