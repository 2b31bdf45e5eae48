/*
 * Handles the server's reply to the login request from the phone verification screen. When both
 * the HTTP status and the body's code are 200, it stores the token headers as an AuthToken. It
 * then saves the user details as JSON, records the language choice and sets the first-login flags.
 * Finally it routes home if the screen came from the splash, and finishes with RESULT_OK. A body
 * code other than 200 shows the server message in an alert, and a network failure shows a toast.
 * The static AppPreferences preferences and editor are opened on demand before each use of
 * AppPreferences.
 */
package app.auth.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.login.otp.LoginResponse;
import app.login.otp.UserDetails;
import app.network.auth.AuthToken;
import app.network.auth.UserLoginInfo;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback bound to one login attempt: the phone number and the screen that sent the
 * request.
 */
public final class LoginCallback implements Callback<LoginResponse> {
    /**
     * Copied into the stored user details as their userToken.
     */
    public final String phone;
    public final PhoneVerificationActivity activity;

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response2) {
        // The loader is hidden before any check, so an HTTP status other than 200 only hides it
        // and changes nothing else.
        AppUtils.INSTANCE.hideLoader();
        if (response2.code() == 200) {
            LoginResponse loginResponse = response2.body();
            // There are two levels of status: the HTTP code and the body's own code. For example,
            // HTTP 200 with a body code of 401 goes to the alert branch.
            if (loginResponse.code == 200) {
                LoginResponse loginResponse2 = response2.body();
                UserDetails userDetails = loginResponse2.userDetails;
                // The phone is written into userToken before serializing, so the saved JSON
                // carries it.
                userDetails.userToken = phone;
                AuthToken authToken;
                // Tokens are read from the response headers, not the body; a missing header gives
                // null in the AuthToken.
                String send_otp = response2.headers().get("token");
                String refresh_token = response2.headers().get("refresh_token");

                authToken = new AuthToken();
                authToken.setJwtToken(send_otp);
                authToken.setRefreshToken(refresh_token);

                PhoneVerificationActivity.saveAuthToken(activity, authToken);

                // Open the app's default preferences once
                Context context = activity.getApplicationContext();
                // The static preferences may not be opened yet; opening them here keeps the editor
                // at the next lines from being null.
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    AppPreferences.editor = sharedPreferences.edit();
                }
                // The whole userDetails object is serialized with Gson and stored under
                // USER_LOGIN_OBJ.
                String userJson = (new Gson()).toJson(userDetails);
                AppPreferences.editor.putString("USER_LOGIN_OBJ", userJson);
                // commit writes synchronously, so the data is on disk before the screen finishes
                // below.
                AppPreferences.editor.commit();
                String isLang = userDetails.isLanguage;
                SharedPreferences.Editor language;
                String selLang;
                // "E" selects English, any other language flag Arabic
                if (StringsKt.equals(isLang, "E", true)) {
                    Context languageContext = activity.getApplicationContext();

                    // The language code goes into a separate preferences file named "deonde",
                    // under sp_language, not into the package-named file.
                    language = languageContext.getSharedPreferences("deonde", Context.MODE_PRIVATE).edit();
                    selLang = "en";
                } else {
                    Context languageContext = activity.getApplicationContext();
                    language = languageContext.getSharedPreferences("deonde", Context.MODE_PRIVATE).edit();

                    selLang = "ar";
                }

                language.putString("sp_language", selLang);
                language.commit();

                PhoneVerificationActivity.setLoadingState(activity, true);
                Context stateContext = activity.getApplicationContext();
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = stateContext.getSharedPreferences(stateContext.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    AppPreferences.editor = sharedPreferences.edit();
                }
                // This runs only while the skip flag is unset: it sets the flag and saves two
                // fresh UserLoginInfo objects, so later logins skip this block.
                if (!AppPreferences.instance.isUserLoginSkip()) {
                    Context flagContext = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = flagContext.getSharedPreferences(flagContext.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }

                    AppPreferences.instance.setUserLoginSkip(true);
                    UserLoginInfo userLoginInfo = new UserLoginInfo();
                    Context loginInfoContext = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = loginInfoContext.getSharedPreferences(loginInfoContext.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.instance.saveUserLoginCheck(userLoginInfo);
                    UserLoginInfo userLoginInfo1 = new UserLoginInfo();
                    Context defaultInfoContext = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = defaultInfoContext.getSharedPreferences(defaultInfoContext.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.instance.saveUserLoginCheckNew(userLoginInfo1);
                }

                // Navigation happens only when the screen was opened from the splash; otherwise
                // the caller just receives RESULT_OK.
                if (activity.fromSplash) {
                    // The check is case-sensitive and tests the first character of the
                    // TokenExperie extra. For example, "1" or "10" opens HomeActivity in a new
                    // task with a fade, while "0" or an absent extra calls navigateToHome.
                    if (activity.getIntent().getStringExtra("TokenExperie") != null && StringsKt.startsWith(activity.getIntent().getStringExtra("TokenExperie"), "1", false)) {
                        Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        activity.navigateToHome();
                    }
                }

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                LoginResponse loginResponse2 = response2.body();
                String msg = loginResponse2.msg;
                int isBlocked = response2.body().isBlocked;
                AppUtils appUtils = AppUtils.INSTANCE;
                // isBlocked equal to 1 picks the blocked-user alert; any other value picks the
                // plain alert. Both show the server's msg.
                if (isBlocked == 1) {
                    appUtils.showBlockedAlert("", msg, "OK", activity, true);
                } else {
                    appUtils.showAlert("", msg, "OK", activity, true);
                }

                // The loading state is reset to false here, whereas the success path sets it to
                // true.
                PhoneVerificationActivity.setLoadingState(activity, false);
            }
        }

    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        // On a transport failure, the toast text comes from a string resource, and then the loader
        // and loading state are cleared the same way as on a rejected login.
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        AppUtils.INSTANCE.hideLoader();
        PhoneVerificationActivity.setLoadingState(activity, false);
    }

    public LoginCallback(String phone, PhoneVerificationActivity activity) {
        super();
        this.phone = phone;
        this.activity = activity;
    }
}
