package app.ui.membership;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.membership.model.RazorOrderResponse;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionPaymentPage;

import k.r.c.h_2;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Handles the order-creation reply in one of three ways: a toast on error, the success dialog for
 * Wallet, or otherwise Razorpay checkout.
 */
public final class PaymentStatusCallback implements f_2<RazorOrderResponse> {
    public final MemberSubscriptionPaymentPage page;

    public PaymentStatusCallback(MemberSubscriptionPaymentPage page) {
        this.page = page;
    }

    @Override
    public void b(d_2<RazorOrderResponse> call, c0<RazorOrderResponse> response) {
        h_2.e(call,"call");
        h_2.e(response,"response");
        AppUtils.instance.hideProgress();
        if (response.b() != 200) {
            ToastHelper.instance.showToast(page, page.getResources().getString(R.string.please_try_again));
        } else {
            Object object = response.b;
            h_2.c(object);
            // When the payload statusCode is not 200, the server's message is shown as a toast.
            if (((RazorOrderResponse) object).statusCode != 200) {
                ToastHelper toastHelper = ToastHelper.instance;
                MemberSubscriptionPaymentPage memberSubscriptionPaymentPage = page;
                Object object2 = response.b;
                h_2.c(object2);
                String message = ((RazorOrderResponse) object2).message;
                h_2.c(message);
                toastHelper.showToast(memberSubscriptionPaymentPage, message);
            } else if (page.paymentMethod.equals("Wallet")) {
                MemberSubscriptionPaymentPage walletPage = page;
                Object object3 = response.b;
                h_2.c(object3);
                String walletMessage = ((RazorOrderResponse) object3).message;
                h_2.c(walletMessage);
                MemberSubscriptionPaymentPage.showPurchaseSuccessDialog(walletPage, walletMessage);
            } else {
                try {
                    Object object4 = response.b;
                    h_2.c(object4);
                    String amountText = ((RazorOrderResponse) object4).razorAmount;
                    h_2.c(amountText);
                    // An empty razorAmount becomes 0.0. A non-numeric value throws and falls to
                    // the catch, which toasts the server message.
                    float amount = 0.0f;
                    if (amountText.length() > 0) {
                        Object object5 = response.b;
                        h_2.c(object5);
                        String amountValue = ((RazorOrderResponse) object5).razorAmount;
                        h_2.c(amountValue);
                        amount = Float.parseFloat(amountValue);
                    }
                    MemberSubscriptionPaymentPage referencePage = page;
                    Object object6 = response.b;
                    h_2.c(object6);
                    String razorOrderId = String.valueOf(((RazorOrderResponse) object6).razorOrderId);
                    if (referencePage == null) {
                        throw null;
                    }
                    h_2.e(razorOrderId,"<set-?>");
                    // paymentReference and orderId are both stored on the page before checkout
                    // starts; checkout receives paymentReference.
                    referencePage.paymentReference = razorOrderId;
                    MemberSubscriptionPaymentPage orderPage = page;
                    Object object7 = response.b;
                    h_2.c(object7);
                    String rowId = String.valueOf(((RazorOrderResponse) object7).rowId);
                    if (orderPage == null) {
                        throw null;
                    }
                    h_2.e(rowId,"<set-?>");
                    orderPage.orderId = rowId;
                    page.startRazorpayCheckout(page.paymentReference, amount);
                } catch (Exception ignored) {
                    ToastHelper errorToastHelper = ToastHelper.instance;
                    MemberSubscriptionPaymentPage errorPage = page;
                    Object object8 = response.b;
                    h_2.c(object8);
                    String errorMessage = ((RazorOrderResponse) object8).message;
                    h_2.c(errorMessage);
                    errorToastHelper.showToast(errorPage, errorMessage);
                }
            }
        }
    }

    /**
     * Transport failures get the generic retry toast.
     */
    @Override
    public void c(d_2<RazorOrderResponse> call, Throwable t) {
        h_2.e(call,"call");
        h_2.e(t,"t");
        AppUtils.instance.hideProgress();
        ToastHelper toastHelper = ToastHelper.instance;
        MemberSubscriptionPaymentPage memberSubscriptionPaymentPage = page;
        toastHelper.showToast(memberSubscriptionPaymentPage, memberSubscriptionPaymentPage.getResources().getString(R.string.please_try_again));
    }
}
