package app.locale.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Locale state of one activity: the language it was created with, whether it was recreated for a
 * language change, and the listeners told about such changes.
 */
public final class LocaleManager {
    public final Activity activity;
    public final ArrayList<LocaleChangeListener> localeChangedListeners = new ArrayList<>();
    public Locale currentLocale;
    public boolean isLocaleChanged;

    public LocaleManager(Activity activity) {
        this.activity = activity;
        this.currentLocale = Locale.getDefault();
    }

    /**
     * No language saved yet: the default one becomes the current and the saved language.
     */
    public void initializeLocale(Context context) {
        Locale locale = LocaleUtils.getDefaultLocale(context);
        LocaleUtils.saveLocale(context, locale);
        this.currentLocale = locale;
    }

    /**
     * Returns the context itself when it already uses the saved language, else a context
     * configured with it.
     */
    public Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        Locale locale = LocaleUtils.getSavedLocale(context);
        if (locale == null) {
            locale = LocaleUtils.getDefaultLocale(context);
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale baseLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
        if (locale.toString().equalsIgnoreCase(String.valueOf(baseLocale))) {
            return context;
        }
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
