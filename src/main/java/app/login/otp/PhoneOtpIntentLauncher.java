/*
 * Receives the SMS retriever's consent intent and starts it for a result under the activity's SMS
 * request code, so the reply returns to that activity's onActivityResult; a timeout is ignored.
 */
package app.login.otp;

import android.content.Intent;

import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;

import app.sms.SmsRetrieverReceiver;

/**
 * Starts the received intent for a result on the OTP page.
 */
public final class PhoneOtpIntentLauncher implements SmsRetrieverReceiver.SmsCallback {

    private final PhoneOtpPageActivity activity;

    public PhoneOtpIntentLauncher(PhoneOtpPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentIntent(Intent intent) {
        activity.startActivityForResult(intent, activity.getSmsRequestCode());
    }

    @Override
    public void onTimeout() {}
}
