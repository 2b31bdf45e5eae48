/*
 * Reacts to a pick in the country list dialog: closes the dialog, stores the chosen phone code on
 * the login activity, shows the code and flag in its bound views, then asks the activity to
 * re-apply its input filters.
 */
package app.login.otp;

import android.app.Dialog;

import com.welmeto.ordering.ui.login.MobileLoginActivity;

import app.ui.binding.CountryCodeLoginBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for country code selection.
 * Updates UI and triggers input filters.
 */
public final class CountryCodeListener implements CountryFlagAdapter.OnCountryClickListener {

    private final Dialog dialog;
    private final MobileLoginActivity activity;

    public CountryCodeListener(Dialog dialog, MobileLoginActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onCountrySelected(int position, String phoneCode, String flag) {
        Intrinsics.checkNotNullParameter(phoneCode, "phoneCode");
        Intrinsics.checkNotNullParameter(flag, "flag");
        dialog.dismiss();

        activity.setCountryCode(phoneCode);

        CountryCodeLoginBinding binding = activity.getBinding();
        binding.countryCodeText.setText(phoneCode);
        binding.countryFlagText.setText(flag);

        // Runs last, so the filters are rebuilt only after the new code is stored.
        activity.applyInputFilters();
    }
}
