/*
 * Handles a tap in the country picker dialog: it closes the dialog, stores the chosen code as the
 * activity's defaultCountryCode, shows it in the phone-code view and then calls setupPhoneFilters,
 * which therefore runs only after the new code is stored and shown.
 */
package app.auth.verify;

import android.app.Dialog;

import androidx.appcompat.widget.AppCompatTextView;

import app.login.otp.CountryCodeAdapter;
import app.ui.ids.ViewIds;

import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * PhoneVerificationCountryListener
 *
 * Handles selection of a country code from the country picker dialog.
 */
public final class PhoneVerificationCountryListener implements CountryCodeAdapter.OnCountryCodeClickListener {
    public final Dialog dialog;
    public final PhoneVerificationActivity activity;

    public PhoneVerificationCountryListener(Dialog dialog, PhoneVerificationActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }


    @Override
    public void onCountryCodeSelected(int position, String phoneCode) {
        Intrinsics.checkNotNullParameter(phoneCode, "phonecodestr");

        this.dialog.dismiss();
        this.activity.defaultCountryCode = phoneCode;
        ((AppCompatTextView) this.activity._$_findCachedViewById(ViewIds.phoneCode)).setText(phoneCode);
        this.activity.setupPhoneFilters();

    }
}
