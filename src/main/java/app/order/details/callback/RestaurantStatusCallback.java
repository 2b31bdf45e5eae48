/*
 * Checks whether the restaurant is open at the scheduled slot and, when it is, goes straight on to
 * placing the order. A reply with HTTP 200, body code 200 and result status "1" builds a
 * RestApiService from RetrofitProvider. It stores the place-order call in the screen's pendingCall
 * and enqueues it with OrderActionCallback, which ends the flow. Any other status shows a closed
 * message naming the shop. Other codes and failures show the generic retry text in the min-order
 * dialog.
 */
package app.order.details.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import app.imagepicker.AppUtils;
import app.network.auth.RetrofitProvider;
import app.api.RestApiService;
import app.payment.model.DataResponse;
import app.restaurant.schedule.slots.OrderSlotResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class RestaurantStatusCallback implements Callback<OrderSlotResponse> {

    public final ViewOrderDetails orderDetails;

    public RestaurantStatusCallback(ViewOrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onResponse(Call<OrderSlotResponse> call, Response<OrderSlotResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        // The generic text is the default; only the closed-shop branch replaces it before the
        // shared dialog call at the end.
        String message = app.ui.helpers.AppUtils.getViewOrderDetailsString(this.orderDetails, R.string.Something_went_wrong_Try_again_later, "getResources()\n         …nt_wrong_Try_again_later)");
        if (response.code() == 200) {
            Object body = response.body();
            Intrinsics.checkNotNull(body);
            if (((OrderSlotResponse) body).code == 200) {
                Object body2 = response.body();
                Intrinsics.checkNotNull(body2);
                OrderSlotResponse.OrderStatus result = ((OrderSlotResponse) body2).result;
                Intrinsics.checkNotNull(result);
                String status = result.status;
                Intrinsics.checkNotNull(status);
                // Restaurant is open at the scheduled time: place the order
                if (status.equals("1")) {
                    ViewOrderDetails orderDetails = this.orderDetails;
                    String orderIdStr = orderDetails.orderId;
                    if (orderDetails == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(orderIdStr, "orderId");
                    Intrinsics.checkNotNullParameter("2", "requestType");
                    // Progress is shown again because it was hidden at the start of this method;
                    // OrderActionCallback hides it when the place-order reply arrives.
                    AppUtils.INSTANCE.showProgress(orderDetails);
                    Retrofit retrofit = RetrofitProvider.instance.getRetrofit(orderDetails.getApplicationContext());
                    Intrinsics.checkNotNull(retrofit);
                    Object create = retrofit.create(RestApiService.class);
                    Intrinsics.checkNotNullExpressionValue(create, "ApiHeaderClient.client(a…ApiInterface::class.java)");
                    // The order id is sent with request type "2", and the call is kept on the
                    // screen in pendingCall before it is enqueued.
                    orderDetails.pendingCall = ((RestApiService) create).getRequestPlaceOrderList(orderIdStr, "2");
                    Call<DataResponse> call2 = orderDetails.pendingCall;
                    Intrinsics.checkNotNull(call2);
                    call2.enqueue(new OrderActionCallback(orderDetails));
                    // Returning skips the min-order dialog; OrderActionCallback reports the result
                    // instead.
                    return;
                }
                // Any status other than "1", including an empty one, replaces the generic text
                // with a closed message built around shopName.
                message = app.ui.helpers.AppUtils.appendTwoStrings(app.ui.helpers.AppUtils.newBuilderFromString("Closed  Oops ! "), this.orderDetails.shopName, " is closed at your scheduled time.");
            }
        }
        // Reached for the closed case, for non-200 HTTP codes and for bodies whose code is not
        // 200.
        this.orderDetails.showMinOrderDialog(this.orderDetails, message);
    }

    @Override
    public void onFailure(Call<OrderSlotResponse> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        String message = app.ui.helpers.AppUtils.getViewOrderDetailsString(this.orderDetails, R.string.Something_went_wrong_Try_again_later, "getResources()\n         …nt_wrong_Try_again_later)");
        this.orderDetails.showMinOrderDialog(this.orderDetails, message);
        AppUtils.INSTANCE.hideProgress();
    }
}
