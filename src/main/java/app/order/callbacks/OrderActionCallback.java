package app.order.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.order.model2.StatusResponse;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Result of an order action on the status screen. Success shows the server message and refreshes
 * the screen; anything else shows a retry toast.
 */
public final class OrderActionCallback implements f_2<StatusResponse> {
    public final OrderStatus_Activity activity;

    public OrderActionCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(d_2<StatusResponse> call, c0<StatusResponse> response) {
        AppUtils.Companion.hideLoader();
        // No code inside the body is checked here, so any reply passing this check counts as
        // success and triggers a refresh.
        if (response.b() != 200) {
            ToastHelper.ToastUtil.showToast(activity, activity.getString(R.string.please_try_again));
        } else {
            ToastHelper.ToastUtil.showToast(activity, response.b.message);
            OrderStatus_Activity.refreshOrderStatus(activity);
        }
    }

    @Override
    public void c(d_2<StatusResponse> call, Throwable throwable) {
        AppUtils.Companion.hideLoader();
        ToastHelper.ToastUtil.showToast(activity, activity.getString(R.string.please_try_again));
    }
}
