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
     * The activity is held for the callback's lifetime, and all of its fields are read only when
     * the response arrives, not when the request is made.
     */
    public final PhoneOtpPageActivity activity;

    /**
     * The progress dialog is closed before any other handling, so it never stays up behind a toast
     * or a new screen. A null progressDialog throws here.
     */
    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Dialog progressDialog = this.activity.getProgressDialog();
        Intrinsics.checkNotNull(progressDialog);
        if (progressDialog.isShowing()) {
            Dialog progressDialog2 = this.activity.getProgressDialog();
            Intrinsics.checkNotNull(progressDialog2);
            progressDialog2.dismiss();
        }
        // Only HTTP 200 proceeds. Any other status, including other 2xx codes, gets the generic
        // retry toast.
        if (response.code() != 200) {
            ToastHelper.INSTANCE.showToast(this.activity, this.activity.getString(R.string.please_try_again));
            return;
        }
        // A 200 with a null body throws at the check below rather than being treated as failure.
        StatusResponse statusResponse = response.body();
        Intrinsics.checkNotNull(statusResponse);
        // The app-level code in the body is checked separately from the HTTP status, and the
        // server's message is shown as it is.
        if (statusResponse.code != 200) {
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            PhoneOtpPageActivity phoneOtpPageActivity = this.activity;
            StatusResponse statusResponse2 = response.body();
            Intrinsics.checkNotNull(statusResponse2);
            toastHelper.showToast(phoneOtpPageActivity, statusResponse2.message);
        } else if (this.activity.isForgotVerification()) {
            PhoneOtpPageActivity phoneOtpPageActivity2 = this.activity;
            String str = phoneOtpPageActivity2.getPhoneNumber();
            Intrinsics.checkNotNull(str);
            Intrinsics.checkNotNullParameter(phoneOtpPageActivity2, "activity");
            Intent intent = new Intent(phoneOtpPageActivity2.getApplicationContext(), ForgotChangePasswordActivity.class);
            intent.putExtra("MobileNumber", str);
            // Request code 100 keeps this result apart from the sign-up request, which uses 200.
            phoneOtpPageActivity2.startActivityForResult(intent, 100);
        } else if (this.activity.isEditPhoneVerification() || this.activity.isVerifyMobileNumber()) {
            String str2 = this.activity.getPhoneNumber();
            Intrinsics.checkNotNull(str2);
            String str3 = this.activity.getCountryCode();
            Intrinsics.checkNotNull(str3);
            ArrayList<Country> countryCodes = this.activity.getCountryCodes();
            Intrinsics.checkNotNull(countryCodes);
            Intent intent2 = new Intent();
            intent2.putExtra("code", str3);
            intent2.putExtra("number", str2);
            // selectedCountryIndex must be a valid index into countryCodes, or this throws
            // IndexOutOfBoundsException.
            String str4 = countryCodes.get(this.activity.getSelectedCountryIndex()).countryName;
            Intrinsics.checkNotNull(str4);
            intent2.putExtra("CountryName", str4);
            // -1 is Activity.RESULT_OK.
            this.activity.setResult(Activity.RESULT_OK, intent2);
            this.activity.finish();
        } else {
            String str5 = this.activity.getPhoneNumber();
            Intrinsics.checkNotNull(str5);
            String str6 = this.activity.getCountryCode();
            Intrinsics.checkNotNull(str6);
            ArrayList<Country> countryCodes2 = this.activity.getCountryCodes();
            Intrinsics.checkNotNull(countryCodes2);
            String str7 = countryCodes2.get(this.activity.getSelectedCountryIndex()).countryName;
            Intrinsics.checkNotNull(str7);
            Intent intent3 = new Intent(this.activity.getApplicationContext(), SignUpActivity.class);
            intent3.putExtra("code", str6);
            intent3.putExtra("phoneNum", str5);
            intent3.putExtra("CountryName", str7);
            // The social IDs, names and email are passed without null checks and may arrive null.
            intent3.putExtra("FacebookId", this.activity.getFacebookId());
            intent3.putExtra("googleId", this.activity.getGoogleId());
            intent3.putExtra("FirstName", this.activity.getFirstName());
            intent3.putExtra("LastName", this.activity.getLastName());
            intent3.putExtra("Email", this.activity.getEmail());
            this.activity.startActivityForResult(intent3, 200);
        }
    }

    /**
     * On failure the toast is shown before the dialog is dismissed, with the same generic message
     * as a non-200 response.
     */
    @Override
    public void onFailure(Call<StatusResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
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
