/*
 * Handles the reply to a wallet action made from the dashboard. Success requires HTTP 200, a body
 * status of 200 and isSuccess equal to "1". In that case the server's message is toasted and the
 * dashboard reloads. Any other 200 reply toasts the server's message without reloading, and an
 * HTTP error or a failed call toasts a generic string resource.
 */
package app.ui.wallet.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.Wallet.Activity.Wallet_Dashboard_Activity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.wallet.model.SuccessResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletActionCallback implements Callback<SuccessResponse> {
    public final Wallet_Dashboard_Activity activity;

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Progress is hidden on every reply before any branch is taken.
        AppUtils.INSTANCE.hideProgress();
        String msg;
        if (response.code() == 200) {
            SuccessResponse body = response.body();
            Intrinsics.checkNotNull(body);
            if (body.statusCode == 200) {
                SuccessResponse result = response.body();
                Intrinsics.checkNotNull(result);
                // Only the exact string "1" counts as success; "0" or "true" fall through to the
                // failure message.
                if (result.isSuccess.equals("1")) {
                    SuccessResponse success = response.body();
                    Intrinsics.checkNotNull(success);
                    String successMessage = success.message;
                    Intrinsics.checkNotNull(successMessage);
                    ToastHelper.INSTANCE.showToast(this.activity, successMessage);
                    this.activity.loadDashboard();
                    // Returning here skips the shared toast at the end, so a success shows exactly
                    // one message.
                    return;
                }
            }

            // Reached both when statusCode is not 200 and when isSuccess is not "1", so the
            // server's message is shown in either case; the body and its message must be non-null.
            SuccessResponse failure = response.body();
            Intrinsics.checkNotNull(failure);
            msg = failure.message;
            Intrinsics.checkNotNull(msg);
        } else {
            // A non-200 HTTP reply has no parsed body to read, so a string resource is used
            // instead.
            msg = this.activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            Intrinsics.checkNotNullExpressionValue(msg, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        }

        String message = msg;
        ToastHelper.INSTANCE.showToast(this.activity, message);
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideProgress();
        String message = this.activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        ToastHelper.INSTANCE.showToast(this.activity, message);
    }

    public WalletActionCallback(Wallet_Dashboard_Activity activity) {
        super();
        this.activity = activity;
    }
}
