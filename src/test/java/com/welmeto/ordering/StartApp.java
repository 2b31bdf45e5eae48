/*
 * Launches SplashActivity under Robolectric with BackendServer running, then follows the screens
 * the app starts by itself, for at most five hops. Each hop builds the started intent's target
 * activity with that same intent. The walk stops at the first screen that starts nothing. The last
 * screen reached has its visible texts printed depth-first, and its decor view is drawn into a PNG
 * under target. Device.start must run first because it brings up the backend whose base URL is
 * printed. BackendServer.stop at the end runs only if nothing before it throws.
 */
package com.welmeto.ordering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeto.ordering.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.backend.BackendServer;

/**
 * Starts the program, not a test of it: SplashActivity under Robolectric with the backend stand-in
 * running, following the screens the app itself opens until one stays, then printing that screen
 * (activity and the texts shown) and keeping a screenshot in target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Device.start();
        System.out.println("backend stand-in at " + BackendServer.get().baseUrl());
        // setup drives the activity from create through resume and makes it visible, so any
        // navigation it does at start is already queued or under way.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five hops bound the walk, so screens that keep starting one another cannot loop forever.
        for (int hop = 0; hop < 5; hop++) {
            Activity current = screen;
            try {
                // runUntil throws an AssertionError when the screen never finishes; catching it
                // lets a screen that stays still be checked for a started activity.
                Device.runUntil(current::isFinishing);
            } catch (AssertionError stays) {
                // this screen stays: the start ends here
            }
            // A null intent, or one without a component, cannot be built by class name, so either
            // one ends the walk at the current screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println(screen.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            // asSubclass throws at once if the named class is not an Activity, rather than failing
            // later in buildActivity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Runs the tasks the last screen posted to the main looper, so its texts and layout are
        // current before they are printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen reached: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // A view that has not been laid out reports a width or height of 0, and createBitmap
        // rejects a zero size, so each side is at least 1 pixel.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        BackendServer.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE cuts off its whole subtree, so text inside a hidden container
        // is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
