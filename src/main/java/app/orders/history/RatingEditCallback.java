/*
 * Sorts the reply to a rating submission from RatingCustomizeSheet into a success and three error
 * outcomes. A 200 reply whose body code is also 200 clears the saved rating details, shows a
 * success toast, sets submit loading and leaves the screen, restarting through SplashActivity when
 * appclose is "1" and going back otherwise. A null body, another body code, another HTTP code and
 * a network failure all show the same generic dialog and clear submit loading. No exception is
 * caught here, and each null context or activity check throws a NullPointerException, so the sheet
 * must be attached.
 */
package app.orders.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;

import app.model.response.OrderResponse;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the result of a submission from the rating sheet.
 */
public final class RatingEditCallback implements Callback<OrderResponse> {
    /**
     * The sheet supplies the context, activity, resources and setSubmitLoading for every branch,
     * read when the reply arrives rather than when the call was made.
     */
    public final RatingCustomizeSheet fragment;

    public RatingEditCallback(RatingCustomizeSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(call, "call");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
        // The context is needed only for the error message, yet it is checked before any branch,
        // so a detached sheet throws even on success.
        Context context = this.fragment.getContext();
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        String errorMessage = context.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(errorMessage, "context!!.resources\n    …nt_wrong_Try_again_later)");
        // Only the HTTP code is tested here. The body and its own code are tested inside.
        if (response.code() == 200) {
            OrderResponse orderOrderNotificationResponseObj = response.body();
            // isSuccessful holds for every 200, so in effect this branch is the null-body case.
            if (!response.isSuccessful() || orderOrderNotificationResponseObj == null) {
                AppUtils appUtils = AppUtils.INSTANCE;
                String okText = (String) this.fragment.getResources().getText(R.string.OK);
                FragmentActivity activity = this.fragment.getActivity();
                if (activity == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                appUtils.showCommonDialog("", errorMessage, okText, activity, true);
                this.fragment.setSubmitLoading(false);
            } else if (orderOrderNotificationResponseObj.code == null || orderOrderNotificationResponseObj.code.intValue() != 200) {
                AppUtils appUtils2 = AppUtils.INSTANCE;
                String okText = (String) this.fragment.getResources().getText(R.string.OK);
                FragmentActivity activity = this.fragment.getActivity();
                if (activity == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                appUtils2.showCommonDialog("", errorMessage, okText, activity, true);
                this.fragment.setSubmitLoading(false);
            } else {
                Context activityContext = this.fragment.getActivity();
                if (activityContext == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activityContext, "activity!!");
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activityContext, "context");
                // Opens the app's shared preferences on first use before clearing the stored value
                if (AppPreferences.preferences == null) {
                    SharedPreferences sharedPreferences = activityContext.getSharedPreferences(activityContext.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = sharedPreferences;
                    if (sharedPreferences == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    AppPreferences.editor = sharedPreferences.edit();
                }
                // Cleared before the message is checked, so a body with code 200 and no message
                // still loses the saved details and then throws at the null check.
                AppPreferences.INSTANCE.saveRatingDetails(null);
                String message = orderOrderNotificationResponseObj.message;
                if (message == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                // Loading is set rather than cleared on success, as the screen closes next.
                this.fragment.setSubmitLoading(true);
                ToastHelper toastHelper = ToastHelper.ToastUtil;
                FragmentActivity activity = this.fragment.getActivity();
                if (activity == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                toastHelper.showSuccessToast(activity, message);
                Activity hostActivity = this.fragment.getActivity();
                if (hostActivity == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                // A missing appclose extra and any value other than "1" both fall through to the
                // back navigation.
                if (hostActivity.getIntent().getStringExtra("appclose") != null) {
                    Activity closingActivity = this.fragment.getActivity();
                    if (closingActivity == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    if (kotlin.jvm.internal.Intrinsics.areEqual(closingActivity.getIntent().getStringExtra("appclose"), "1")) {
                        Activity finishingActivity = this.fragment.getActivity();
                        if (finishingActivity == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }
                        finishingActivity.finish();
                        Intent intent = new Intent(this.fragment.getContext(), SplashActivity.class);
                        Activity launchingActivity = this.fragment.getActivity();
                        if (launchingActivity == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }
                        launchingActivity.startActivity(intent);
                        Activity launchedFromActivity = this.fragment.getActivity();
                        if (launchedFromActivity == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }
                        launchedFromActivity.finish();
                        // Returns so that the back navigation below does not also run after the
                        // restart.
                        return;
                    }
                }
                Activity backActivity = this.fragment.getActivity();
                if (backActivity == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                backActivity.onBackPressed();
            }
        } else {
            // This branch checks for a null activity instead of throwing, so a detached sheet
            // shows no dialog but loading is still cleared.
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                AppUtils.INSTANCE.showCommonDialog("", errorMessage, (String) activity.getResources().getText(R.string.OK), activity, true);
            }
            this.fragment.setSubmitLoading(false);
        }
    }

    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(call, "call");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
        // Cleared first and unconditionally. The dialog only appears when the sheet is still
        // attached.
        this.fragment.setSubmitLoading(false);
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            String errorMessage = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            AppUtils.INSTANCE.showCommonDialog("", errorMessage, (String) activity.getResources().getText(R.string.OK), activity, true);
        }
    }
}
