/*
 * Completes a login made from EditUserDetailActivity. On success it saves the JWT and refresh
 * token from the response headers, stores the user details as JSON in the app preferences, records
 * the language choice, runs a one-time login-check setup, and replaces the screen with
 * HomeActivity. A rejected login shows the server's msg in a dialog; an HTTP error or a network
 * failure shows a retry toast. The progress indicator is dismissed first on every path.
 * AppPreferences.preferences and editor are static and opened lazily, so each use is guarded by a
 * null check that opens the file named after the package.
 */
package app.profile.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditUserDetailActivity;

import app.login.otp.UserDetails;
import app.login.otp.LoginResponse;
import app.network.auth.AuthToken;
import app.network.auth.UserLoginInfo;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class EditUserLoginCallback implements Callback<LoginResponse> {
    /**
     * Supplied by the caller and written into userDetails.userToken before the details are saved.
     */
    public final String password;
    public final EditUserDetailActivity activity;

    public EditUserLoginCallback(String password, EditUserDetailActivity activity) {
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.dismissProgress();
        if (response.code() == 200) {
            // Success needs both HTTP 200 and a body code of 200; any other body code goes to the
            // dialog branch.
            if (response.body().code == 200) {
                LoginResponse loginResponse = response.body();
                Intrinsics.checkNotNull(loginResponse);
                UserDetails userDetails = loginResponse.userDetails;
                Intrinsics.checkNotNull(userDetails);
                userDetails.userToken = password;
                // Tokens come from the response headers "token" and "refresh_token"; checkNotNull
                // throws if either header is missing, before anything is saved.
                String token = response.headers().get("token");
                String refresh_token = response.headers().get("refresh_token");

                AuthToken auth = new AuthToken();
                Intrinsics.checkNotNull(token);
                auth.setJwtToken(token);
                Intrinsics.checkNotNull(refresh_token);
                auth.setRefreshToken(refresh_token);
                // Hands the token pair to the activity so it can store the session before the
                // preferences writes below.
                EditUserDetailActivity.saveUserSession(activity, auth);

                // lazily open the app's default preferences before use
                Context context = activity.getApplicationContext();
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    AppPreferences.editor = sharedPreferences.edit();
                }
                // Serializes userDetails, including the userToken value set above, under
                // USER_LOGIN_OBJ; commit writes synchronously before navigation.
                String userJson = new Gson().toJson(userDetails);
                AppPreferences.editor.putString("USER_LOGIN_OBJ", userJson);
                AppPreferences.editor.commit();
                String isLang = userDetails.isLanguage;
                Intrinsics.checkNotNull(isLang);
                // The comparison ignores case, so "E" or "e" stores "en" and any other value
                // stores "ar" under sp_language.
                if (StringsKt.equals(isLang, "E", true)) {
                    activity.getApplicationContext().getSharedPreferences("deonde", Context.MODE_PRIVATE).edit().putString("sp_language", "en").commit();
                } else {
                    activity.getApplicationContext().getSharedPreferences("deonde", Context.MODE_PRIVATE).edit().putString("sp_language", "ar").commit();
                }
                // Loading stays on while the screen switches to HomeActivity.
                EditUserDetailActivity.setLoading(activity, true);
                context = activity.getApplicationContext();
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    AppPreferences.editor = sharedPreferences.edit();
                }
                // Runs only while isUserLoginSkip is false: it sets the flag to true and saves two
                // new UserLoginInfo objects, so later logins skip this block.
                if (!AppPreferences.INSTANCE.isUserLoginSkip()) {
                    context = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.INSTANCE.setUserLoginSkip(true);
                    UserLoginInfo loginInfo = new UserLoginInfo();
                    context = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.INSTANCE.saveUserLoginCheck(loginInfo);
                    UserLoginInfo loginInfoNew = new UserLoginInfo();
                    context = activity.getApplicationContext();
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        AppPreferences.editor = sharedPreferences.edit();
                    }
                    AppPreferences.INSTANCE.saveUserLoginCheckNew(loginInfoNew);
                }
                activity.getApplicationContext();
                Intent intent = new Intent(activity, HomeActivity.class);
                // With SINGLE_TOP, an existing HomeActivity at the top of the task is reused
                // instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Reports RESULT_OK to the launching activity, then closes this one.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                String msg = response.body().msg;
                int isBlocked = response.body().isBlocked;
                // A blocked account (isBlocked == 1) gets the success-style dialog, any other
                // rejection the alert dialog; both show the server's msg.
                if (isBlocked == 1) {
                    AppUtils.INSTANCE.showSuccessDialog("", msg, "OK", activity, true);
                } else {
                    AppUtils.INSTANCE.showAlertDialog("", msg, "OK", activity, true);
                }
                EditUserDetailActivity.setLoading(activity, false);
            }
        } else {
            // A non-200 HTTP status clears loading and shows a retry toast without reading the
            // body.
            EditUserDetailActivity.setLoading(activity, false);
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Network failure is handled the same way as a non-200 HTTP status.
        AppUtils.INSTANCE.dismissProgress();
        EditUserDetailActivity.setLoading(activity, false);
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
    }
}
