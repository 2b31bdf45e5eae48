/*
 * Runs a LocaleActivity subclass under Robolectric, with the language written straight into the
 * preferences that the screen reads. The first check is the resources' locale after setup. The
 * second saves another language, pauses and resumes the screen, and expects one locale-changed
 * callback and the changed flag on its intent.
 */
package app.locale.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * LocaleActivity, which no screen of the app extends yet: a screen built on it takes the saved
 * language, and a language saved while it is open recreates it and tells its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleActivityTest {
    /**
     * Counts each callback, so the test can tell how many times each one fired.
     */
    public static class Screen extends LocaleActivity {
        int changed;
        int applied;

        @Override
        public void onCreate(android.os.Bundle bundle) {
            // The AppCompat theme is set before super.onCreate, since the window is built during
            // the base onCreate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(bundle);
        }

        @Override
        public void onLocaleChanged() {
            changed++;
        }

        @Override
        public void onLocaleApplied() {
            applied++;
        }
    }

    /**
     * commit writes synchronously rather than in the background, so the value is there the next
     * time the screen reads it.
     */
    private static void saveLanguage(String language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_language", Context.MODE_PRIVATE)
                .edit().putString("key_language", language).commit();
    }

    @Test
    public void aScreenTakesTheSavedLanguageAndIsRecreatedWhenItChanges() {
        saveLanguage("hi");
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // Idling runs whatever the screen posted during setup before its locale is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(0, screen.changed);

        saveLanguage("ta");
        // The pause and resume give the screen its chance to notice the new saved value, and
        // idling runs what that queued.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.changed);
        assertTrue(screen.getIntent().getBooleanExtra("activity_locale_changed", false));
    }
}
