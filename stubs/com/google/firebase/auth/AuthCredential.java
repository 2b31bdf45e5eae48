// Stand-in for firebase-auth (not served by Maven Central): what a user signs in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
