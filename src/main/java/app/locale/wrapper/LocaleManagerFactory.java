/*
 * Supplies LocaleActivity's lazy value: invoke builds a LocaleManager for the stored activity, and
 * the Lazy wrapper calls it at most once per activity.
 */
package app.locale.wrapper;

import app.locale.core.LocaleManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocaleManagerFactory extends Lambda implements Function0
{
    public final LocaleActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new LocaleManager(this.activity);
    }

    public LocaleManagerFactory(LocaleActivity localeActivity) {
        super(0);
        this.activity = localeActivity;
    }
}
