/*
 * Signs in by touch from the splash screen, then walks through home, the time-slot dialog, search,
 * a shop's menu, the cart and each home tab, on a 360 x 740 dp screen drawn natively. Every step
 * goes through touch, which hit-tests the window as a finger would, and look, which prints the
 * view tree, checks each used view for size and sight, and saves a PNG. Problems go into faults
 * instead of being thrown, so a single walk reports all of them at the end.
 */
package com.welmeto.ordering;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage;
import com.welmeto.ordering.ui.ViewCart.Activity.EmptyCart;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.phone_verification.PhoneNumberActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.tab.Activity.DashboardSearchItem;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.dashboard.DashboardFragment;

/**
 * Walks from the start by touch on a phone of 360 x 740 dp: each screen's controls that the code
 * listens to are on the screen, not 0 px, and a touch at their middle reaches them. Prints each
 * view's place and size and keeps a picture of each screen in target/walk/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /**
     * One message per problem found; the test fails at its end if any were added.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOnTheWayInIsShownAndTakesATouch() throws Exception {
        Device.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // As the address screen left it on an earlier start: the delivery address is in zone 1.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
                .putString("USER_LOCATION_OBJ", "{\"area\":\"Home\",\"subArea\":\"Church Street\",\"latitude\":\"12.9716\",\"longitude\":\"77.5946\",\"zone_id\":\"1\"}").commit();
        PhoneVerificationActivity login = Device.login();
        look(login.getWindow().getDecorView(), "login");
        touch(login.findViewById(R.id.phoneCodelayout));
        // The country picker is the latest dialog after the touch.
        Dialog countries = ShadowDialog.getLatestDialog();
        look(countries.getWindow().getDecorView(), "login-countries");
        // Dismissed so the walk goes on from the login screen.
        countries.dismiss();
        ((EditText) login.findViewById(R.id.phoneEditText)).setText("9000000001");
        touch(login.findViewById(R.id.loginContinue));
        // The password step counts as reached once both its field and the continue button are
        // shown.
        Device.runUntil(() -> login.findViewById(R.id.passwordLayout).isShown() && login.findViewById(R.id.loginContinue).isShown());
        look(login.getWindow().getDecorView(), "login-password");
        touch(login.findViewById(R.id.textForgotPassword));
        // open takes the forgot-password screen from login's started activities, and the walk then
        // carries on with login itself.
        look(open(login, PhoneNumberActivity.class).getWindow().getDecorView(), "login-forgot");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret1");
        touch(login.findViewById(R.id.loginContinue));
        Device.runUntil(login::isFinishing);

        HomeActivity home = AppSession.next(login, HomeActivity.class);
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        // The dashboard is loaded once its user info list is non-empty, and idling lets its views
        // lay out before the picture.
        Device.runUntil(() -> dashboard.getUserInfoResponseList() != null && !dashboard.getUserInfoResponseList().isEmpty());
        idle();
        look(home.getWindow().getDecorView(), "home");
        touch(home.findViewById(R.id.imageViewDashboardTimeSlot));
        // The time-slot picker is a DialogFragment found by its tag "Select Date".
        Device.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Select Date") != null);
        DialogFragment times = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Select Date");
        idle();
        look(times.requireDialog().getWindow().getDecorView(), "home-times");
        times.dismiss();
        touch(home.findViewById(R.id.linearDashboardToolbarSearch));
        look(open(home, DashboardSearchItem.class).getWindow().getDecorView(), "search");

        RecyclerView shops = home.findViewById(R.id.shopListFragRecylerView);
        // The first shop row is touched, which opens that shop's menu.
        touch(shops.getChildAt(0));
        RestaurantMenuPage page = open(home, RestaurantMenuPage.class);
        View[] add = new View[1];
        // The array lets the wait hand back the first add button that is shown.
        Device.runUntil(() -> (add[0] = shownWithId(page.getWindow().getDecorView(), R.id.rMenuItemAddText)) != null);
        look(page.getWindow().getDecorView(), "menu");
        touch(add[0]);
        View bar = page.findViewById(R.id.rMenuResCardDetailLinear);
        // The cart bar counts as ready once it is shown and has a click listener.
        Device.runUntil(() -> bar.isShown() && bar.hasOnClickListeners());
        look(page.getWindow().getDecorView(), "menu-added");
        touch(bar);
        look(open(page, ViewCartPage.class).getWindow().getDecorView(), "cart");

        // Each remaining tab is touched, waited on until it is selected, and pictured under its
        // resource entry name.
        for (int tab : new int[] {R.id.linearTabOrders, R.id.linearTabOffer, R.id.linearTabProfile}) {
            touch(home.findViewById(tab));
            Device.runUntil(() -> home.isTabSelected(tab));
            idle();
            look(home.getWindow().getDecorView(), "home-" + home.getResources().getResourceEntryName(tab));
        }
        touch(home.findViewById(R.id.linearTabCart));
        look(open(home, EmptyCart.class).getWindow().getDecorView(), "home-cart");
        // All faults are joined into the failure message.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The screen that the last touch opened, set up as the app starts it, once its replies are in. */
    private static <T extends Activity> T open(Activity from, Class<T> expected) throws InterruptedException {
        // peek leaves the started intent in place for AppSession.next, which builds the screen
        // from it.
        Device.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        T screen = AppSession.next(from, expected);
        idle();
        return screen;
    }

    /**
     * Searches depth first in child order and returns the first shown view with the id, or null.
     */
    private static View shownWithId(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Twenty rounds of 100 ms give two seconds of looper time, with a little real time for
     * background replies.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** A tap at the middle of the view, dispatched from the window as a finger would; the view must get it. */
    private void touch(View view) {
        View root = view.getRootView();
        // A finger first scrolls the view into sight where it lies in a scrolling list or page.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // requestRectangleOnScreen with true scrolls at once rather than animating, so the box
        // measured here is the scrolled one.
        Rect box = shownBox(view);
        View target = box == null ? null : hit(root, box.centerX(), box.centerY());
        // A view that shows nowhere, or a centre touch that lands outside it, is a fault. A hit on
        // a child of the view still counts as reaching it.
        if (target == null || !within(target, view)) {
            faults.add((box == null ? name(view) + " is not on the screen" : "a touch at " + name(view) + " reaches " + name(target)));
            // The click is still made, so the walk can go on past the fault.
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        int x = box.centerX();
        int y = box.centerY();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, are sent through the root, so every parent's
        // touch handling sees them as one tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The part of the view that shows on the window, or null when it has no size or is off the window. */
    private static Rect shownBox(View view) {
        Rect box = new Rect();
        // getGlobalVisibleRect returns false when no part of the view shows, for example when a
        // parent clips it away.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(box)) {
            return null;
        }
        return box;
    }

    /** The view that a touch at (x, y) reaches: the topmost clickable one under it. */
    private static View hit(View view, int x, int y) {
        if (!view.isShown()) {
            return null;
        }
        Rect box = new Rect();
        if (!view.getGlobalVisibleRect(box) || !box.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last to first, because later children draw over earlier ones. A
            // non-clickable view on top is passed through to what lies below it.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // With no clickable child under the point, the view answers itself if it is clickable.
        // Otherwise the search goes on in its lower siblings.
        return view.isClickable() ? view : null;
    }

    /** On the window, or in a list or page that scrolls it into sight. */
    private static boolean inSight(View view) {
        // Any ancestor that can scroll in either direction counts, trusting it to bring the view
        // into sight.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View parent = (View) p;
            if (parent.canScrollVertically(1) || parent.canScrollVertically(-1) || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) {
                return true;
            }
        }
        Rect box = new Rect();
        // Otherwise some part of the view must show on the window.
        return view.getGlobalVisibleRect(box) && box.width() > 0 && box.height() > 0;
    }

    private static boolean within(View inner, View outer) {
        // True when outer is inner itself or one of its ancestors.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = "";
        try {
            id = "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException none) {
            // a view without an id, or with one the code made
        }
        return view.getClass().getSimpleName() + id;
    }

    /** Prints each shown view's place and size, keeps the picture. */
    private void look(View root, String screen) throws Exception {
        System.out.println("== " + screen + " " + root.getWidth() + "x" + root.getHeight());
        print(root, "");
        // createBitmap needs a nonzero width and height, so look is only called on windows that
        // are already laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode makes draw render real pixels into the bitmap.
        root.draw(new Canvas(shot));
        new File("target/walk").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/walk/" + screen + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view, String indent) {
        // INVISIBLE and GONE views, and everything below them, are left out of both the printout
        // and the checks.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view counts as used when it listens for clicks, takes input or shows text.
        boolean used = view.hasOnClickListeners() || view instanceof EditText
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        boolean inSight = inSight(view);
        // A used view with a zero side, or one out of sight with no scrolling parent, is a fault,
        // reported with its size.
        if (used && (view.getWidth() == 0 || view.getHeight() == 0 || !inSight)) {
            faults.add(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + (inSight ? "" : ", off the screen"));
        }
        int[] at = new int[2];
        // getLocationInWindow gives the view's top-left corner in window pixels.
        view.getLocationInWindow(at);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + name(view) + " @" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                + (view.hasOnClickListeners() ? " [tap]" : "") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
