/*
 * Brings the Robolectric process to a known state before a test. Earlier network calls are ended
 * and static app state is reset. The device is made to report internet, Firebase is initialised,
 * Retrofit is made to deliver replies on the main thread, and a new backend is started. runUntil
 * and login then drive the app by advancing the main looper in steps while real threads answer, so
 * start must run before either of them, as it starts the backend they talk to.
 */
package com.welmeto.ordering;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import org.robolectric.Robolectric;

import app.backend.BackendServer;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

/** The device as the app meets it in a test: online, Firebase started, a freshly seeded backend, nothing left of an earlier test's requests. */
public final class Device {
    private Device() {
    }

    public static Context start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This runs first, so no reply from the earlier test can land after the state below has
        // been reset.
        endEarlierCalls();
        // AppPreferences keeps the preferences of an earlier test's application in static fields.
        AppPreferences.preferences = null;
        AppPreferences.editor = null;
        // A new process starts for delivery now: no time or pickup picked by an earlier test.
        AppUtils.setDeliveryDate("");
        AppUtils.setDeliveryTime("");
        AppUtils.setDisplayTime("");
        AppUtils.setScheduleDateText("");
        AppUtils.setDeliveryMode("0");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network is given the internet capability, so connectivity checks find the
        // device online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // A device without Google Play services: binding its advertising-id service fails at once.
        // (Razorpay's Checkout asks for the id in an AsyncTask that otherwise waits forever for the
        // connection, and every later AsyncTask of the run, a geocode or a download, queued behind it.)
        shadowOf((Application) app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // FirebaseInitProvider does this at a real start; Robolectric starts no content provider.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        // On a device Retrofit hands replies to the main thread; it does so when it sees an Android
        // VM, which Robolectric's JVM does not name itself (OkHttp keeps its JVM platform).
        String vm = System.getProperty("java.vm.name");
        // The OkHttp client is created while the VM name is still the JVM's, so OkHttp settles on
        // its JVM platform before the name changes.
        new okhttp3.OkHttpClient();
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Creating a Builder makes Retrofit pick its platform now, while the Dalvik name is in
            // place.
            new retrofit2.Retrofit.Builder();
        } finally {
            // The real name is put back even if the Builder throws, so nothing after this sees
            // Dalvik.
            System.setProperty("java.vm.name", vm);
        }
        // The new backend is started only after endEarlierCalls has stopped the old one.
        BackendServer.start();
        return app;
    }

    /**
     * An earlier test's requests end before this one starts. Robolectric empties the main looper
     * between tests, but a reply still on its way (on an OkHttp or Rx thread) could reach the looper
     * after that and run in this test against the earlier test's activity: a callback finding
     * AppPreferences unset pointed it at the earlier test's preferences, whose USER_LOGIN_SKIP and
     * token this test then used. The earlier backend stops, so calls still open fail at once; once
     * no other thread is inside a call, what they handed to the main looper is dropped.
     */
    private static void endEarlierCalls() throws InterruptedException {
        BackendServer.stop();
        // Waits at most 1000 × 10 ms, about ten seconds, for other threads to leave their calls,
        // and resets the queue afterwards either way.
        for (int i = 0; i < 1000 && callInFlight(); i++) {
            Thread.sleep(10);
        }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
    }

    /**
     * A thread counts as in a call when any frame of its stack belongs to Retrofit or to OkHttp's
     * RealCall. The calling thread itself is left out.
     */
    private static boolean callInFlight() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().startsWith("retrofit2.") || frame.getClassName().startsWith("okhttp3.internal.connection.RealCall")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper (delays included) until done holds, while the backend's replies arrive. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round moves the main looper's clock on 100 ms, running due messages and delays,
        // then sleeps 10 ms of real time so background threads can deliver replies. 300 rounds
        // give up to 30 s of looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // done is asked once more, so a condition met in the last round still passes.
        assertTrue("the app did not get there in time", done.getAsBoolean());
    }

    /** The start for a user not signed in: SplashActivity loads the settings and opens the phone login. */
    public static PhoneVerificationActivity login() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes once it has opened the next screen, which AppSession.next then
        // returns.
        runUntil(splash::isFinishing);
        return AppSession.next(splash, PhoneVerificationActivity.class);
    }
}
