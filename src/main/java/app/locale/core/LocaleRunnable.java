package app.locale.core;

import android.content.Context;

import java.util.Locale;

/**
 * Posted from onResume: when the saved language differs from the one the activity was made with,
 * listeners hear onLocaleChanged and the activity is recreated; after a recreation for a language
 * change, listeners hear onLocaleApplied once.
 */
public final class LocaleRunnable implements Runnable {
    public final LocaleManager manager;
    public final Context context;

    public LocaleRunnable(LocaleManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        Locale savedLocale = LocaleUtils.getSavedLocale(context);
        String saved = savedLocale != null ? savedLocale.toString() : null;
        if (manager.currentLocale == null || !manager.currentLocale.toString().equals(saved)) {
            for (LocaleChangeListener listener : manager.localeChangedListeners) {
                listener.onLocaleChanged();
            }
            // read back by the recreated activity's onCreate
            manager.activity.getIntent().putExtra("activity_locale_changed", true);
            manager.activity.recreate();
            return;
        }
        if (manager.isLocaleChanged) {
            for (LocaleChangeListener listener : manager.localeChangedListeners) {
                listener.onLocaleApplied();
            }
            manager.isLocaleChanged = false;
        }
    }
}
