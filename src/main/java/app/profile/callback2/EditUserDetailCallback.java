/*
 * Handles the reply to a user-detail update from EditUserDetailActivity. When both the HTTP status
 * and the body code are 200, it reads the stored user token and passes control to
 * EditUserDetailActivity.uploadProfilePhoto without clearing loading, so the photo upload
 * continues the same flow. Any other reply shows an OK alert, with the server's message when the
 * body came back with a non-200 code and a generic localized message otherwise, then clears
 * loading.
 */
package app.profile.callback2;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditUserDetailActivity;

import app.model.status.StatusResponse;

import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class EditUserDetailCallback implements Callback<StatusResponse> {
    public final EditUserDetailActivity activity;

    public EditUserDetailCallback(EditUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        String str = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(str, "getResources()\n         …nt_wrong_Try_again_later)");
        if (response.code() == 200) {
            // The body may be null here; the check below treats a null body the same as a non-200
            // body code.
            StatusResponse myLoginResponse = response.body();
            if (response.isSuccessful()) {
                if (myLoginResponse != null && myLoginResponse.code == 200) {
                    String token = AppUtils.INSTANCE.getUserToken(activity.getApplicationContext());
                    Intrinsics.checkNotNull(token);
                    // Chains to the photo upload and returns, so the setLoading(false) at the end
                    // is skipped while that step runs.
                    EditUserDetailActivity.uploadProfilePhoto(activity, token);
                    return;
                } else {
                    // Shows the server's own message for a rejected update.
                    AppUtils.INSTANCE.showAlertDialog("", response.body().message, (String) activity.getResources().getText(R.string.OK), activity, true);
                }
            } else {
                AppUtils.INSTANCE.showAlertDialog("", str, (String) activity.getResources().getText(R.string.OK), activity, true);

            }
        } else {
            AppUtils.INSTANCE.showAlertDialog("", str, (String) activity.getResources().getText(R.string.OK), activity, true);
        }
        // Shared end of every non-success path inside onResponse.
        EditUserDetailActivity.setLoading(activity, false);
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        EditUserDetailActivity.setLoading(activity, false);
    }
}
