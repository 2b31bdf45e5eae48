// Stand-in for firebase-auth (not served by Maven Central): the outcome of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    AuthCredential getCredential();
}
