/*
 * Handles the reply to a cancel request sent from RalleNixHistoryFragment. Both callbacks dismiss
 * the progress indicator and stop quietly once the fragment has no activity. A 200 reply shows the
 * body's message as a toast and calls setUpOrderList, any other code shows please_try_again, and a
 * failed call shows Something_went_wrong_Try_again_later.
 */
package app.rallenix.history;

import androidx.fragment.app.FragmentActivity;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.order.model2.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles a cancel request from the history list. On success it shows the server's message and
 * reloads the order list; otherwise it shows a retry toast.
 */
public final class CancelOrderCallback implements Callback<StatusResponse> {
    public final RalleNixHistoryFragment fragment;

    public CancelOrderCallback(RalleNixHistoryFragment ralleNixHistoryFragment) {
        this.fragment = ralleNixHistoryFragment;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Progress is dismissed before the attachment check, so it goes away even when the
        // fragment is detached.
        AppUtils.INSTANCE.dismissProgress();
        if (this.fragment.getActivity() == null) {
            return;
        }
        // Only response.code() == 200 counts as success. The body is then required non-null, and its
        // message is toasted.
        if (response.code() == 200) {
            ToastHelper toastUtil = ToastHelper.ToastUtil;
            FragmentActivity activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            StatusResponse statusResponse = response.body();
            // A 200 reply with an empty body throws here, before the toast and before the reload.
            Intrinsics.checkNotNull(statusResponse);
            toastUtil.showToast(activity, statusResponse.message);
            // The reload comes after the toast, so the list reflects the cancellation.
            this.fragment.setUpOrderList();
            return;
        }
        // Any code other than 200, such as 400 or 500, ends here, and the body is never read.
        ToastHelper toastUtil2 = ToastHelper.ToastUtil;
        FragmentActivity activity2 = this.fragment.getActivity();
        Intrinsics.checkNotNull(activity2);
        Intrinsics.checkNotNullExpressionValue(activity2, "activity!!");
        toastUtil2.showToast(activity2, this.fragment.getString(R.string.please_try_again));
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        if (this.fragment.getActivity() == null) {
            // A detached fragment only dismisses progress. When attached, the dismiss comes after
            // the toast, which is the opposite order to onResponse.
            AppUtils.INSTANCE.dismissProgress();
            return;
        }
        // The text is looked up only after the attachment check above has passed.
        String string = this.fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(string, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        ToastHelper toastUtil = ToastHelper.ToastUtil;
        FragmentActivity activity = this.fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        toastUtil.showToast(activity, string);
        AppUtils.INSTANCE.dismissProgress();
    }
}
