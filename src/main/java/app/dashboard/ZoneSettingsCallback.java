/*
 * Callback for the app-settings request made from DashboardFragment. A good reply is written into
 * the static AppPreferences store, which this callback opens itself if nothing has opened it yet.
 */
package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.model.AppSettings;
import app.settings.model.AppSettingsResponse;
import app.imagepicker.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Stores the app settings fetched for the dashboard's zone.
 */
public final class ZoneSettingsCallback implements Callback<AppSettingsResponse> {

    /**
     * Supplies the activity used as the Context for opening preferences.
     */
    public final DashboardFragment fragment;

    public ZoneSettingsCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Null for an unsuccessful status, which the check below also rejects.
        AppSettingsResponse body = response.body();
        // Settings are saved only when the call succeeds and statusCode is 200. Any other result,
        // and any failure, keeps the settings already stored.
        if (response.isSuccessful() && body != null && body.statusCode == 200) {
            // A 200 reply with no settings object throws here, before anything is written.
            AppSettings settings = body.settings;
            Intrinsics.checkNotNull(settings);
            // Null once the fragment is detached, which makes the next check throw and skips
            // saving.
            Context activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            Intrinsics.checkNotNullParameter(activity, "context");
            // Preferences are opened here if still unset, before saveAppSettings runs.
            if (AppPreferences.preferences == null) {
                // A private file named after the app's package, readable only by this app.
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                // The editor comes from the same preferences, so writes through it land in that
                // file.
                AppPreferences.editor = sharedPreferences.edit();
            }
            AppPreferences.INSTANCE.saveAppSettings(settings);
        }
    }

    @Override
    public void onFailure(Call<AppSettingsResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
    }
}
