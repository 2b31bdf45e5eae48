/*
 * Reports the result of a StatusResponse request from the order history screen. On HTTP 200 it
 * toasts the server's message and reloads the history. Any other code toasts a retry prompt, and a
 * transport failure toasts a generic error.
 */
package app.orders.history;

import androidx.fragment.app.FragmentActivity;

import app.order.model2.StatusResponse;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseToastCallback implements Callback<StatusResponse> {
    public final OrderHistoryFragment host;
    
    public ResponseToastCallback(OrderHistoryFragment host) { this.host = host; }
    
    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        
        AppUtils.INSTANCE.hideProgress();
        
        // Only the HTTP code decides this branch, and only the body's message is read. An empty
        // 200 body makes checkNotNull throw.
        if (response.code() == 200) {
            FragmentActivity activity = host.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            Intrinsics.checkNotNull(response.body());
            ToastHelper.ToastUtil.showToast(activity, response.body().message);
            // The history is reloaded only on success, after the toast has been shown.
            host.loadOrderHistory();
        } else {
            FragmentActivity activity = host.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            ToastHelper.ToastUtil.showToast(activity, host.getString(com.welmeto.ordering.R.string.please_try_again));
        }
    }
    
    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        
        String errorMessage = host.getResources().getString(com.welmeto.ordering.R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "getResources()\n         …nt_wrong_Try_again_later)");
        
        FragmentActivity activity = host.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ToastHelper.ToastUtil.showToast(activity, errorMessage);
        // Progress is hidden last here, after the activity lookup, which throws if the fragment is
        // detached.
        AppUtils.INSTANCE.hideProgress();
    }
}
