/*
 * Processes the server reply to a coupon apply request and updates the cart page to match, hiding
 * the progress indicator first in every case. An HTTP 200 whose body also reports status 200
 * switches the page to the applied-coupon view, recalculates the bill and may toast a
 * confirmation. An error status, a non-200 reply or a transport failure clears the coupon instead.
 * The first two also open an error dialog.
 */
package app.cart.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.imagepicker.ToastHelper;
import app.restaurant.coupon.model.CouponRequest;
import app.restaurant.coupon.model.CouponResponse;
import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CouponApplyCallback implements Callback<CouponResponse> {
    /**
     * Kept for its couponCode, which becomes the label of the applied coupon.
     */
    public final CouponRequest request;
    public final ViewCartPage page;

    public CouponApplyCallback(ViewCartPage page, CouponRequest request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        app.imagepicker.AppUtils.INSTANCE.hideProgress();
        // Two separate checks run: the HTTP code here, then the status code inside the body. An
        // HTTP 200 with a null body makes checkNotNull throw.
        if (response.code() == 200) {
            CouponResponse body = response.body();
            Intrinsics.checkNotNull(body);
            if (body.statusCode == 200) {
                CouponResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                this.page.setAddressSelectionListener(body2.result);
                String couponMsg = this.page.getString(R.string.coupon_code_apply);
                Intrinsics.checkNotNullExpressionValue(couponMsg, "getString(R.string.coupon_code_apply)");
                ViewCartPage viewCartPage = this.page;
                String couponCode = this.request.couponCode;
                Intrinsics.checkNotNull(couponCode);
                Intrinsics.checkNotNullParameter(couponCode, "couponCode");
                // Show the applied coupon instead of the "apply coupon" entry
                viewCartPage.setPromoApplied(true);
                ((TextView) viewCartPage._$_findCachedViewById(ViewIds.cartApplyCouponText)).setVisibility(View.GONE);
                ((LinearLayout) viewCartPage._$_findCachedViewById(ViewIds.cartCouponDetailLayout)).setVisibility(View.VISIBLE);
                ((TextView) viewCartPage._$_findCachedViewById(ViewIds.cartCouponNameText)).setText(couponCode);
                ((TextView) viewCartPage._$_findCachedViewById(ViewIds.cartRemoveCouponBtn))
                        .setOnClickListener(view -> ViewCartPage.removeAppliedCoupon(viewCartPage, view));
                // The bill is refreshed after the coupon view is shown. Distance charges are
                // recomputed only when the cart title is exactly "Amount".
                this.page.refreshBillSummary();
                if (this.page.getCartTitle().equals("Amount")) {
                    this.page.updateDistanceCharges();
                }
                CouponResponse body3 = response.body();
                Intrinsics.checkNotNull(body3);
                CouponResponse.CouponInfo coupon = body3.result;
                Intrinsics.checkNotNull(coupon);
                CharSequence minOrderStr = coupon.minimumOrderAmount;
                // A null or empty minimum order means no threshold, so the confirmation toast is
                // shown at once.
                if (minOrderStr == null || minOrderStr.length() == 0) {
                    ToastHelper.INSTANCE.showToast(this.page, couponMsg);
                    return;
                }
                CouponResponse body4 = response.body();
                Intrinsics.checkNotNull(body4);
                CouponResponse.CouponInfo coupon2 = body4.result;
                Intrinsics.checkNotNull(coupon2);
                String str = coupon2.minimumOrderAmount;
                Intrinsics.checkNotNull(str);
                float minOrder = Float.parseFloat(str);
                // The coupon stays applied either way, and only the toast depends on the
                // threshold. Example: a charge of 500 minus a discount of 50 gives 450, so a
                // minimum of "400" toasts and "480" does not. A non-numeric minimum makes
                // parseFloat throw.
                if (this.page.getDeliveryChargeAmount() - this.page.getDiscountAmount() >= minOrder) {
                    ToastHelper.INSTANCE.showToast(this.page, couponMsg);
                }
            } else {
                // The server rejected the coupon, so its details are cleared and the body's
                // message is shown. A null message makes checkNotNull throw.
                this.page.clearCouponDetails();
                CouponResponse body5 = response.body();
                Intrinsics.checkNotNull(body5);
                String errMsg = body5.message;
                Intrinsics.checkNotNull(errMsg);
                this.page.showErrorDialog(errMsg);
            }
        } else {
            // Any HTTP code other than 200 gets the generic try-again string rather than a server
            // message.
            this.page.clearCouponDetails();
            String errorMsg = AppUtils.getViewCartString(this.page, R.string.Something_went_wrong_Try_again_later, "getResources()\n         …nt_wrong_Try_again_later)");
            this.page.showErrorDialog(errorMsg);
        }
    }

    @Override
    public void onFailure(Call<CouponResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        app.imagepicker.AppUtils.INSTANCE.hideProgress();
        // Unlike the rejection branches, no dialog is shown here, but the coupon is still cleared.
        this.page.clearCouponDetails();
    }
}
