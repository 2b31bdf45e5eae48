/*
 * Opens the order details screen for one row of the host fragment's order list once the server
 * confirms the request. The row is picked by the position captured at construction and serialized
 * to JSON with Gson. It is passed as an intent extra together with the body's data. Any other
 * reply, or a network failure, shows a generic error toast.
 */
package app.orders.history;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.order.model.OrderDetails;
import app.payment.model.DataResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OpenOrderDetailsCallback implements Callback<DataResponse> {
    public final OrderHistoryFragment host;
    /**
     * Index into host.orders. When the reply arrives the list must be non-null and still hold this
     * index, or get throws.
     */
    public final int position;
    
    public OpenOrderDetailsCallback(OrderHistoryFragment host, int position) {
        this.host = host;
        this.position = position;
    }
    
    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        
        AppUtils.INSTANCE.hideProgress();
        
        // Both the HTTP code and the body's statusCode must be 200. HTTP 200 with statusCode 404,
        // or with a null statusCode, falls through to the toast below.
        if (response.code() == 200) {
            // An empty 200 body throws here instead of reaching the error toast.
            Intrinsics.checkNotNull(response.body());
            Integer statusCode = response.body().statusCode;
            if (statusCode != null && statusCode.intValue() == 200) {
                Gson gson = new Gson();
                ArrayList<OrderDetails> orders = host.orders;
                Intrinsics.checkNotNull(orders);
                // The order travels as a JSON string under OrderData so the details screen can
                // rebuild it. placeOrderData carries the server's data object alongside it.
                String order = gson.toJson(orders.get(position));
                Intent intent = new Intent(host.getContext(), ViewOrderDetails.class);
                intent.putExtra("OrderData", order);
                Intrinsics.checkNotNull(response.body());
                intent.putExtra("placeOrderData", response.body().data);
                Context context = host.getContext();
                Intrinsics.checkNotNull(context);
                context.startActivity(intent);
                // Returning here keeps the error toast below for replies that failed the checks
                // above.
                return;
            }
        }
        
        String errorMessage = host.getResources().getString(com.welmeto.ordering.R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "getResources()\n         …nt_wrong_Try_again_later)");
        FragmentActivity activity = host.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ToastHelper.ToastUtil.showToast(activity, errorMessage);
    }
    
    @Override
    public void onFailure(Call<DataResponse> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        
        String errorMessage = host.getResources().getString(com.welmeto.ordering.R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "getResources()\n         …nt_wrong_Try_again_later)");
        FragmentActivity activity = host.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ToastHelper.ToastUtil.showToast(activity, errorMessage);
        // Here the progress indicator is hidden after the toast, so a null activity makes
        // checkNotNull throw before this line runs.
        AppUtils.INSTANCE.hideProgress();
    }
}
