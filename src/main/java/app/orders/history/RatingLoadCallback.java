/*
 * Copies the first order history result into a fresh OrderDetails on the sheet, along with its
 * service type, then calls bindOrderDetails. On every reply the loading view is swapped for the
 * customize view first. The stored total depends on isOnlinePayment: when it returns true,
 * adjustmentAmount is added or subtracted according to adjustmentSign. Every failed path,
 * including any thrown exception, finishes the host activity when one is attached.
 */
package app.orders.history;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welmeto.ordering.R;

import app.order.model.OrderDetails;
import app.ride.model3.OrderHistoryResponse;
import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the rating sheet's order from the loaded order history; closes the screen when loading fails.
 */
public final class RatingLoadCallback implements Callback<OrderHistoryResponse> {
    /**
     * The sheet whose order and serviceType fields this callback overwrites before it calls
     * bindOrderDetails.
     */
    public final RatingCustomizeSheet fragment;

    public RatingLoadCallback(RatingCustomizeSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(call, "call");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
        AppUtils.INSTANCE.hideProgress();
        try {
            // requireView throws if the sheet no longer has a view, and the outer catch then
            // finishes the activity.
            this.fragment.requireView().findViewById(ViewIds.ratingDialogLoading).setVisibility(View.GONE);
            this.fragment.requireView().findViewById(ViewIds.customize).setVisibility(View.VISIBLE);
            Context context = this.fragment.getContext();
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }
            String errorMessage = context.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(errorMessage, "context!!.resources\n    …nt_wrong_Try_again_later)");
            if (response.code() == 200) {
                OrderHistoryResponse orderOrderNotificationResponseObj = response.body();
                // HTTP 200 already makes isSuccessful true, so this branch runs only when the body
                // is missing.
                if (!response.isSuccessful() || orderOrderNotificationResponseObj == null) {
                    Activity activity = this.fragment.getActivity();
                    if (activity == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    activity.finish();
                } else if (orderOrderNotificationResponseObj.statusCode == 200 && response.body() != null) {
                    // Reached when the body's statusCode is 200. results must be non-null and
                    // non-empty: a null list throws via throwNpe and an empty one makes get(0)
                    // throw. Both end in the outer catch, which finishes the activity.
                    ArrayList<OrderHistoryResponse.OrderDetails> resultList = orderOrderNotificationResponseObj.results;
                    if (resultList == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    OrderHistoryResponse.OrderDetails firstResult = resultList.get(0);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(firstResult, "result.result!!.get(0)");
                    OrderHistoryResponse.OrderDetails orderItem = firstResult;
                    // A new object replaces any earlier order on the sheet, so only the fields
                    // copied below are set on it.
                    this.fragment.order = new OrderDetails();
                    OrderDetails orderDetails = this.fragment.order;
                    if (orderDetails == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    orderDetails.orderId = orderItem.orderId;
                    OrderDetails orderDetails2 = this.fragment.order;
                    if (orderDetails2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    orderDetails2.restaurantName = orderItem.restaurantName;
                    OrderDetails orderDetails3 = this.fragment.order;
                    if (orderDetails3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    orderDetails3.restaurantImage = orderItem.restaurantImage;
                    RatingCustomizeSheet sheet = this.fragment;
                    String serviceType = orderItem.deliveryPickupTypes;
                    // A null deliveryPickupTypes throws here. That aborts the whole reply into the
                    // activity-finishing catch before serviceType is assigned.
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(serviceType, "<set-?>");
                    sheet.serviceType = serviceType;
                    // Any failure while working out the total, such as a null paymentMethod or
                    // amount text that is not a number, is caught below. The fallback stores the
                    // raw totalAmount.
                    try {
                        RatingCustomizeSheet ratingCustomizeSheet = this.fragment;
                        String adjustmentSign = orderItem.adjustmentSign;
                        String paymentMethod = orderItem.paymentMethod;
                        if (paymentMethod == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }
                        if (!ratingCustomizeSheet.isOnlinePayment(adjustmentSign, paymentMethod)) {
                            OrderDetails orderDetails4 = this.fragment.order;
                            if (orderDetails4 == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                            }
                            // When isOnlinePayment returns false, the server's totalAmount text is
                            // stored unchanged.
                            orderDetails4.totalAmount = orderItem.totalAmount;
                        } else {
                            // Stays 0.0 when adjustmentSign is neither "1" nor "2", so the stored
                            // total becomes "0.0".
                            float totalAmount = 0.0f;
                            if (kotlin.jvm.internal.Intrinsics.areEqual(orderItem.adjustmentSign, "1")) {
                                // Sign "1" adds the adjustment: totalAmount "250.50" with
                                // adjustmentAmount "20" gives 270.5f, stored as "270.5".
                                totalAmount = Float.parseFloat(orderItem.totalAmount) + Float.parseFloat(orderItem.adjustmentAmount);
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(orderItem.adjustmentSign, "2")) {
                                // Sign "2" subtracts it: "250.50" minus "20" gives 230.5f, stored
                                // as "230.5". Other inputs are subject to float rounding.
                                totalAmount = Float.parseFloat(orderItem.totalAmount) - Float.parseFloat(orderItem.adjustmentAmount);
                            }
                            OrderDetails orderDetails5 = this.fragment.order;
                            if (orderDetails5 == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                            }
                            orderDetails5.totalAmount = String.valueOf(totalAmount);
                        }
                    } catch (Exception e) {
                        OrderDetails orderDetails6 = this.fragment.order;
                        if (orderDetails6 == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }
                        // Falls back to the unadjusted server total, which may itself be null.
                        orderDetails6.totalAmount = orderItem.totalAmount;
                    }
                    // Reached only on this path, after order and serviceType have been filled in.
                    this.fragment.bindOrderDetails();
                } else {
                    // The body's statusCode was not 200, so the screen is closed. On a detached
                    // sheet, throwNpe lands in the outer catch instead.
                    Activity activity = this.fragment.getActivity();
                    if (activity == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    activity.finish();
                }
            } else {
                // A non-200 HTTP code closes the screen directly. The null check avoids throwing
                // when the sheet is already detached.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e2) {
            // Catches everything thrown above, including the throwNpe calls, and still tries to
            // close the screen.
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(call, "call");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
        // On a network or conversion failure, hides progress and closes the screen if the sheet is
        // still attached.
        AppUtils.INSTANCE.hideProgress();
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }
}
