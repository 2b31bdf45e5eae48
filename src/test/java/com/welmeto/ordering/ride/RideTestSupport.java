/*
 * Shared steps for the ride tests: signing in the seeded rider or a guest, setting the package
 * version and permissions that the booking flow reads, and driving the home screen to the
 * dashboard, the Orders tab or a service tile. The navigation helpers all build on home(). Every
 * wait goes through waitUntil, which pumps the main looper via Device.runUntil and names what was
 * awaited if it times out. find, shownDialogWith and newest look up the current fragment, the
 * newest matching dialog and the newest backend row, and newest holds the backend store's lock
 * while it scans.
 */
package com.welmeto.ordering.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.BackendServer;
import app.booking.model.BookingSelectionData;
import app.dashboard.DashboardFragment;
import app.dashboard.adapter2.BookingMiniAdapter;
import app.imagepicker.AppPreferences;
import app.login.otp.UserDetails;
import app.orders.history.OrderHistoryTabsFragment;
import app.ride.callbacks2.CommonRideFragment;
import app.ui.ids.ViewIds;

/** The seeded rider signed in against a fresh backend stand-in, and the ways the app leads to the ride screens. */
final class RideTestSupport {
    /** The dashboard's service options, by the ids the dashboard gives them. */
    static final int BIKE_TILE = 2;
    static final int TAXI_TILE = 3;
    static final int RENTAL_TILE = 4;

    private RideTestSupport() {
    }

    /**
     * Signs in through AppSession and sets up the device, then returns whatever AppPreferences
     * holds as the login after that sign-in.
     */
    static UserDetails signIn() throws Exception {
        AppSession.signIn("9000000001", "secret1");
        grantDevice();
        return AppPreferences.getUserLogin();
    }

    /** A guest: the first start's phone login skipped ("skip now"), as the guest tests leave it. */
    static void guest() throws Exception {
        // Starts the app and reaches the phone verification screen. The assert only checks that
        // the skip link asked to start HomeActivity.
        Device.start();
        PhoneVerificationActivity login = Device.login();
        login.findViewById(R.id.textSkipNow).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        grantDevice();
    }

    /**
     * Gives the package a version name and grants fine and coarse location plus notification
     * permission, so the app's permission checks pass without system prompts.
     */
    private static void grantDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's versionName, which Robolectric leaves unset; the booking requests send it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The start: splash to home, once the dashboard shows the zone's services. */
    static HomeActivity home() throws Exception {
        // The dashboard fragment is looked up by its container id, and a non-null adapter on its
        // services list is taken as the sign that the zone's services have arrived.
        HomeActivity home = AppSession.openHome();
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        waitUntil("the services", () -> ((RecyclerView) dashboard.getRootView().findViewById(R.id.miniNewBookingViewList)).getAdapter() != null);
        return home;
    }

    /** The start, then the Orders tab. */
    static HomeActivity orders() throws Exception {
        HomeActivity home = home();
        // The click only starts the tab switch, so callers such as ridesPage wait for the order
        // fragments themselves.
        home.findViewById(R.id.linearTabOrders).performClick();
        return home;
    }

    /** The start, then a tap on the dashboard service with the given id (above). */
    static HomeActivity tapServiceTile(int service) throws Exception {
        HomeActivity home = home();
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        RecyclerView services = dashboard.getRootView().findViewById(R.id.miniNewBookingViewList);
        List<BookingSelectionData> options = ((BookingMiniAdapter) services.getAdapter()).bookings;
        // Every row whose selectionId equals the given id is tapped, wherever it sits. For
        // example, TAXI_TILE 3 taps the row carrying selectionId 3. With no match nothing is
        // tapped, but home is still returned.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).selectionId == service) {
                AppSession.row(services, i).findViewById(ViewIds.commonBookingLayout).performClick();
            }
        }
        return home;
    }

    /** The Orders tab's rides page of the given kind (tab 0 bike, 1 car taxi, 2 rental), once the rider has tapped the rides tab and its tab. */
    static <T extends Fragment> T ridesPage(HomeActivity home, Class<T> kind, int tab) throws InterruptedException {
        // Tab 1 of the order tabs is the rides tab, and it is tapped only once all three tabs
        // exist, so getTabAt cannot return null.
        waitUntil("the order tabs", () -> find(home, OrderHistoryTabsFragment.class) != null
                && ((TabLayout) find(home, OrderHistoryTabsFragment.class).rootview.findViewById(ViewIds.orderTabLayout)).getTabCount() == 3);
        ((TabLayout) find(home, OrderHistoryTabsFragment.class).rootview.findViewById(ViewIds.orderTabLayout)).getTabAt(1).view.performClick();
        // The ride fragment must be resumed, not merely added, before its own tab layout is used.
        // The wait then ends once a fragment of the requested class is resumed.
        waitUntil("the rides tab", () -> find(home, CommonRideFragment.class) != null && find(home, CommonRideFragment.class).isResumed());
        ((TabLayout) find(home, CommonRideFragment.class).rootview.findViewById(ViewIds.commonRideTabLayout)).getTabAt(tab).view.performClick();
        waitUntil("the " + kind.getSimpleName() + " page", () -> find(home, kind) != null && find(home, kind).isResumed());
        return find(home, kind);
    }

    /**
     * Returns the first fragment of the given class that this manager holds directly, or null.
     * Fragments nested inside other fragments' child managers are not searched.
     */
    static <T extends Fragment> T find(HomeActivity home, Class<T> kind) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; server replies arrive on other threads. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        try {
            // Device.runUntil reports a timeout as an AssertionError, which is rethrown with the
            // awaited thing's name and the original error as its cause.
            Device.runUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("Timed out waiting for " + what, e);
        }
    }

    /** Lets two seconds pass, as a rider does between taps; the pay buttons ignore quick double taps. */
    static void pause() {
        // idleFor moves the main looper's clock forward and runs whatever falls due, so time
        // windows measured on that clock elapse.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Taps the booked dialog's "track booking" button once the booking is confirmed. */
    static void trackBooking(android.app.Activity pay) throws InterruptedException {
        // The wait also compares the button's text with the trackBooking string, so a different
        // dialog that uses the same submit button is not mistaken for the success dialog.
        String track = pay.getString(R.string.trackBooking);
        waitUntil("the success dialog", () -> shownDialogWith(R.id.commonEditDialogSubmitBtn) != null
                && track.contentEquals(((android.widget.Button) shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn)).getText()));
        shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
    }

    /** The newest dialog on screen that holds the given view, or null. */
    static android.app.Dialog shownDialogWith(int viewId) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks Robolectric's shown-dialog list from the end, so the most recently shown dialog
        // that is still showing and holds the view wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The newest row of the stand-in's list with the given value, or null. */
    static Map<String, Object> newest(List<Map<String, Object>> rows, String key, String value) {
        synchronized (BackendServer.get().store) {
            for (int i = rows.size() - 1; i >= 0; i--) {
                // Values are compared as strings, so a stored number 7 matches "7", and a missing
                // key reads as "null".
                if (value.equals(String.valueOf(rows.get(i).get(key)))) {
                    return rows.get(i);
                }
            }
        }
        return null;
    }
}
