/*
 * Handles the server reply to an order action sent from the order status screen. Only the HTTP
 * status is checked. On 200 the server's message is shown and the order is reloaded with the
 * current payment details. Any other status, or a network failure, shows a generic retry toast.
 * The loader is hidden in every path.
 */
package app.order.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.order.model2.StatusResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class OrderActionCallback implements Callback<StatusResponse> {
    public final OrderStatus_Activity activity;

    public OrderActionCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        if (response.code() != 200) {
            ToastHelper.ToastUtil.showToast(activity, activity.getString(R.string.please_try_again));
        } else {
            ToastHelper.ToastUtil.showToast(activity, response.body().message);
            activity.refreshOrder(activity.getPaymentDetails(), false);
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable throwable) {
        AppUtils.INSTANCE.hideLoader();
        ToastHelper.ToastUtil.showToast(activity, activity.getString(R.string.please_try_again));
    }
}
