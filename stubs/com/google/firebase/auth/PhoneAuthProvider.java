// Stand-in for firebase-auth (not served by Maven Central): "sends" a random six-digit code for a
// phone number (no SMS leaves the machine) and answers onCodeSent on the main thread, or
// onVerificationFailed for a number that is not in E.164 form. sentCodeFor(phone) gives the code,
// standing in for the SMS the user would read.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> codesByVerificationId = new HashMap<>();
    private static final Map<String, String> codesByPhone = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        // Timeout, activity and token are ignored, so there is no auto-retrieval or resend, and
        // onVerificationCompleted and onCodeAutoRetrievalTimeOut are never called.
        send(phoneNumber, callbacks);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        send(options.phoneNumber, options.callbacks);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("verificationId and smsCode are required");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The last code sent to this number, or null. */
    public static synchronized String sentCodeFor(String phoneNumber) {
        return codesByPhone.get(phoneNumber);
    }

    static synchronized boolean matches(PhoneAuthCredential credential) {
        String code = codesByVerificationId.get(credential.getVerificationId());
        return code != null && code.equals(credential.getSmsCode());
    }

    private static void send(final String phoneNumber, final OnVerificationStateChangedCallbacks callbacks) {
        // The number is only matched against this pattern, so a well-formed number that does not
        // exist still gets a code.
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            handler.post(() -> callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (PhoneAuthProvider.class) {
            codesByVerificationId.put(verificationId, code);
            codesByPhone.put(phoneNumber, code);
        }
        handler.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
