/*
 * Brings the app to the signed-in state the other tests start from, and gives them shared helpers
 * to drive it. signIn must run first. It points AppPreferences at the app's preferences and stores
 * the token, user and settings that openHome's SplashActivity and every later backend call read.
 * openHome and next turn started intents into live activities. waitUntil pumps the main looper
 * while backend replies arrive, and row lays a list out so its children exist to be clicked.
 */
package com.welmeto.ordering.ui.address;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.imagepicker.AppPreferences;
import app.login.otp.LoginResponse;
import app.network.auth.AuthToken;
import app.network.auth.RetrofitProvider;
import retrofit2.Response;

/**
 * Test state as the app leaves it after the splash screen and sign-in: the backend stand-in
 * running and online, its settings and the signed-in user with its token in the preferences.
 */
public final class AppSession {
    private AppSession() {
    }

    /** Signs the seeded user in with its mobile number and password, as the login screen does. */
    public static BackendServer signIn(String mobile, String password) throws Exception {
        // Online, Firebase started, Retrofit on the main thread, each test on the seeded backend state.
        Application app = (Application) com.welmeto.ordering.Device.start();
        // Mode 0 is the private mode. AppPreferences gets this file and an editor on it, so the
        // app's static helpers read and write what the test writes.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        AppPreferences.preferences = prefs;
        AppPreferences.editor = prefs.edit();
        RestApiService api = RetrofitProvider.instance.getClient().create(RestApiService.class);
        // Runs synchronously on the test thread; the token pair comes back in the response
        // headers, not the body.
        Response<LoginResponse> login = api.loginUser(mobile, password, "", "ANDROID", "", "E", "40818", "app").execute();
        AuthToken token = new AuthToken();
        token.jwtToken = login.headers().get("token");
        token.refreshToken = login.headers().get("refresh_token");
        // commit rather than apply, so the token is on disk before anything reads it.
        AppPreferences.editor.putString("USER_AUTH_TOKEN", new Gson().toJson(token)).commit();
        AppPreferences.saveUserLoginForced(login.body().userDetails);
        AppPreferences.saveAppSettings(api.getVersionTest("40818", "").execute().body().settings);
        // Returned so tests can reach the store that the screens write to.
        return BackendServer.get();
    }

    /**
     * The start: SplashActivity, for the signed-in user whose delivery location is in zone 1, routes
     * to HomeActivity; returns it set up, its dashboard loading.
     */
    public static HomeActivity openHome() throws Exception {
        // The splash routes by these stored values: login counts as skipped, and the location is
        // preset in zone 1 at latitude 12.9716.
        AppPreferences.editor.putBoolean("USER_LOGIN_SKIP", true).putString("USER_LOCATION_OBJ",
                "{\"area\":\"Home\",\"subArea\":\"Church Street\",\"latitude\":\"12.9716\",\"longitude\":\"77.5946\",\"zone_id\":\"1\"}").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        // Fails at once if the splash routed anywhere other than HomeActivity.
        if (!HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("the start opened " + home.getComponent().getClassName());
        }
        // Built from the splash's own intent, so HomeActivity receives whatever extras the splash
        // passed.
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** The activity that from started last, set up as the app would start it. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once; null means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until done holds, while replies arrive from the backend threads. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after thirty seconds. Each pass advances the main looper 20 ms and then sleeps
        // 10 ms of real time, so backend threads can post their replies.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Appends the text of every TextView under v, one a line, in layout order. */
    public static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The row view at position, laid out so its views can be clicked. */
    public static View row(RecyclerView list, int position) {
        // Measures exactly 1080 wide and at most 4000 tall, then lays the list out. The layout
        // step is what makes the RecyclerView attach child views, so getChildAt has something to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // getChildAt counts attached children, so position matches the adapter position only while
        // the list starts at its first item.
        return ((ViewGroup) list).getChildAt(position);
    }
}
