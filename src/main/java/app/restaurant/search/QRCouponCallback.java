/*
 * Handles the coupon lookup started from HomeActivity. The progress indicator is hidden only if it
 * is showing. On an HTTP 200 response whose body statusCode is 200 and whose coupon list is
 * non-empty, the first coupon is serialized to JSON and QRCodeCouponActivity is opened. Every
 * other outcome ends in HomeActivity's error dialog, carrying either the server message or the
 * generic retry string.
 */
package app.restaurant.search;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Page.Offer.QRCodeCouponActivity;

import app.imagepicker.AppUtils;
import app.restaurant.coupon.model.CouponDetailResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class QRCouponCallback implements Callback<CouponDetailResponse> {
  public final HomeActivity activity;

  public QRCouponCallback(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(@NotNull final Call<CouponDetailResponse> call,
                         @NotNull final Response<CouponDetailResponse> response) {
    if (AppUtils.INSTANCE.isProgressShowing()) {
      AppUtils.INSTANCE.hideProgress();
    }
    String ermessage = "";
    // isSuccessful covers the whole 2xx range, so the status check narrows it to exactly 200; a
    // 204, for example, goes to the retry message.
    if (response.code() == 200 && response.isSuccessful()) {
      assert response.body() != null;
      // statusCode is a boxed Integer, so it is null-checked before being compared with 200.
      final Integer code = response.body().statusCode;
      if (code != null && code == 200 && !response.body().couponDetails.isEmpty()) {
        final Intent i = new Intent(this.activity.getApplicationContext(), QRCodeCouponActivity.class);
        i.putExtra("fromPage", "dashboard");
        final Gson gson = new Gson();
        // Only element 0 is passed, as a JSON string under "couponDetails"; the receiving screen
        // must parse it back with Gson.
        i.putExtra("couponDetails", gson.toJson(response.body().couponDetails.get(0)));
        this.activity.startActivity(i);
        // Returning here skips the error dialog at the end of the method.
        return;
      } else {
        ermessage = response.body().message;
      }
    } else {
      ermessage = this.activity.getResources().getString(R.string.please_try_again);
    }
    HomeActivity.Companion.showErrorDialog(this.activity, ermessage);
  }

  @Override
  public void onFailure(@NotNull final Call<CouponDetailResponse> call, @NotNull final Throwable t) {
    if (AppUtils.INSTANCE.isProgressShowing()) {
      AppUtils.INSTANCE.hideProgress();
    }
    final String ermessage = this.activity.getResources().getString(R.string.please_try_again);
    HomeActivity.Companion.showErrorDialog(this.activity, ermessage);
  }
}
