/*
 * Compares this build's hard-coded version number, 86, with the androidCustomerVersion string from
 * the app settings response. When the server value is higher, HomeActivity's common dialog is
 * shown with the update strings and true as its last argument. A transport failure shows the same
 * dialog with a generic error message and false instead.
 */
package app.restaurant.search;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.settings.model.AppSettings;
import app.settings.model.AppSettingsResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCheckCallback implements Callback<AppSettingsResponse> {
  public final HomeActivity activity;

  public VersionCheckCallback(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(@NotNull final Call<AppSettingsResponse> call,
                         @NotNull final Response<AppSettingsResponse> response) {
    final AppSettingsResponse settingsResponse = response.body();
    // A non-numeric version string makes parseInt throw NumberFormatException; the catch prints it
    // and no dialog appears.
    try {
      assert settingsResponse != null;
      final AppSettings settings = settingsResponse.settings;
      assert settings != null;

      final int currentVersion = 86;
      // Null or empty version strings leave 0, which can never exceed 86. For example, "87" gives
      // 86 < 87 and shows the dialog, while "86" does not.
      int updateVersion = 0;
      if (settings.androidCustomerVersion != null) {
        if (!settings.androidCustomerVersion.isEmpty()) {
          updateVersion = Integer.parseInt(settings.androidCustomerVersion);
        }
      }
      if (currentVersion < updateVersion) {
        HomeActivity.Companion.showCommonDialog(
                this.activity,
                (String) this.activity.getResources().getText(R.string.New_Version_available),
                (String) this.activity.getResources().getText(R.string.Update_version_message),
                (String) this.activity.getResources().getText(R.string.Update_Now),
                true
        );
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(@NotNull final Call<AppSettingsResponse> call,
                        @NotNull final Throwable t) {
    HomeActivity.Companion.showCommonDialog(
            this.activity,
            "",
            (String) this.activity.getResources().getText(
                    R.string.Something_went_wrong_Try_again_later),
            (String) this.activity.getResources().getText(R.string.OK),
            false
    );
  }
}
