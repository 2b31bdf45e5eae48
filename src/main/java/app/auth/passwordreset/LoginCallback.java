/*
 * Handles the server reply to a login request made from the change-password screen and, on
 * success, signs the user in and opens the home screen. When both the HTTP status and the body
 * code are 200, it stores the header tokens through the activity, saves the user details as JSON
 * and the language in shared preferences, and sets first-login state. It then starts HomeActivity
 * and finishes with RESULT_OK. A body code other than 200 shows the server message in a dialog,
 * and a transport failure shows a retry toast. The static AppPreferences file and editor are
 * opened lazily before each use.
 */
package app.auth.passwordreset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.forgot_password.ForgotChangePasswordActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.network.auth.AuthToken;
import app.network.auth.UserLoginInfo;
import app.login.otp.LoginResponse;
import app.login.otp.UserDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoginCallback implements Callback<LoginResponse> {
    /**
     * Copied into the returned user details as userToken before they are serialized and saved.
     */
    public final String loginId;
    public final ForgotChangePasswordActivity activity;

    public LoginCallback(String loginId, ForgotChangePasswordActivity activity) {
        this.loginId = loginId;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // The loader is hidden on every reply; when the HTTP status is not 200 nothing else runs.
        AppUtils.INSTANCE.hideLoading();
        if (response.code() == 200) {
            // The body carries its own code, so an HTTP 200 whose body code differs goes to the
            // dialog branch below.
            if (response.body().code == 200) {
                UserDetails userDetails = response.body().userDetails;
                Intrinsics.checkNotNull(userDetails);
                userDetails.userToken = loginId;
                // Both tokens come from response headers, not the body; checkNotNull throws a
                // NullPointerException if either header is absent, before anything is stored.
                String jwtToken = response.headers().get("token");
                String refreshToken = response.headers().get("refresh_token");
                AuthToken authToken = new AuthToken();
                Intrinsics.checkNotNull(jwtToken);
                authToken.setJwtToken(jwtToken);
                Intrinsics.checkNotNull(refreshToken);
                authToken.setRefreshToken(refreshToken);
                activity.saveUserAuthToken(authToken);

                // Open the default preferences on first use
                Context applicationContext = activity.getApplicationContext();
                // AppPreferences holds one static preferences file, named after the package, plus
                // its editor; this block creates both only if they don't exist yet, so the editor
                // read below is set.
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    Intrinsics.checkNotNull(sharedPreferences);
                    AppPreferences.editor = sharedPreferences.edit();
                }
                // The serialized details include the userToken just set; commit writes
                // synchronously before the next step runs.
                String userJson = new Gson().toJson(userDetails);
                SharedPreferences.Editor editor = AppPreferences.editor;
                Intrinsics.checkNotNull(editor);
                editor.putString("USER_LOGIN_OBJ", userJson);
                editor.commit();

                String isLanguage = userDetails.isLanguage;
                Intrinsics.checkNotNull(isLanguage);
                SharedPreferences.Editor languageEditor;
                String language;
                // The comparison ignores case, so "E" or "e" gives "en" and any other value, such
                // as "A", gives "ar". The result goes to the separate "deonde" file under
                // sp_language, and a null isLanguage throws.
                if (StringsKt.equals(isLanguage, "E", true)) {
                    languageEditor = activity.getApplicationContext().getSharedPreferences("deonde", Context.MODE_PRIVATE).edit();
                    language = "en";
                } else {
                    languageEditor = activity.getApplicationContext().getSharedPreferences("deonde", Context.MODE_PRIVATE).edit();
                    language = "ar";
                }
                languageEditor.putString("sp_language", language);
                languageEditor.commit();

                activity.setLoadingState(true);
                Context applicationContext1 = activity.getApplicationContext();
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = applicationContext1.getSharedPreferences(applicationContext1.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    Intrinsics.checkNotNull(sharedPreferences);
                    AppPreferences.editor = sharedPreferences.edit();
                }
                // Runs only while the skip flag is false. It sets the flag to true and saves fresh
                // UserLoginInfo objects through both save methods, so a later login with the flag
                // already true leaves them untouched.
                if (!AppPreferences.instance.isUserLoginSkip()) {
                    Context applicationContext2 = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = applicationContext2.getSharedPreferences(applicationContext2.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.instance.setUserLoginSkip(true);
                    UserLoginInfo loginCheck = new UserLoginInfo();
                    Context applicationContext3 = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = applicationContext3.getSharedPreferences(applicationContext3.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.instance.saveUserLoginCheck(loginCheck);
                    UserLoginInfo loginCheckNew = new UserLoginInfo();
                    Context applicationContext4 = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = applicationContext4.getSharedPreferences(applicationContext4.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.instance.saveUserLoginCheckNew(loginCheckNew);
                }
                activity.getApplicationContext();
                final Activity currentActivity = activity;

                // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse a HomeActivity already at the top
                // of the task instead of stacking another; the fade pair replaces the default
                // transition.
                Intent intent = new Intent(currentActivity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Intrinsics.checkNotNull(currentActivity);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The result is set before finish so the screen that started this one receives
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                String msg = response.body().msg;
                int isBlocked = response.body().isBlocked;
                // An isBlocked value of 1 picks the alert dialog and any other value the error
                // dialog; both show the server msg with an OK button.
                if (isBlocked == 1) {
                    AppUtils.INSTANCE.showAlertDialog("", msg, "OK", activity, true);
                } else {
                    AppUtils.INSTANCE.showErrorDialog("", msg, "OK", activity, true);
                }
                activity.setLoadingState(false);
            }
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        // Hides the loader and shows the localized please_try_again toast; the activity stays
        // open.
        AppUtils.INSTANCE.hideLoading();
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
    }
}
