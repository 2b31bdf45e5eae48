/*
 * Finishes an address change by saving the settings returned for the new zone and refreshing the
 * home dashboard. ChangeAddressCallback enqueues it with the same HomeActivity. That activity
 * serves as the context that opens the AppPreferences store on demand and as the target of
 * refreshDashboardSetting. Both callback paths end with hideProgress and a dashboard refresh.
 */
package app.restaurant.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.settings.model.AppSettings;
import app.settings.model.AppSettingsResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step after ChangeAddressCallback. It stores fresh app settings, then refreshes the dashboard.
 */
public final class SettingsSaveCallback implements Callback<AppSettingsResponse> {
  /**
   * Used for the application context and passed to refreshDashboardSetting.
   */
  public final HomeActivity activity;

  public SettingsSaveCallback(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(@NotNull final Call<AppSettingsResponse> call,
                         @NotNull final Response<AppSettingsResponse> response) {
    // Dismisses the progress left up by ChangeAddressCallback, on every outcome.
    AppUtils.INSTANCE.hideProgress();
    // A missing body or an unsuccessful HTTP code skips the save and goes straight to the refresh.
    final AppSettingsResponse settingsResponse = response.body();
    if (response.isSuccessful() && settingsResponse != null) {
      // Settings are stored only for a successful reply with statusCode 200. Otherwise the
      // previously stored settings stay.
      if (settingsResponse.statusCode == 200) {
        // Only the settings object is stored; nothing else from the reply is kept.
        final AppSettings settings = settingsResponse.settings;
        assert settings != null;
        final Context applicationContext = this.activity.getApplicationContext();
        if (AppPreferences.preferences == null) {
          SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
                  applicationContext.getPackageName(), Context.MODE_PRIVATE);
          AppPreferences.preferences = sharedPreferences;
          AppPreferences.editor = sharedPreferences.edit();
        }
        AppPreferences.INSTANCE.saveAppSettings(settings);
      }
    }
    // Runs on every reply and on failure, so the dashboard refreshes even when nothing new was
    // saved.
    HomeActivity.Companion.refreshDashboardSetting(this.activity);
  }

  /**
   * Same end state as a rejected reply: progress dismissed, dashboard refreshed, stored settings
   * left as they were.
   */
  @Override
  public void onFailure(@NotNull final Call<AppSettingsResponse> call, @NotNull final Throwable t) {
    AppUtils.INSTANCE.hideProgress();
    HomeActivity.Companion.refreshDashboardSetting(this.activity);
  }
}
