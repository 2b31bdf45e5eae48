// Stand-in for firebase-auth (not served by Maven Central): phone sign-in checked against the codes
// PhoneAuthProvider has sent; no network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private String languageCode;
    private AuthCredential signedIn;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Completes at once and checks the code only against the codes PhoneAuthProvider made in this
     * process; the SDK asks Firebase's servers.
     */
    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (credential instanceof PhoneAuthCredential && PhoneAuthProvider.matches((PhoneAuthCredential) credential)) {
            signedIn = credential;
            source.setResult(new AuthResult() {
                @Override
                public AuthCredential getCredential() {
                    return credential;
                }
            });
        } else {
            source.setException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        return source.getTask();
    }

    public void signOut() {
        signedIn = null;
    }
}
