/*
 * Handles the reply to a wallet balance request for the dashboard. When the HTTP status and the
 * body status are both 200, the amount string is parsed and shown as the balance. Every path,
 * including a failed call, then asks the activity to load transactions, passing its current
 * loadedCount, so the transaction list loads after the balance request finishes either way.
 */
package app.ui.wallet.callback;

import com.welmeto.ordering.ui.Wallet.Activity.Wallet_Dashboard_Activity;

import app.imagepicker.AppUtils;
import app.wallet.model.WalletAmountResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletDashboardCallback implements Callback<WalletAmountResponse> {
    public final Wallet_Dashboard_Activity activity;

    @Override
    public void onResponse(Call<WalletAmountResponse> call, Response<WalletAmountResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        if (response.code() == 200) {
            WalletAmountResponse body = response.body();
            Intrinsics.checkNotNull(body);
            if (body.statusCode == 200) {
                // The balance stays 0 when amount is null, empty or not a number; for example
                // "abc" throws inside the try and showBalance receives 0.
                float bal = 0.0F;

                try {
                    WalletAmountResponse amount = response.body();
                    Intrinsics.checkNotNull(amount);
                    String amt1 = amount.amount;
                    boolean isEmpty;
                    if (amt1 != null && amt1.length() != 0) {
                        isEmpty = false;
                    } else {
                        isEmpty = true;
                    }

                    if (!isEmpty) {
                        WalletAmountResponse amt = response.body();
                        Intrinsics.checkNotNull(amt);
                        bal = Float.parseFloat(amt.amount);
                    }
                } catch (Exception ignored) {
                }

                // Runs only for a status of 200, so other replies leave the shown balance
                // unchanged.
                this.activity.showBalance(bal);
            }
        }

        // Runs on every response path, so the transaction load does not depend on the balance
        // succeeding.
        this.activity.loadTransactions(true, this.activity.loadedCount);
    }

    @Override
    public void onFailure(Call<WalletAmountResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideProgress();
        // A failed balance call still triggers the transaction load, with the same arguments as a
        // successful reply.
        this.activity.loadTransactions(true, this.activity.loadedCount);
    }

    public WalletDashboardCallback(Wallet_Dashboard_Activity activity) {
        super();
        this.activity = activity;
    }
}
