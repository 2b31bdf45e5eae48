package com.welmeto.ordering.ride;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;
import com.welmeto.ordering.Device;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.imagepicker.AppPreferences;
import app.login.otp.LoginResponse;
import app.login.otp.UserDetails;
import app.network.auth.AuthToken;
import app.network.auth.RetrofitProvider;
import retrofit2.Response;

/** Signs the seeded rider in against a fresh backend stand-in, as the login screens leave the app. */
final class RideTestSupport {
    private RideTestSupport() {
    }

    static UserDetails signIn() throws Exception {
        Device.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        AppPreferences.preferences = prefs;
        AppPreferences.editor = prefs.edit();
        RetrofitProvider.context = app;
        RestApiService api = RetrofitProvider.instance.getClient().create(RestApiService.class);
        Response<LoginResponse> login = api.loginUser("9000000001", "secret1", "", "ANDROID", "", "E", "40818", "app").execute();
        AuthToken token = new AuthToken();
        token.jwtToken = login.headers().get("token");
        token.refreshToken = login.headers().get("refresh_token");
        AppPreferences.editor.putString("USER_AUTH_TOKEN", new Gson().toJson(token)).commit();
        AppPreferences.saveUserLoginForced(login.body().userDetails);
        AppPreferences.saveAppSettings(api.getSettings("40818", "1").execute().body().settings);
        // The manifest's versionName, which Robolectric leaves unset; the booking requests send it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return login.body().userDetails;
    }

    /** Runs the main looper until the condition holds; server replies arrive on other threads. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        try {
            Device.runUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("Timed out waiting for " + what, e);
        }
    }

    /** Lets two seconds pass, as a rider does between taps; the pay buttons ignore quick double taps. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The newest dialog on screen that holds the given view, or null. */
    static android.app.Dialog shownDialogWith(int viewId) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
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
                if (value.equals(String.valueOf(rows.get(i).get(key)))) {
                    return rows.get(i);
                }
            }
        }
        return null;
    }
}
