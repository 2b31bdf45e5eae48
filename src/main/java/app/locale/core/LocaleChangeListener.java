package app.locale.core;

/**
 * Told before a changed locale is applied (the activity is then recreated) and after the
 * recreated activity has resumed with it.
 */
public interface LocaleChangeListener {
    void onLocaleChanged();

    void onLocaleApplied();
}
