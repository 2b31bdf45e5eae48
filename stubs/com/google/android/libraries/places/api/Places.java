// Stand-in for Google Places SDK (not served by Maven Central): keeps the API key it is started with.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    /**
     * The context is ignored in this stub; the SDK uses it.
     */
    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Places must be initialized with a non-empty API key");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
