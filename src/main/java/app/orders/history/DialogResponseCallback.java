/*
 * Handles an OrderResponse reply for the rating sheet. The progress indicator is hidden first.
 * Then the HTTP code and the body's own code field choose between leaving the screen and showing
 * an error dialog. A transport failure finishes the whole activity instead.
 */
package app.orders.history;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.model.response.OrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Goes back once the request succeeds; otherwise shows an error dialog.
 */
public final class DialogResponseCallback implements Callback<OrderResponse> {
    /**
     * The sheet that started the request. Its context, resources and activity are looked up only
     * when the reply arrives, so it may be detached by then.
     */
    public final RatingCustomizeSheet fragment;

    public DialogResponseCallback(RatingCustomizeSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(call, "call");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
        // Hidden before anything else, so the spinner is dismissed on every path, including the
        // paths that throw.
        AppUtils.INSTANCE.hideProgress();
        try {
            // A null context makes throwNpe throw, and the empty catch below swallows it. A
            // detached sheet therefore gets no dialog and no navigation.
            Context context = this.fragment.getContext();
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }
            String errorMessage = context.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(errorMessage, "context!!.resources\n    …nt_wrong_Try_again_later)");
            // Any HTTP code other than 200 skips every branch, so the user sees neither a dialog
            // nor a change of screen.
            if (response.code() == 200) {
                OrderResponse orderOrderNotificationResponseObj = response.body();
                // With HTTP 200, isSuccessful is already true, so this branch runs only when the
                // body is missing.
                if (!response.isSuccessful() || orderOrderNotificationResponseObj == null) {
                    AppUtils appUtils = AppUtils.INSTANCE;
                    String okText = (String) this.fragment.getResources().getText(R.string.OK);
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    appUtils.showCommonDialog("", errorMessage, okText, activity, true);
                } else if (orderOrderNotificationResponseObj.code == null || orderOrderNotificationResponseObj.code.intValue() != 200 || response.body() == null) {
                    // Reached when the body exists but its own code is missing or not 200. For
                    // example, HTTP 200 carrying code 500 shows the same generic error dialog.
                    AppUtils appUtils2 = AppUtils.INSTANCE;
                    String okText = (String) this.fragment.getResources().getText(R.string.OK);
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    appUtils2.showCommonDialog("", errorMessage, okText, activity, true);
                } else {
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    // Both codes were 200, so the activity handles back as if the user had pressed
                    // it, which leaves the rating screen.
                    activity.onBackPressed();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(call, "call");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
        AppUtils.INSTANCE.hideProgress();
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        // A network or parsing failure ends the host activity rather than showing a dialog. If the
        // sheet is detached, throwNpe above throws first.
        activity.finish();
    }
}
