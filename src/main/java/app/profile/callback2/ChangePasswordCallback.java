/*
 * Handles the server's reply to a change-password request made from ChangePasswordPage. Success
 * needs both the HTTP status and the body's own code field to equal 200; it then hides the
 * keyboard and shows the server's message as a toast. Every other reply shows an OK alert dialog
 * with a localized message and clears the page's loading state through
 * ChangePasswordPage.setLoading. A network failure only clears the loading state and shows
 * nothing.
 */
package app.profile.callback2;

import android.widget.EditText;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.ChangePasswordPage;

import app.ui.ids.ViewIds;
import app.model.status.StatusResponse;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ChangePasswordCallback implements Callback<StatusResponse> {
    /**
     * The page that started the request; supplies resources, views and loading-state control for
     * every branch.
     */
    public final ChangePasswordPage page;

    public ChangePasswordCallback(ChangePasswordPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(final Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Generic fallback text is read up front because both non-200 branches below show it.
        String str = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(str, "getResources().getString…nt_wrong_Try_again_later)");
        if (response.code() == 200) {
            if (response.isSuccessful()) {
                StatusResponse response2 = response.body();
                Intrinsics.checkNotNull(response2);
                Intrinsics.checkNotNullExpressionValue(response2, "response.body()!!");
                StatusResponse myLoginResponse = response2;
                // The body carries its own status separate from HTTP; for example, HTTP 200 with
                // body code 400 goes to the Invalid_change_password dialog.
                if (myLoginResponse.code == 200) {
                    String message = myLoginResponse.message;
                    Intrinsics.checkNotNull(message);
                    // On success loading is set to true, and the return below skips the reset to
                    // false at the end of the method.
                    ChangePasswordPage.setLoading(page, true);
                    /** hide keyboard */
                    AppUtils.INSTANCE.hideKeyboard(page.getApplicationContext(), (EditText) page.findViewById(ViewIds.editNewPassword));
                    // Shows the message from the parsed body, the same body checked for non-null
                    // above.
                    ToastHelper.INSTANCE.showMessage(page, response.body().message);
                    return;
                } else {
                    String text = page.getResources().getString(R.string.Invalid_change_password);
                    Intrinsics.checkNotNullExpressionValue(text, "getResources()\n         ….Invalid_change_password)");
                    AppUtils.INSTANCE.showAlertDialog("", text, (String) page.getResources().getText(R.string.OK), page, true);
                }
            } else {
                AppUtils.INSTANCE.showAlertDialog("", str, (String) page.getResources().getText(R.string.OK), page, true);
            }
            // Reached after either failure dialog inside the HTTP 200 branch, so the page leaves
            // its loading state.
            ChangePasswordPage.setLoading(page, false);
        } else {
            AppUtils.INSTANCE.showAlertDialog("", str, (String) page.getResources().getText(R.string.OK), page, true);
            ChangePasswordPage.setLoading(page, false);
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Failure clears only the loading state; unlike onResponse, no dialog or toast is shown.
        ChangePasswordPage.setLoading(page, false);
    }
}
