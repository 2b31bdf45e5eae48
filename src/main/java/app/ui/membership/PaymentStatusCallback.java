/*
 * Handles the server's reply to creating a membership payment order on
 * MemberSubscriptionPaymentPage. onResponse hides the progress indicator and takes one of four
 * paths. A non-200 HTTP code shows a generic retry toast, and a non-200 statusCode shows the
 * server's message. When the page's payment method is Wallet, a success dialog opens. Otherwise
 * the callback stores the returned reference and row id on the page and starts checkout with the
 * parsed amount. onFailure hides the progress indicator and shows the retry toast.
 */
package app.ui.membership;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.membership.model.RazorOrderResponse;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionPaymentPage;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PaymentStatusCallback implements Callback<RazorOrderResponse> {
    public final MemberSubscriptionPaymentPage page;

    public PaymentStatusCallback(MemberSubscriptionPaymentPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<RazorOrderResponse> call, Response<RazorOrderResponse> response) {
        Intrinsics.checkNotNullParameter(call,"call");
        Intrinsics.checkNotNullParameter(response,"response");
        AppUtils.INSTANCE.hideProgress();
        // The retry text comes from a string resource, while the other toasts show the message the
        // server sent.
        if (response.code() != 200) {
            ToastHelper.instance.showToast(page, page.getResources().getString(R.string.please_try_again));
        } else {
            Object object = response.body();
            Intrinsics.checkNotNull(object);
            if (((RazorOrderResponse) object).statusCode != 200) {
                ToastHelper toastHelper = ToastHelper.instance;
                MemberSubscriptionPaymentPage memberSubscriptionPaymentPage = page;
                Object object2 = response.body();
                Intrinsics.checkNotNull(object2);
                String message = ((RazorOrderResponse) object2).message;
                Intrinsics.checkNotNull(message);
                toastHelper.showToast(memberSubscriptionPaymentPage, message);
            } else if (page.paymentMethod.equals("Wallet")) {
                MemberSubscriptionPaymentPage walletPage = page;
                Object object3 = response.body();
                Intrinsics.checkNotNull(object3);
                String walletMessage = ((RazorOrderResponse) object3).message;
                Intrinsics.checkNotNull(walletMessage);
                walletPage.showPurchaseSuccessDialog(walletPage, walletMessage);
            } else {
                try {
                    Object object4 = response.body();
                    Intrinsics.checkNotNull(object4);
                    String amountText = ((RazorOrderResponse) object4).razorAmount;
                    Intrinsics.checkNotNull(amountText);
                    // An empty razorAmount stays 0.0. Any other value must parse as a float:
                    // 499.50 gives 499.5f, and a value that does not parse falls into the catch.
                    float amount = 0.0f;
                    if (amountText.length() > 0) {
                        Object object5 = response.body();
                        Intrinsics.checkNotNull(object5);
                        String amountValue = ((RazorOrderResponse) object5).razorAmount;
                        Intrinsics.checkNotNull(amountValue);
                        amount = Float.parseFloat(amountValue);
                    }
                    MemberSubscriptionPaymentPage referencePage = page;
                    Object object6 = response.body();
                    Intrinsics.checkNotNull(object6);
                    // paymentReference must be set before startRazorpayCheckout, which is passed
                    // that same field.
                    String razorOrderId = String.valueOf(((RazorOrderResponse) object6).razorOrderId);
                    if (referencePage == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(razorOrderId,"<set-?>");
                    referencePage.paymentReference = razorOrderId;
                    MemberSubscriptionPaymentPage orderPage = page;
                    Object object7 = response.body();
                    Intrinsics.checkNotNull(object7);
                    String rowId = String.valueOf(((RazorOrderResponse) object7).rowId);
                    if (orderPage == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(rowId,"<set-?>");
                    // The row id is kept on the page as orderId, separate from the payment
                    // reference.
                    orderPage.orderId = rowId;
                    page.startRazorpayCheckout(page.paymentReference, amount);
                } catch (Exception ignored) {
                    ToastHelper errorToastHelper = ToastHelper.instance;
                    MemberSubscriptionPaymentPage errorPage = page;
                    Object object8 = response.body();
                    Intrinsics.checkNotNull(object8);
                    String errorMessage = ((RazorOrderResponse) object8).message;
                    Intrinsics.checkNotNull(errorMessage);
                    errorToastHelper.showToast(errorPage, errorMessage);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<RazorOrderResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call,"call");
        Intrinsics.checkNotNullParameter(t,"t");
        // Nothing is stored on the page on a network failure; only the progress indicator is
        // cleared and the retry toast shown.
        AppUtils.INSTANCE.hideProgress();
        ToastHelper toastHelper = ToastHelper.instance;
        MemberSubscriptionPaymentPage memberSubscriptionPaymentPage = page;
        toastHelper.showToast(memberSubscriptionPaymentPage, memberSubscriptionPaymentPage.getResources().getString(R.string.please_try_again));
    }
}
