/*
 * Handles a StatusResponse reply for ProfileFragment. Both callbacks hide the loader first, and
 * only an accepted reply goes further. The success path shows the message as a toast. In the
 * package-named preferences, reached through the static AppPreferences editor, it removes the
 * login object and auth token and resets the skip flag. It then blanks the cached profile fields
 * in AppUtils, empties two cart preference files and AppUtils' cart data, and starts
 * PhoneVerificationActivity. Each step reads the fragment's context or activity again instead of
 * keeping one reference.
 */
package app.profile.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply that ends the session. On an accepted reply it shows the server message, wipes
 * stored login state and cart data, and opens PhoneVerificationActivity.
 */
public final class DeleteAccountCallback implements Callback<StatusResponse> {
    /**
     * The fragment is queried at every step, so whether it is attached at that moment decides
     * whether getActivity and getContext return null.
     */
    public final ProfileFragment fragment;

    public DeleteAccountCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // On failure no message is shown; the loader is the only thing that changes.
        AppUtils.INSTANCE.hideLoading();
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The loader is hidden before any check, so it is gone even when the reply is rejected.
        AppUtils.INSTANCE.hideLoading();
        // All four must hold: HTTP 200, isSuccessful, a body, and body code 200. Otherwise nothing
        // happens beyond hiding the loader.
        if (response.code() == 200) {
            StatusResponse body = response.body();
            if (!response.isSuccessful() || body == null || body.code != 200) {
                return;
            }
            ToastHelper toastUtil = ToastHelper.ToastUtil;
            // Everything up to the try block needs the fragment to be attached. If it has been
            // detached, nothing more is done.
            FragmentActivity activity = this.fragment.getActivity();
            if (activity == null) {
                return;
            }
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            // body was found non-null above, and Retrofit's body() returns the same object on
            // every call, so the null test in this argument always takes the message branch.
            toastUtil.showToast((Context) activity,
                (String) (response.body() ==
                    null ? null
                    : ((StatusResponse) response.body()).message));
            ProfileFragment profileFragment = this.fragment;
            // getContext must be non-null here, or checkNotNull throws. That would leave the toast
            // shown but no preference cleared.
            Context context = profileFragment.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            Intrinsics.checkNotNullParameter(context, "context");
            // The shared preferences and editor are built on first use. Later blocks of this shape
            // find them already set and go straight to the editor.
            if (AppPreferences.preferences == null) {
                // preferences and editor are static fields, so whichever caller sets them first
                // decides the file that every later AppPreferences user writes to.
                AppPreferences.preferences =
                    context.getSharedPreferences(context.getPackageName(), 0);
                SharedPreferences preferences = AppPreferences.preferences;
                Intrinsics.checkNotNull(preferences);
                AppPreferences.editor = preferences.edit();
            }
            SharedPreferences.Editor editor = AppPreferences.editor;
            Intrinsics.checkNotNull(editor);
            // The login object, auth token and skip flag are each committed before the next step.
            // All three are committed before the verification screen starts.
            editor.remove("USER_LOGIN_OBJ");
            SharedPreferences.Editor editor2 = AppPreferences.editor;
            Intrinsics.checkNotNull(editor2);
            // commit writes to disk at once and returns a boolean, which is ignored here.
            editor2.commit();
            ProfileFragment profileFragment2 = this.fragment;
            Context context2 = profileFragment2.getContext();
            Intrinsics.checkNotNull(context2);
            Intrinsics.checkNotNullExpressionValue(context2, "context!!");
            Intrinsics.checkNotNullParameter(context2, "context");
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences =
                    context2.getSharedPreferences(context2.getPackageName(), 0);
                SharedPreferences preferences2 = AppPreferences.preferences;
                Intrinsics.checkNotNull(preferences2);
                AppPreferences.editor = preferences2.edit();
            }
            SharedPreferences.Editor editor3 = AppPreferences.editor;
            Intrinsics.checkNotNull(editor3);
            // The same shared editor instance is reused. Any change another caller has queued on
            // it without committing is written together with this removal.
            editor3.remove("USER_AUTH_TOKEN");
            SharedPreferences.Editor editor4 = AppPreferences.editor;
            Intrinsics.checkNotNull(editor4);
            editor4.commit();
            ProfileFragment profileFragment3 = this.fragment;
            // This step uses getActivity instead of getContext, but only as a Context.
            Context activity2 = profileFragment3.getActivity();
            Intrinsics.checkNotNull(activity2);
            Intrinsics.checkNotNullExpressionValue(activity2, "activity!!");
            Intrinsics.checkNotNullParameter(activity2, "context");
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences =
                    activity2.getSharedPreferences(activity2.getPackageName(), 0);
                SharedPreferences preferences3 = AppPreferences.preferences;
                Intrinsics.checkNotNull(preferences3);
                AppPreferences.editor = preferences3.edit();
            }
            SharedPreferences.Editor editor5 = AppPreferences.editor;
            Intrinsics.checkNotNull(editor5);
            // The key is set to false rather than removed, so it still exists afterwards.
            editor5.putBoolean("USER_LOGIN_SKIP", false);
            SharedPreferences.Editor editor6 = AppPreferences.editor;
            Intrinsics.checkNotNull(editor6);
            editor6.commit();
            // The cached profile fields are blanked with empty strings, not null.
            AppUtils.INSTANCE.setUserName("");
            AppUtils.INSTANCE.setUserEmail("");
            AppUtils.INSTANCE.setUserPhone("");
            AppUtils.INSTANCE.setUserImage("");
            ProfileFragment profileFragment4 = this.fragment;
            // Any exception from here on is swallowed. The stores may be left partly cleared, and
            // no screen is opened.
            try {
                FragmentActivity activity3 = profileFragment4.getActivity();
                Intrinsics.checkNotNull(activity3);
                // DashBoardCart and Spacialinstruction are separate files from the one above. They
                // are opened directly from the activity, not through AppPreferences.
                SharedPreferences.Editor edit = activity3.getSharedPreferences("DashBoardCart", 0)
                                                    .edit();
                Intrinsics.checkNotNullExpressionValue(edit, "activity!!.getSharedPref…\n                ).edit()");
                // A null value removes the key, so these three entries disappear. The two
                // Spacialinstruction entries are kept as empty strings instead.
                edit.putString("cartItemList", (String) null);
                edit.putString("restaurantData", (String) null);
                edit.putString("restaurentresult", (String) null);
                // Each file is committed on its own. A throw after this commit leaves
                // DashBoardCart cleared but Spacialinstruction untouched.
                edit.commit();
                Context activity4 = profileFragment4.getActivity();
                Intrinsics.checkNotNull(activity4);
                Context context3 = activity4;
                SharedPreferences.Editor edit2 = context3
                                                     .getSharedPreferences(
                                                         "Spacialinstruction", 0
                                                     )
                                                     .edit();
                Intrinsics.checkNotNullExpressionValue(edit2, "activity!!.getSharedPref…\n                ).edit()");
                edit2.putString("spacialins", "");
                edit2.putString("cartTipData", "");
                edit2.commit();
                AppUtils appUtils = AppUtils.INSTANCE;
                FragmentActivity activity5 = profileFragment4.getActivity();
                Intrinsics.checkNotNull(activity5);
                Intrinsics.checkNotNullExpressionValue(activity5, "activity!!");
                // clearCartData runs only if every earlier step in the block succeeded, so it is
                // the last of the three cart clears.
                appUtils.clearCartData(activity5);
                FragmentActivity activity6 = profileFragment4.getActivity();
                Intrinsics.checkNotNull(activity6);
                Context context4 = activity6;
                // The screen is started from the fragment's activity with these extras. That
                // activity is not finished here.
                Intent intent = new Intent(context4, PhoneVerificationActivity.class);
                intent.putExtra("FromSplash", true);
                // Extras are looked up by exact key, so "FromSplash" and "TokenExperie" must keep
                // this spelling.
                intent.putExtra("TokenExperie", "1");
                // setFlags replaces any flags already set on the intent.
                intent.setFlags(268435456);
                Activity activity7 = profileFragment4.getActivity();
                Intrinsics.checkNotNull(activity7);
                activity7.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
