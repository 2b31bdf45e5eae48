package app.auth.verify;

import android.app.Dialog;

import androidx.appcompat.widget.AppCompatTextView;

import app.login.otp.CountryCodeAdapter;
import app.ui.ids.ViewIds;

import com.welmeto.ordering.ui.phone_verification.PhoneNumberActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * PhoneNumberCountryListener
 *
 * Handles selection of a country code from the country picker dialog.
 */
public final class PhoneNumberCountryListener implements CountryCodeAdapter.OnCountryCodeClickListener {
    public final Dialog dialog;
    public final PhoneNumberActivity activity;

    public PhoneNumberCountryListener(Dialog dialog, PhoneNumberActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Called when a country code is selected from the list.
     * Dismisses the dialog and updates the phone code field.
     */
    @Override
    public void onCountryCodeSelected(int position, String phoneCode) {
        Intrinsics.checkNotNullParameter(phoneCode, "phonecodestr");
        // The dialog closes before anything updates. position is not used, only phoneCode.
        this.dialog.dismiss();
        this.activity.phoneCode = phoneCode;
        ((AppCompatTextView) this.activity._$_findCachedViewById(ViewIds.phoneCode)).setText(phoneCode);
        // Called last, after both the text view and activity.phoneCode hold the new code.
        this.activity.applyInputFilters();
    }
}
