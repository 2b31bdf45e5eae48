/*
 * Keeps an activity's resources and contexts on the language saved under key_language in the
 * pref_language preferences, and saves the default locale when none is stored. A LocaleManager,
 * built lazily on first use, is shared by all the methods. attachBaseContext installs the chosen
 * locale as an override, and getResources reapplies the saved one on each call. onCreate registers
 * the activity and loads the manager's current locale before super.onCreate, and onResume posts a
 * LocaleRunnable.
 */
package app.locale.wrapper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;

import app.locale.core.LocaleChangeListener;
import app.locale.core.LocaleManager;
import app.locale.core.LocaleRunnable;
import app.locale.core.LocaleUtils;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocaleActivity extends AppCompatActivity implements LocaleChangeListener
{
    public final Lazy localeManagerLazy;

    public LocaleActivity() {
        this.localeManagerLazy = LazyKt.lazy(new LocaleManagerFactory(this));
    }

    @Override
    public void attachBaseContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "newBase");
        // creates the lazily initialized locale manager
        this.getLocaleManager();
        Locale locale = LocaleUtils.getDefaultLocale(context);
        Locale savedLocale = LocaleUtils.getSavedLocale(context);
        if (savedLocale != null) {
            locale = savedLocale;
        } else {
            // no language stored yet: store the default one
            Locale.setDefault(locale);
            String language = locale.toString();
            context.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit().putString("key_language", language).apply();
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The configuration taken from context's resources is changed in place and then passed on
        // as the override.
        configuration.setLocale(locale);
        // LocaleList exists from API 24, but it is set here only from API 26; below that,
        // setLocale alone carries the locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        // applyOverrideConfiguration is accepted only before this activity's resources are first
        // created, so it has to run here, ahead of the superclass attach.
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(context);
    }

    @Override
    public Resources getResources() {
        LocaleManager localeManager = this.getLocaleManager();
        Resources resources = super.getResources();
        // The saved locale is read again on every call rather than cached, so each lookup uses
        // whatever is stored at that moment.
        Locale locale = LocaleUtils.getSavedLocale(localeManager.activity);
        Configuration configuration = resources.getConfiguration();
        // From API 26 only the configuration object is edited. Below it, the deprecated locale
        // field is set, layout direction is matched to the locale (right-to-left for Arabic, for
        // example), and updateConfiguration pushes the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        } else {
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle bundle) {
        LocaleManager localeManager = this.getLocaleManager();
        localeManager.localeChangedListeners.add(this);
        LocaleManager currentManager = this.getLocaleManager();
        Locale locale = LocaleUtils.getSavedLocale(currentManager.activity);
        if (locale != null) {
            currentManager.currentLocale = locale;
        } else {
            currentManager.initializeLocale(currentManager.activity);
        }
        // The extra is removed after isLocaleChanged is set, so later reads of this intent see no
        // flag.
        if (currentManager.activity.getIntent().getBooleanExtra("activity_locale_changed", false)) {
            currentManager.isLocaleChanged = true;
            currentManager.activity.getIntent().removeExtra("activity_locale_changed");
        }
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleManager localeManager = this.getLocaleManager();
        // new Handler() binds to this thread's Looper, so the LocaleRunnable runs on a later pass
        // of the message queue, after onResume returns.
        new Handler().post(new LocaleRunnable(localeManager, this));
    }

    @Override // app.locale.core.LocaleChangeListener
    public void onLocaleChanged() {
    }

    @Override // app.locale.core.LocaleChangeListener
    public void onLocaleApplied() {
    }

    public final LocaleManager getLocaleManager() {
        return (LocaleManager) this.localeManagerLazy.getValue();
    }

    @Override
    public Context getApplicationContext() {
        return this.getLocaleManager().wrapContext(super.getApplicationContext());
    }

    @Override
    public Context getBaseContext() {
        return this.getLocaleManager().wrapContext(super.getBaseContext());
    }
}
