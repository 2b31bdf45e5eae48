/*
 * Stores and reads string values by key in the app's private shared preferences file, which the
 * constructor opens once.
 */
package app.location.model;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPrefs {
    public SharedPreferences preferences;

    /**
     * Private mode on the file named "<package>_preferences", which is the same file as the
     * default shared preferences.
     */
    public LocationPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A missing key returns the empty string; null comes back only if the public preferences field
     * has been set to null.
     */
    public final String getPreference(String key) {
        String value;
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            value = null;
        } else {
            value = sharedPreferences.getString(key, "");
        }
        return value;
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * failed write is not reported here.
     */
    public final void setPreference(String key, String value) {
        SharedPreferences.Editor editor;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = this.preferences;
        if (!(sharedPreferences == null || (editor = sharedPreferences.edit()) == null)) {
            SharedPreferences.Editor updated = editor.putString(key, value);
            if (updated != null) {
                updated.apply();
            }
        }
    }
}
