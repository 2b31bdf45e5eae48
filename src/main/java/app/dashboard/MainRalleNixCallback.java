/*
 * Handles the reply to the settings request on both outcomes: each path clears the stored settings
 * through AppUtils and marks them loaded, and only a reply with both HTTP status 200 and body code
 * 200 copies the zone start and end times into AppUtils. Both paths then ask the fragment's
 * checkServiceTime and, when it returns true, simulate a click on the view with id
 * mainRalleNixLayout, so that click handler runs after the settings have been updated.
 */
package app.dashboard;

import android.widget.RelativeLayout;

import app.imagepicker.AppUtils;
import app.ride.model.RalleNixSettingsResponse;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MainRalleNixCallback implements Callback<RalleNixSettingsResponse> {
    public final DashboardFragment fragment;

    @Override
    public void onResponse(Call<RalleNixSettingsResponse> call, Response<RalleNixSettingsResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.clearSettings();
        // The loaded flag is raised whatever the reply holds, so a non-200 or empty reply still
        // counts as loaded.
        AppUtils.isRalleNixSettingsLoaded = true;
        if (response.code() == 200) {
            RalleNixSettingsResponse body = response.body();
            Intrinsics.checkNotNull(body);
            Integer code = body.code;
            // Both codes must be 200: for example, HTTP 200 with a body code of 500 leaves the
            // cleared values in place.
            if (code != null && code.intValue() == 200) {
                RalleNixSettingsResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                String startTime = body2.taxiZoneStartTime;
                // A zone time the reply omits is left as cleared.
                if (startTime != null) {
                    Intrinsics.checkNotNullParameter(startTime, "<set-?>");
                    AppUtils.zoneStartTime = startTime;
                }
                RalleNixSettingsResponse body3 = response.body();
                Intrinsics.checkNotNull(body3);
                String endTime = body3.taxiZoneEndTime;
                if (endTime != null) {
                    Intrinsics.checkNotNullParameter(endTime, "<set-?>");
                    AppUtils.zoneEndTime = endTime;
                }
            }
        }
        // Runs on every response after the settings step, whether or not any zone time was copied.
        if (this.fragment.checkServiceTime()) {
            this.fragment.getRootView().findViewById(ViewIds.mainRalleNixLayout).performClick();
        }
    }

    public MainRalleNixCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onFailure(Call<RalleNixSettingsResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.clearSettings();
        AppUtils.isRalleNixSettingsLoaded = true;
        if (this.fragment.checkServiceTime()) {
            this.fragment.getRootView().findViewById(ViewIds.mainRalleNixLayout).performClick();
        }
    }
}
