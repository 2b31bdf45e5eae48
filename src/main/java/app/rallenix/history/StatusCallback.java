/*
 * Retrofit callback that interprets a payment status check for the history fragment. On HTTP 200
 * with a body statusCode of 200, a status of "authorized" or "CHARGED" reloads the order list and
 * shows the success dialog. Any other status, or a body statusCode other than 200, toasts the
 * body's message. Non-200 responses and network failures toast a generic error. Progress is
 * dismissed first in onResponse and last in onFailure.
 */
package app.rallenix.history;

import androidx.fragment.app.FragmentActivity;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.PaymentStatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class StatusCallback implements Callback<PaymentStatusResponse> {
    public final RalleNixHistoryFragment fragment;

    public StatusCallback(RalleNixHistoryFragment ralleNixHistoryFragment) {
        this.fragment = ralleNixHistoryFragment;
    }

    @Override
    public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {
        String message;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.dismissProgress();
        if (response.code() == 200) {
            PaymentStatusResponse razorpayStatusResponse = response.body();
            // A 200 reply without a body makes checkNotNull throw.
            Intrinsics.checkNotNull(razorpayStatusResponse);
            Integer statusCode = razorpayStatusResponse.statusCode;
            // A null statusCode takes the same path as any non-200 code.
            if (statusCode != null && statusCode.intValue() == 200) {
                PaymentStatusResponse razorpayStatusResponse2 = response.body();
                Intrinsics.checkNotNull(razorpayStatusResponse2);
                PaymentStatusResponse.Result result = razorpayStatusResponse2.result;
                Intrinsics.checkNotNull(result);
                String status = result.razorpayStatusMessage;
                Intrinsics.checkNotNull(status);
                // Comparison is exact and case-sensitive, so "Authorized" falls through to the
                // next check.
                if (status.equals("authorized")) {
                    this.fragment.setUpOrderList();
                    this.fragment.showPaymentSuccessDialog();
                    return;
                }
                PaymentStatusResponse razorpayStatusResponse3 = response.body();
                Intrinsics.checkNotNull(razorpayStatusResponse3);
                PaymentStatusResponse.Result result2 = razorpayStatusResponse3.result;
                Intrinsics.checkNotNull(result2);
                String chargedStatus = result2.razorpayStatusMessage;
                Intrinsics.checkNotNull(chargedStatus);
                // Same outcome as "authorized", checked in uppercase; any other status reaches the
                // message toast below.
                if (chargedStatus.equals("CHARGED")) {
                    this.fragment.setUpOrderList();
                    this.fragment.showPaymentSuccessDialog();
                    return;
                }
                // Both non-success paths reload the body only to read its message, which must be
                // non-null.
                razorpayStatusResponse = response.body();
                Intrinsics.checkNotNull(razorpayStatusResponse);
            } else {
                razorpayStatusResponse = response.body();
                Intrinsics.checkNotNull(razorpayStatusResponse);
            }
            message = razorpayStatusResponse.message;
            Intrinsics.checkNotNull(message);
        } else {
            // Any response.code() other than 200 gets the generic error text.
            message = this.fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            Intrinsics.checkNotNullExpressionValue(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        }
        ToastHelper toastUtil = ToastHelper.ToastUtil;
        // The toast needs an attached activity; checkNotNull throws if the fragment is detached.
        FragmentActivity activity = this.fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        toastUtil.showToast(activity, message);
    }

    @Override
    public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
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
