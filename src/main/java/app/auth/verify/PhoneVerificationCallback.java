/*
 * Decides the next step of a phone sign-in screen from the server's answer to a phone check. A
 * body code of 200 either reveals the password form or, when the forgot-password link is already
 * visible, sends a login request with the typed phone and password, the stored token, the device
 * ID and fcmToken, and hands its answer to LoginCallback. Any other code hides the extra views and
 * opens the phone login screen or the OTP screen for result, chosen by usesFirebase. An
 * unsuccessful response or a failed call calls setLoadingState with false and shows a retry toast.
 * The forgot-password link opens PhoneNumberActivity.
 */
package app.auth.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.api.RestApiService;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.login.otp.LoginResponse;
import app.model.response.ProfileResponse;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.login.PhoneLoginActivity;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneNumberActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PhoneVerificationCallback
 *
 * Handles API response after requesting phone verification.
 */
public final class PhoneVerificationCallback implements Callback<ProfileResponse> {
    /**
     * The screen whose views every branch reads and updates; the callback keeps a reference to it
     * until the response arrives.
     */
    public final PhoneVerificationActivity activity;

    public PhoneVerificationCallback(PhoneVerificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the API responds.
     * Handles either showing password login, logging in, opening the OTP flow, or error handling.
     */
    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        // Kotlin null checks: a null call or response throws at once.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // Only a 2xx HTTP status reaches this branch; the body and its code must then be non-null
        // or the Kotlin checks throw.
        if (response.isSuccessful()) {
            ProfileResponse body = response.body();
            Intrinsics.checkNotNull(body);
            Integer code = body.code;
            Intrinsics.checkNotNull(code);

            // The same screen can get this answer twice: the first 200 reveals the password form
            // and makes the forgot-password link visible, and the next 200 then performs the
            // login.
            if (code.intValue() == 200) {
                ProfileResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                Intrinsics.checkNotNull(body2.message);

                PhoneVerificationActivity activity = this.activity;
                // passwordShown is recomputed from whether the forgot-password text is visible, so
                // the view state decides which step runs.
                activity.passwordShown = ((AppCompatTextView) activity._$_findCachedViewById(ViewIds.textForgotPassword)).getVisibility() == View.VISIBLE;
                // Both branches leave passwordShown true: the else branch sets it, and this branch
                // runs only when it already is.
                if (this.activity.passwordShown) {
                    // Password is already shown: log in with it
                    String password = String.valueOf(((AppCompatEditText) this.activity._$_findCachedViewById(ViewIds.passwordEditText)).getText());
                    // Only an exactly empty string is refused, with a toast and
                    // setLoadingState(false); a password made of spaces is sent as typed.
                    if (password.equals("")) {
                        ToastHelper.INSTANCE.showToast(this.activity, "Enter Password");
                        PhoneVerificationActivity.setLoadingState(this.activity, false);
                        return;
                    }
                    AppUtils appUtils = AppUtils.INSTANCE;
                    Context applicationContext = this.activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");

                    // A null stored token throws here, before the keyboard is hidden or the
                    // loading view shown.
                    String token = appUtils.getStoredToken(applicationContext);
                    Intrinsics.checkNotNull(token);

                    PhoneVerificationActivity activity2 = this.activity;
                    AppUtils.INSTANCE.hideKeyboard(activity2);
                    activity2.showLoading();
                    // Phone and password are read untrimmed here, unlike the trimmed values passed
                    // to the OTP screens and to the forgot-password link.
                    String phoneNumber = String.valueOf(((AppCompatEditText) activity2._$_findCachedViewById(ViewIds.phoneEditText)).getText());
                    String password2 = String.valueOf(((AppCompatEditText) activity2._$_findCachedViewById(ViewIds.passwordEditText)).getText());
                    String deviceId = AppUtils.INSTANCE.getDeviceId(activity2.getApplicationContext());
                    RestApiService api = (RestApiService) app.ui.helpers.AppUtils.getProviderService(RetrofitProvider.instance, RestApiService.class, "ApiClient.client!!.creat…ApiInterface::class.java)");
                    // fcmToken holds whatever FcmTokenListener last stored, which is an empty
                    // string when the token came back empty.
                    String fcmToken = activity2.fcmToken;
                    AppUtils appUtils2 = AppUtils.INSTANCE;

                    // Arguments follow the order of loginUser's parameters; the fixed "A", "40818"
                    // and "1" are sent unchanged with every login.
                    Call<LoginResponse> call2 = api.loginUser(
                            phoneNumber,
                            password2,
                            fcmToken,
                            "A",
                            token,
                            deviceId,
                            "40818",
                            "1");

                    Intrinsics.checkNotNull(call2);
                    // LoginCallback gets the same stored token that was sent with the request.
                    call2.enqueue(new LoginCallback(token, activity2));
                } else {
                    // Show password login view
                    this.activity.passwordShown = true;
                    ((LinearLayout) this.activity._$_findCachedViewById(ViewIds.passwordLayout)).setVisibility(View.VISIBLE);
                    ((Button) this.activity._$_findCachedViewById(ViewIds.loginContinue)).setText(this.activity.getResources().getString(R.string.signIn));
                    ((LinearLayout) this.activity._$_findCachedViewById(ViewIds.otherLoginLayout)).setVisibility(View.GONE);
                    ((AppCompatTextView) this.activity._$_findCachedViewById(ViewIds.textForgotPassword)).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) this.activity._$_findCachedViewById(ViewIds.textForgotPassword)).setOnClickListener(v -> {
                        PhoneVerificationActivity activity3 = this.activity;
                        onForgotPasswordClick(activity3, v);
                    });
                    ((AppCompatTextView) this.activity._$_findCachedViewById(ViewIds.textSkipNow)).setVisibility(View.GONE);

                    // setLoadingState gets true on this password-reveal path and on the
                    // screen-launch path, and false on the empty-password, error and failure
                    // paths.
                    PhoneVerificationActivity.setLoadingState(this.activity, true);
                }

            } else {
                // Any other code: continue with the phone login or OTP screen
                ((LinearLayout) this.activity._$_findCachedViewById(ViewIds.passwordLayout)).setVisibility(View.GONE);
                ((Button) this.activity._$_findCachedViewById(ViewIds.loginContinue)).setText(this.activity.getResources().getString(R.string.Continue));
                ((LinearLayout) this.activity._$_findCachedViewById(ViewIds.otherLoginLayout)).setVisibility(View.GONE);
                ((AppCompatTextView) this.activity._$_findCachedViewById(ViewIds.textForgotPassword)).setVisibility(View.GONE);
                ((AppCompatTextView) this.activity._$_findCachedViewById(ViewIds.textSkipNow)).setVisibility(View.GONE);

                PhoneVerificationActivity.setLoadingState(this.activity, true);

                // Start phone login or OTP activity
                PhoneVerificationActivity activity = this.activity;
                // Both values are trimmed before they go into the intent, so " +91 " is passed as
                // "+91".
                String dialCode = StringsKt.trim(((AppCompatTextView) activity._$_findCachedViewById(ViewIds.phoneCode)).getText().toString()).toString();
                String phone = StringsKt.trim(String.valueOf(((AppCompatEditText) activity._$_findCachedViewById(ViewIds.phoneEditText)).getText())).toString();

                // The two branches differ only in the target activity; both put the same extras
                // and use request code 100, so the result comes back with code 100 from either
                // screen.
                if (activity.usesFirebase) {
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    Intent intent = new Intent(applicationContext, PhoneLoginActivity.class);
                    intent.putExtra("EditVerification", false);
                    intent.putExtra("ForgotVerification", false);
                    intent.putExtra("isVerifyMobileNumber", false);
                    intent.putExtra("code", dialCode);
                    intent.putExtra("number", phone);
                    activity.startActivityForResult(intent, 100);
                } else {
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    Intent intent = new Intent(applicationContext, PhoneOtpPageActivity.class);
                    intent.putExtra("EditVerification", false);
                    intent.putExtra("ForgotVerification", false);
                    intent.putExtra("isVerifyMobileNumber", false);
                    intent.putExtra("code", dialCode);
                    intent.putExtra("number", phone);
                    activity.startActivityForResult(intent, 100);
                }
            }

        } else {
            // Unsuccessful response
            PhoneVerificationActivity.setLoadingState(this.activity, false);
            // Shown after setLoadingState(false) for any status outside 2xx, such as 404 or 500.
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the API call fails.
     * Resets button state and shows toast.
     */
    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A call that fails without an HTTP response is handled the same way as an unsuccessful
        // response.
        PhoneVerificationActivity.setLoadingState(this.activity, false);
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * Static, so the click lambda in onResponse can call it with the captured activity; it reads
     * the trimmed phone number and dial code from that activity's views.
     */
    public static final void onForgotPasswordClick(PhoneVerificationActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String phoneNumber = StringsKt.trim(String.valueOf(((AppCompatEditText) activity._$_findCachedViewById(ViewIds.phoneEditText)).getText())).toString();
        String countryCode = StringsKt.trim(((AppCompatTextView) activity._$_findCachedViewById(ViewIds.phoneCode)).getText().toString()).toString();

        Context applicationContext = activity.getApplicationContext();
        // The activity's activity field must be set before the link is tapped, or checkNotNull
        // throws.
        Activity activityContext = activity.activity;
        Intrinsics.checkNotNull(activityContext);
        // The three flags false, true and false are handed to PhoneNumberActivity.launch
        // unchanged, after the dial code and phone number.
        PhoneNumberActivity.launch(applicationContext, activityContext, countryCode, phoneNumber, false, true, false);
    }
}
