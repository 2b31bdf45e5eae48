package app.offer.list;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.Offer.QRCodeCouponActivity;

import app.restaurant.coupon.model.CouponDetailResponse;
import app.imagepicker.AppUtils;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a coupon detail request made from OffersFragment. It opens the QR coupon screen or
 * shows an error dialog.
 */
public final class CouponCallback implements Callback<CouponDetailResponse> {

    public CouponCallback(OffersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This event is generated each time the coupon api responds either with a
     * success or with an error.
     * @param call The runnable call associated with this event.
     * @param response The corresponding response. It can be either an
     * error response with some details, or a valid response to work with.
     */
    @Override
    public void onResponse(Call<CouponDetailResponse> call, Response<CouponDetailResponse> response) {
        String errorResp;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The loader is hidden before any branch, so it clears on every response path.
        AppUtils.INSTANCE.hideLoader();
        if (!this.fragment.isAdded()) {
            return;
        }
        // A body statusCode of 200 with a non-empty coupon list opens the QR screen. Any other
        // body falls through to a dialog with the body's message.
        if (response.code() == 200 && response.isSuccessful()) {
            CouponDetailResponse jsonResponse = response.body();
            Intrinsics.checkNotNull(jsonResponse);
            Integer statusCode = jsonResponse.statusCode;
            if (statusCode != null && statusCode == 200) {
                CouponDetailResponse jsonResponse1 = response.body();
                Intrinsics.checkNotNull(jsonResponse1);
                Collection collection = jsonResponse1.couponDetails;
                Intrinsics.checkNotNull(collection);
                // Only the first coupon is sent on; any further ones are ignored.
                if (!collection.isEmpty()) {
                    Intent intent = new Intent(this.fragment.getActivity(), QRCodeCouponActivity.class);
                    intent.putExtra("fromPage", "offerTab");
                    // The coupon goes as JSON text, so the receiving screen has to parse it with a
                    // matching model.
                    String json = new Gson().toJson(response.body().couponDetails.get(0));
                    intent.putExtra("couponDetails", json);
                    // The result returns to the fragment under its scanRequestCode.
                    fragment.startActivityForResult(intent, this.fragment.scanRequestCode);
                    return;
                }
            }
            OffersFragment fragment = this.fragment;
            CouponDetailResponse jsonResponse2 = response.body();
            Intrinsics.checkNotNull(jsonResponse2);
            errorResp = jsonResponse2.message;
            // A body without a message throws NullPointerException here instead of showing a
            // dialog.
            Intrinsics.checkNotNull(errorResp);
            fragment.showErrorDialog(errorResp);
            return;
        }
        // Every other response shows the generic try-again text from resources.
        OffersFragment fragment = this.fragment;
        String string = fragment.getResources().getString(R.string.please_try_again);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.please_try_again)");
        fragment.showErrorDialog(string);
    }

    /**
     * This event is generated each time the coupon api call fails.
     * @param call The corresponding call object associated with this event.
     * @param t The corresponding error captured when the error occurred.
     */
    @Override
    public void onFailure(Call<CouponDetailResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // On a failed call the loader is hidden and the same try-again dialog is shown.
        AppUtils.INSTANCE.hideLoader();
        if (!this.fragment.isAdded()) {
            return;
        }
        OffersFragment fragment = this.fragment;
        String string = fragment.getResources().getString(R.string.please_try_again);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.please_try_again)");
        fragment.showErrorDialog(string);
    }

    public final OffersFragment fragment;
}
