/*
 * Receives the Retrofit result of an OTP check made from PhoneOtpPageActivity and picks the next
 * screen. Both callbacks close the activity's progress dialog. A non-200 HTTP status or a network
 * failure shows a generic retry toast, and a non-200 code in the body shows the server's message.
 * On success the activity's flags are tested in order: forgot-password opens the reset screen,
 * edit-phone or verify-number returns the number to the caller and finishes, and otherwise the
 * sign-up screen opens with the number and profile fields. All state is read from the activity
 * through its getters.
 */
package app.login.otp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.forgot_password.ForgotChangePasswordActivity;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;
import com.welmeto.ordering.ui.signup.SignUpActivity;

import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the OTP verification result: opens the password reset or sign-up screen,
 * or hands the verified number back to the calling screen.
 */
public final class OtpResponseCallback implements Callback<StatusResponse> {
    /**
     * Supplies the UI for toasts and navigation, and every value the branches read.
     */
    public final PhoneOtpPageActivity activity;

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Dialog progressDialog = this.activity.getProgressDialog();
        // The activity must have created its progress dialog before the call; a null dialog makes
        // this check throw.
        Intrinsics.checkNotNull(progressDialog);
        if (progressDialog.isShowing()) {
            Dialog progressDialog2 = this.activity.getProgressDialog();
            Intrinsics.checkNotNull(progressDialog2);
            progressDialog2.dismiss();
        }
        // response.code() is the HTTP status, and the body is only read once it is 200.
        if (response.code() != 200) {
            ToastHelper.INSTANCE.showToast(this.activity, this.activity.getString(R.string.please_try_again));
            return;
        }
        StatusResponse statusResponse = response.body();
        // A 200 reply must carry a body, or this check throws.
        Intrinsics.checkNotNull(statusResponse);
        if (statusResponse.code != 200) {
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            PhoneOtpPageActivity phoneOtpPageActivity = this.activity;
            StatusResponse statusResponse2 = response.body();
            Intrinsics.checkNotNull(statusResponse2);
            toastHelper.showToast(phoneOtpPageActivity, statusResponse2.message);
        } else if (this.activity.isForgotVerification()) {
            PhoneOtpPageActivity activity = this.activity;
            String phoneNumber = activity.getPhoneNumber();
            Intrinsics.checkNotNull(phoneNumber);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity.getApplicationContext(), ForgotChangePasswordActivity.class);
            intent.putExtra("MobileNumber", phoneNumber);
            // Request code 100 identifies this launch when its result returns to the activity.
            activity.startActivityForResult(intent, 100);
        } else if (this.activity.isEditPhoneVerification() || this.activity.isVerifyMobileNumber()) {
            String phoneNumber = this.activity.getPhoneNumber();
            Intrinsics.checkNotNull(phoneNumber);
            String countryCode = this.activity.getCountryCode();
            Intrinsics.checkNotNull(countryCode);
            ArrayList<Country> countryCodes = this.activity.getCountryCodes();
            Intrinsics.checkNotNull(countryCodes);
            Intent resultIntent = new Intent();
            // Result keys are code, number and CountryName; the sign-up intent below uses phoneNum
            // for the number instead, so the two must not be confused.
            resultIntent.putExtra("code", countryCode);
            resultIntent.putExtra("number", phoneNumber);
            // getSelectedCountryIndex must be a valid index into getCountryCodes, or get throws.
            String countryName = countryCodes.get(this.activity.getSelectedCountryIndex()).countryName;
            Intrinsics.checkNotNull(countryName);
            resultIntent.putExtra("CountryName", countryName);
            this.activity.setResult(Activity.RESULT_OK, resultIntent);
            this.activity.finish();
        } else {
            String phoneNumber = this.activity.getPhoneNumber();
            Intrinsics.checkNotNull(phoneNumber);
            String countryCode = this.activity.getCountryCode();
            Intrinsics.checkNotNull(countryCode);
            ArrayList<Country> countryCodes = this.activity.getCountryCodes();
            Intrinsics.checkNotNull(countryCodes);
            String countryName = countryCodes.get(this.activity.getSelectedCountryIndex()).countryName;
            Intrinsics.checkNotNull(countryName);
            Intent signUpIntent = new Intent(this.activity.getApplicationContext(), SignUpActivity.class);
            signUpIntent.putExtra("code", countryCode);
            signUpIntent.putExtra("phoneNum", phoneNumber);
            signUpIntent.putExtra("CountryName", countryName);
            // Unlike the number, code and country name, these ids, names and email are passed
            // without null checks and may be null.
            signUpIntent.putExtra("FacebookId", this.activity.getFacebookId());
            signUpIntent.putExtra("googleId", this.activity.getGoogleId());
            signUpIntent.putExtra("FirstName", this.activity.getFirstName());
            signUpIntent.putExtra("LastName", this.activity.getLastName());
            signUpIntent.putExtra("Email", this.activity.getEmail());
            // Request code 200 marks the sign-up launch and keeps it distinct from 100 for the
            // reset screen.
            this.activity.startActivityForResult(signUpIntent, 200);
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // Covers transport errors, where no response exists; the toast shows before the dialog
        // closes.
        ToastHelper.INSTANCE.showToast(this.activity, this.activity.getString(R.string.please_try_again));
        Dialog progressDialog = this.activity.getProgressDialog();
        Intrinsics.checkNotNull(progressDialog);
        if (progressDialog.isShowing()) {
            Dialog progressDialog2 = this.activity.getProgressDialog();
            Intrinsics.checkNotNull(progressDialog2);
            progressDialog2.dismiss();
        }
    }

    public OtpResponseCallback(PhoneOtpPageActivity phoneOtpPageActivity) {
        this.activity = phoneOtpPageActivity;
    }
}
