/*
 * Receives Firebase phone-auth events for the phone login screen and mirrors them onto that
 * activity's state. onCodeSent stores the verification id and resend token on the activity and
 * starts a 60-second resend countdown. onVerificationCompleted signs in with the supplied
 * credential and hands the finished task to the activity. onVerificationFailed closes the dialog,
 * clears the in-progress flag and shows a message for two exception types only.
 */
package app.login.otp;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.login.PhoneLoginActivity;

import app.ui.ids.ViewIds;
import app.imagepicker.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for handling Firebase Phone Auth verification state.
 * Handles completion, failure, and OTP sent state.
 */
public final class PhoneVerificationCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    private final PhoneLoginActivity activity;

    public PhoneVerificationCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent(String verificationId,
                           PhoneAuthProvider.ForceResendingToken token) {
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");
        Intrinsics.checkNotNullParameter(token, "token");

        if (activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().dismiss();
        }

        // The id and token go to the activity; this class keeps no state beyond the activity
        // reference.
        activity.setVerificationId(verificationId);
        activity.setResendToken(token);

        activity.findCachedView(ViewIds.linearResend).setVisibility(View.VISIBLE);

        TextView tvAuth = (TextView) activity.findCachedView(ViewIds.textViewPAIAuthInNumber);
        tvAuth.setText(activity.getResources().getString(R.string.verify_phone_auth));

        if (activity.getHandler() == null) {
            activity.setHandler(new Handler());
        }

        activity.setSecondsLeft(60);

        Handler handler = activity.getHandler();
        Intrinsics.checkNotNull(handler);

        // Cancelling any queued tick first means a second onCodeSent restarts the countdown at 60
        // instead of running two timers at once.
        handler.removeCallbacks(activity.getTimerRunnable());
        handler.postDelayed(activity.getTimerRunnable(), 1000);
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        Intrinsics.checkNotNullParameter(credential, "credential");
        activity.setVerifyInProgress(false);

        FirebaseAuth firebaseAuth = activity.getAuth();
        Intrinsics.checkNotNull(firebaseAuth);

        // The activity-scoped listener overload ties the completion callback to the activity's
        // lifecycle, so it is removed when the activity stops.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, task -> {
            // Delegate sign-in completion handling to activity method
            activity.onSignInComplete(task);
        });
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().dismiss();
        }
        activity.setVerifyInProgress(false);
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            String message = activity.getResources().getString(R.string.Invalid_number);
            ToastHelper.INSTANCE.showToast(activity, message);
        } else if (e instanceof FirebaseTooManyRequestsException) {
            ToastHelper.INSTANCE.showToast(activity, String.valueOf(e.getMessage()));
            if (!activity.getVerifyMobileNumber()) {
                activity.findCachedView(ViewIds.textViewTroubleVerification).setVisibility(View.VISIBLE);
            }
            activity.findCachedView(ViewIds.textViewPAIResendCode).setVisibility(View.INVISIBLE);
        }
    }
}
