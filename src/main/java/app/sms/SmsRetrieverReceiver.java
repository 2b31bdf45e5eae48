/*
 * Handles the SMS Retriever broadcast from Google Play services and reads the Status extra. Code 0
 * (success) forwards the consent Intent to the listener, code 15 reports a timeout, and other
 * codes are ignored. The listener must be set before a matching broadcast arrives, or the null
 * check throws.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import kotlin.jvm.internal.Intrinsics;

public final class SmsRetrieverReceiver extends BroadcastReceiver {
    public SmsCallback listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Broadcasts with any other action are ignored.
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Intrinsics.checkNotNull(extras);
            Status status = (Status)extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            Intrinsics.checkNotNull(status);
            switch(status.getStatusCode()) {
                case 0:
                    // getParcelable returns null when the extra is absent, so the callback may
                    // receive null.
                    Intent consentIntent = (Intent)extras.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                    SmsCallback callback = this.listener;
                    Intrinsics.checkNotNull(callback);
                    callback.onConsentIntent(consentIntent);
                    break;
                case 15:
                    // Retrieval timed out.
                    callback = this.listener;
                    Intrinsics.checkNotNull(callback);
                    callback.onTimeout();
            }

        }
    }

    /**
     * Callback from the receiver.
     */
    public interface SmsCallback {
        void onConsentIntent(Intent consentIntent);

        void onTimeout();
    }
}
