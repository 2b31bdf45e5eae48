/*
 * Handles the reply to a logout request for ProfileFragment. Both failure and any reply first hide
 * the loading indicator. Only an HTTP 200 whose body also carries code 200 goes on to clear the
 * stored login, auth token and cached name, email and phone, reset the cart and instruction
 * preferences, broadcast pushNotification, refresh the fragment's views and call the host
 * HomeActivity's onResume. Every AppPreferences call is preceded by the same lazy setup of the
 * shared preferences and editor, so whichever call runs first initializes them.
 */
package app.profile.callback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.model.status.StatusResponse;
import app.network.auth.UserLoginInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutCallback implements Callback<StatusResponse> {
    /**
     * Fragment whose context, activity and views the success path uses. It must still be attached
     * when a successful reply arrives, because several steps assert a non-null context or
     * activity.
     */
    public final ProfileFragment fragment;

    public LogoutCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A failure leaves the stored login untouched; only the loading indicator is cleared.
        AppUtils.INSTANCE.hideLoading();
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Hidden before anything else so the indicator goes away even when handling stops early.
        AppUtils.INSTANCE.hideLoading();
        // Context is read before the status check, so a detached fragment ends handling for any
        // reply, not only a successful one.
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context.getResources().getString(R.string.Something_went_wrong_Try_again_later
                          ),
            "context!!.resources.getS…nt_wrong_Try_again_later)");
        // Both the HTTP status and the body's own code must be 200. For example, HTTP 200 with
        // body code 401 skips every step below, and so does a null body.
        if (response.code() == 200) {
            StatusResponse body = response.body();
            if (response.isSuccessful() && body != null && body.code == 200) {
                ProfileFragment profileFragment = this.fragment;
                Context context2 = profileFragment.getContext();
                Intrinsics.checkNotNull(context2);
                Intrinsics.checkNotNullExpressionValue(context2, "context!!");
                Intrinsics.checkNotNullParameter(context2, "context");
                // Opens the app-wide preferences file, named after the package and in private
                // mode, and caches its editor if not done yet. The same guard comes before each
                // AppPreferences call below, so the order of those calls can change without
                // leaving the preferences null.
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences =
                        context2.getSharedPreferences(context2.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences preferences = AppPreferences.preferences;
                    Intrinsics.checkNotNull(preferences);
                    AppPreferences.editor = preferences.edit();
                }
                // The login record is cleared before the auth token, and both go through the
                // shared instance the guard prepared.
                AppPreferences.instance.clearUserLogin();
                ProfileFragment profileFragment2 = this.fragment;
                Context context3 = profileFragment2.getContext();
                Intrinsics.checkNotNull(context3);
                Intrinsics.checkNotNullExpressionValue(context3, "context!!");
                Intrinsics.checkNotNullParameter(context3, "context");
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences =
                        context3.getSharedPreferences(context3.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences preferences2 = AppPreferences.preferences;
                    Intrinsics.checkNotNull(preferences2);
                    AppPreferences.editor = preferences2.edit();
                }
                AppPreferences.instance.clearUserAuthToken();
                // The cached profile fields are reset to empty strings rather than null.
                AppUtils.INSTANCE.setUserName("");
                AppUtils.INSTANCE.setUserEmail("");
                AppUtils.INSTANCE.setUserPhone("");
                // A local broadcast with action pushNotification signals receivers in this
                // process. It needs the activity, which must be non-null here.
                Intent intent = new Intent("pushNotification");
                FragmentActivity activity = this.fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                // initViews runs before updateUserInfo, so the rebuilt views then show the
                // now-cleared user data.
                this.fragment.initViews();
                this.fragment.updateUserInfo();
                // A newly constructed UserLoginInfo, with no fields set here, is saved through
                // both save methods and overwrites the earlier login checks.
                UserLoginInfo userLoginInfo = new UserLoginInfo();
                ProfileFragment profileFragment3 = this.fragment;
                Context context4 = profileFragment3.getContext();
                Intrinsics.checkNotNull(context4);
                Intrinsics.checkNotNullExpressionValue(context4, "context!!");
                Intrinsics.checkNotNullParameter(context4, "context");
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences =
                        context4.getSharedPreferences(context4.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences preferences3 = AppPreferences.preferences;
                    Intrinsics.checkNotNull(preferences3);
                    AppPreferences.editor = preferences3.edit();
                }
                AppPreferences.instance.saveUserLoginCheck(userLoginInfo);
                UserLoginInfo userLoginInfo2 = new UserLoginInfo();
                ProfileFragment profileFragment4 = this.fragment;
                Context context5 = profileFragment4.getContext();
                Intrinsics.checkNotNull(context5);
                Intrinsics.checkNotNullExpressionValue(context5, "context!!");
                Intrinsics.checkNotNullParameter(context5, "context");
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences =
                        context5.getSharedPreferences(context5.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences preferences4 = AppPreferences.preferences;
                    Intrinsics.checkNotNull(preferences4);
                    AppPreferences.editor = preferences4.edit();
                }
                AppPreferences.instance.saveUserLoginCheckNew(userLoginInfo2);
                ProfileFragment profileFragment5 = this.fragment;
                // Cart cleanup is best effort: any exception, including the NullPointerException
                // from a missing activity, is swallowed and the remaining logout steps still run.
                try {
                    FragmentActivity activity2 = profileFragment5.getActivity();
                    Intrinsics.checkNotNull(activity2);
                    // Sets the three cart entries in the DashBoardCart file to null. commit writes
                    // synchronously before the next file is touched.
                    SharedPreferences.Editor cartEditor = activity2.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
                                                        .edit();
                    Intrinsics.checkNotNullExpressionValue(cartEditor, "activity!!.getSharedPref…                 ).edit()");
                    cartEditor.putString("cartItemList", null);
                    cartEditor.putString("restaurantData", null);
                    cartEditor.putString("restaurentresult", null);
                    cartEditor.commit();
                    FragmentActivity activity3 = profileFragment5.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    SharedPreferences.Editor instructionEditor =
                        activity3.getSharedPreferences("Spacialinstruction", Context.MODE_PRIVATE)
                            .edit();
                    Intrinsics.checkNotNullExpressionValue(instructionEditor, "activity!!.getSharedPref…                 ).edit()");
                    // The special-instruction and tip entries are set to empty strings, not
                    // removed.
                    instructionEditor.putString("spacialins", "");
                    instructionEditor.putString("cartTipData", "");
                    instructionEditor.commit();
                    AppUtils appUtils = AppUtils.INSTANCE;
                    FragmentActivity activity4 = profileFragment5.getActivity();
                    Intrinsics.checkNotNull(activity4);
                    Intrinsics.checkNotNullExpressionValue(activity4, "activity!!");
                    // clearCartData runs last, after both preference files have been reset.
                    appUtils.clearCartData(activity4);
                } catch (Exception ignored) {
                }
                FragmentActivity hostActivity = this.fragment.getActivity();
                // Any host that is not a HomeActivity becomes null and checkNotNull then throws,
                // so this path requires the fragment to live in HomeActivity.
                if (!(hostActivity instanceof HomeActivity)) {
                    hostActivity = null;
                }
                HomeActivity homeActivity = (HomeActivity) hostActivity;
                Intrinsics.checkNotNull(homeActivity);
                // Calling onResume directly reruns the activity's resume logic without an actual
                // lifecycle change.
                homeActivity.onResume();
            }
        }
    }
}
