package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.model.AppSettings;
import app.settings.model.AppSettingsResponse;
import app.imagepicker.AppPreferences;

import k.r.c.h_2;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Stores the app settings fetched for the dashboard's zone.
 */
public final class UserInfoSaveCallback implements f_2<AppSettingsResponse> {

    public final DashboardFragment fragment;

    public UserInfoSaveCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void b(d_2<AppSettingsResponse> call, c0<AppSettingsResponse> response) {
        h_2.e(call, "call");
        h_2.e(response, "response");
        AppSettingsResponse body = response.b;
        // Settings are saved only when the call succeeds and statusCode is 200. Any other result,
        // and any failure, keeps the settings already stored.
        if (response.d() && body != null && body.statusCode == 200) {
            AppSettings settings = body.settings;
            h_2.c(settings);
            Context activity = this.fragment.getActivity();
            h_2.c(activity);
            h_2.d(activity, "activity!!");
            h_2.e(activity, "context");
            // Preferences are opened here if still unset, before saveAppSettings runs.
            if (AppPreferences.preferences == null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), 0);
                AppPreferences.preferences = sharedPreferences;
                h_2.c(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            AppPreferences.INSTANCE.saveAppSettings(settings);
        }
    }

    @Override
    public void c(d_2<AppSettingsResponse> call, Throwable th) {
        h_2.e(call, "call");
        h_2.e(th, "t");
    }
}
