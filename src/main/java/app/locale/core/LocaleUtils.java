package app.locale.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Reads the language kept in the "pref_language" preferences. Languages are stored as
 * Locale.toString() ("en", "en_US", ...).
 */
public final class LocaleUtils {
    public static final String PREFERENCE_LANGUAGE = "pref_language";
    public static final String KEY_LANGUAGE = "key_language";
    public static final String KEY_DEFAULT_LANGUAGE = "key_default_language";

    private LocaleUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_LANGUAGE, Context.MODE_PRIVATE);
    }

    /**
     * The default language stored under "key_default_language", else the JVM default.
     */
    public static Locale getDefaultLocale(Context context) {
        Locale locale = toLocale(getPreferences(context).getString(KEY_DEFAULT_LANGUAGE, null));
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * The language saved under "key_language", or null when none is saved.
     */
    public static Locale getSavedLocale(Context context) {
        return toLocale(getPreferences(context).getString(KEY_LANGUAGE, null));
    }

    public static void saveLocale(Context context, Locale locale) {
        getPreferences(context).edit().putString(KEY_LANGUAGE, locale.toString()).apply();
    }

    private static Locale toLocale(String language) {
        if (language == null) {
            return null;
        }
        String[] parts = language.split("_");
        switch (parts.length) {
            case 1:
                return new Locale(parts[0]);
            case 2:
                return new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT));
            case 3:
                return new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT), parts[2].toUpperCase(Locale.ROOT));
            default:
                return null;
        }
    }
}
