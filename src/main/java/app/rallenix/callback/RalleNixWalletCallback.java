/*
 * Retrofit callback that refreshes membership data for the payment page. A reply with HTTP 200 and
 * body code 200 saves the user details, sets the page's wallet flag and balance, and may update
 * the cash-on-delivery flag. The payment options are then rebuilt on every path. When the wallet
 * is enabled, walletMode is 1 and walletRefreshed is set, the flag is cleared and the order total
 * is compared with the balance. If the balance covers the total, the wallet card is clicked;
 * otherwise the shortfall is saved, and a dialog reports either outcome.
 */
package app.rallenix.callback;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.cardview.widget.CardView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixPaymentPage;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.login.otp.UserDetails;
import app.order.model3.MembershipResponse;
import app.ui.ids.ViewIds;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RalleNixWalletCallback implements Callback<MembershipResponse> {
    public final RalleNixPaymentPage page;

    public RalleNixWalletCallback(RalleNixPaymentPage ralleNixPaymentPage) {
        this.page = ralleNixPaymentPage;
    }

    @Override
    public void onFailure(Call<MembershipResponse> call, Throwable th) {
        this.page.updatePaymentOptions();
    }

    @Override
    public void onResponse(Call<MembershipResponse> call, Response<MembershipResponse> response) {
        // The order total as a float for the wallet check, assigned on each branch below before it
        // is read.
        float f;
        if (response.code() == 200) {
            MembershipResponse membershipResponse = response.body();
            if (response.isSuccessful() && membershipResponse != null) {
                // A null body or a body code other than 200 skips all saving, so the page keeps
                // the wallet values it had before.
                Integer num = membershipResponse.code;
                if (num != null && num.intValue() == 200) {
                    Context applicationContext = this.page.getApplicationContext();
                    // Lazily set up the shared preferences before storing the user.
                    if (AppPreferences.preferences == null) {
                        // Preferences file named after the package, opened with mode 0, which is
                        // private to the app.
                        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), 0);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.instance.saveUserLoginForced(membershipResponse.userDetails);
                    // Only a value beginning with "1" enables the wallet. Anything else disables
                    // it.
                    this.page.walletEnabled = StringsKt.startsWith(membershipResponse.userDetails.isWalletEnable, "1", false);
                    // The boxed amount becomes the balance used in the comparison further down.
                    this.page.walletBalance = membershipResponse.userDetails.walletAmount.floatValue();
                    UserDetails userDetails2 = membershipResponse.userDetails;
                    // The cash-on-delivery flag is set only from these two checks. When neither holds,
                    // the flag is left as it was.
                    if (userDetails2.isCodEnable != null && StringsKt.startsWith(userDetails2.isCodEnable, "1", false)) {
                        AppUtils.setCodFlag("1");
                    } else if (membershipResponse.userDetails.isCodEnable != null && StringsKt.startsWith(membershipResponse.userDetails.isCodEnable, "0", false)) {
                        AppUtils.setCodFlag("0");
                    }
                }
            }
        }
        // Runs after every response, good or bad, so the options reflect whatever wallet state the
        // page now holds.
        this.page.updatePaymentOptions();
        RalleNixPaymentPage ralleNixPaymentPage = this.page;
        // walletRefreshed is cleared straight away, so this check runs once each time the flag is
        // set.
        if (ralleNixPaymentPage.walletEnabled && ralleNixPaymentPage.walletMode == 1 && ralleNixPaymentPage.walletRefreshed) {
            ralleNixPaymentPage.walletRefreshed = false;
            // An empty total counts as 0. Otherwise the normalized text is parsed first, and the
            // raw text is parsed if that attempt throws.
            if (ralleNixPaymentPage.totalAmount.length() > 0) {
                try {
                    f = Float.parseFloat(AppUtils.INSTANCE.normalizeAmount(this.page.totalAmount));
                } catch (Exception unused) {
                    f = Float.parseFloat(this.page.totalAmount);
                }
            } else {
                f = 0.0f;
            }
            ((CardView) this.page.findViewById(ViewIds.cTaxiWalletLayout)).setVisibility(0);
            // Pay from the wallet when its balance covers the total, otherwise report the shortfall.
            if (this.page.walletBalance != 0.0f) {
                RalleNixPaymentPage ralleNixPaymentPage2 = this.page;
                // An equal balance is enough: with a total of 120.0 and a balance of 120.0, the
                // card is clicked and the success dialog is shown.
                if (!(ralleNixPaymentPage2.walletBalance < f)) {
                    ((CardView) ralleNixPaymentPage2.findViewById(ViewIds.cTaxiWalletLayout)).performClick();
                    RalleNixPaymentPage ralleNixPaymentPage3 = this.page;
                    RalleNixPaymentPage.showCommonDialog(ralleNixPaymentPage3, ralleNixPaymentPage3.getResources().getString(R.string.ride_wallet_payment_sucess_alert), true);
                    return;
                }
            }
            // Reached when the balance is 0 or below the total. For example, a total of 150.0 and
            // a balance of 40.0 give a shortfall f2 of 110.0. A zero balance always lands here,
            // even when the total is 0.
            RalleNixPaymentPage ralleNixPaymentPage4 = this.page;
            float f2 = f - ralleNixPaymentPage4.walletBalance;
            AppUtils appUtils = AppUtils.INSTANCE;
            Context applicationContext2 = ralleNixPaymentPage4.getApplicationContext();
            // The wallet is reset first, and the shortfall, not the balance, is saved afterwards.
            appUtils.resetWallet(applicationContext2);
            AppUtils.INSTANCE.saveWalletBalance(f2);
            RalleNixPaymentPage ralleNixPaymentPage5 = this.page;
            RalleNixPaymentPage.showCommonDialog(ralleNixPaymentPage5, ralleNixPaymentPage5.getResources().getString(R.string.ride_wallet_payment_insufficient_alert), false);
        }
    }
}
