/*
 * Handles the reply to a payment-status update sent by WalletTransactionFragment.submitRequest.
 * Both callbacks hide the progress dialog first, then show a toast only if the fragment is still
 * attached. The toast shows the server's message, or a generic error string when the HTTP code is
 * not 200 or the call fails. A full success also resets paging and reloads the list from its first
 * page.
 */
package app.wallet.transactions;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.wallet.model.SuccessResponse;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StatusCallback implements Callback<SuccessResponse> {
    public final WalletTransactionFragment fragment;

    @Override
    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
        AppUtils.INSTANCE.hideProgress();
        // The reply can arrive after the fragment has left its activity, and the toast and
        // resource lookups below need one.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }

        String message;
        if (response.code() == 200) {
            // Success needs both a body statusCode of 200 and isSuccess equal to "1", so a 200
            // reply that fails either check shows the server's message instead.
            if (response.body().statusCode == 200 && response.body().isSuccess.equals("1")) {
                String successMsg = Objects.requireNonNull(response.body().message);
                ToastHelper.INSTANCE.showToast(Objects.requireNonNull(fragment.getActivity()), successMsg);

                // Reload the list from the first page
                fragment.itemOffset = 0;
                fragment.pageNumber = 1;
                fragment.loadPage(true, 0);
                return;
            }
            message = Objects.requireNonNull(response.body().message);
        } else {
            message = fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        }

        ToastHelper.INSTANCE.showToast(Objects.requireNonNull(fragment.getActivity()), message);
    }

    public StatusCallback(WalletTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        AppUtils.INSTANCE.hideProgress();
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        String message = fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.INSTANCE.showToast(Objects.requireNonNull(fragment.getActivity()), message);
    }
}
