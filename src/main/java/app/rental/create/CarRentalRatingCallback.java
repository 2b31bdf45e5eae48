/*
 * Decides which rating controls the rental history status page shows after a rating lookup, and
 * opens the rating bottom sheet when one is tapped. A status starting with false may show a rate
 * button, depending on the delivery time. Any other status shows the view-rating layout, plus a
 * reply banner when one exists. Both static helpers write PREF_RATEINGDETAILS and commit it
 * synchronously before starting RateOrderBottomSheetActivity for page.orderId.
 */
package app.rental.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryStatusPage;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.RateOrderBottomSheetActivity;

import app.imagepicker.AppPreferences;
import app.order.model2.RatingResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CarRentalRatingCallback implements Callback<RatingResponse> {
    public final CarRentalHistoryStatusPage page;

    public CarRentalRatingCallback(CarRentalHistoryStatusPage page) {
        this.page = page;
    }

    public static void openRatingSheet(CarRentalHistoryStatusPage page, View view) {
        Context applicationContext = page.getApplicationContext();
        // Preferences and editor are created lazily from a private file named after the package,
        // and both helpers repeat this so either can run first.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(),
                    Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        // Gson turns null into the text null, which replaces any rating details stored for an
        // earlier order.
        String ratingDetails = new Gson().toJson((Object) null);
        AppPreferences.editor.putString("PREF_RATEINGDETAILS", ratingDetails);
        AppPreferences.editor.commit();
        RateOrderBottomSheetActivity.Companion.start(page.getApplicationContext(), page, page.orderId, false, false, true);
    }

    public static void saveRatingDetailsAndOpenSheet(CarRentalHistoryStatusPage page, Response<RatingResponse> response,
            View view) {
        Context applicationContext = page.getApplicationContext();
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(),
                    Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        ArrayList<RatingResponse.RatingItem> details = response.body().details;
        String ratingDetails = new Gson().toJson(details);
        AppPreferences.editor.putString("PREF_RATEINGDETAILS", ratingDetails);
        AppPreferences.editor.commit();
        RateOrderBottomSheetActivity.Companion.start(page.getApplicationContext(), page, page.orderId, false, false, true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(Call<RatingResponse> call, Response<RatingResponse> response) {
        if (response.code() == 200) {
            RatingResponse rating = response.body();
            // Requires HTTP 200, a non-null body and a body code of 200. Anything else leaves the
            // layouts as they were, as does onFailure.
            if (response.isSuccessful() && rating != null && rating.code == 200) {
                RatingResponse.RatingResult result = rating.result;
                // Case-sensitive prefix test: false, or any text starting with it, takes the
                // not-yet-rated branch.
                if (StringsKt.startsWith(result.status, "false", false)) {
                    // When deliveredDate equals this placeholder timestamp, the window check is
                    // skipped and the rate button is hidden.
                    if (!page.rentalModel.deliveredDate.equals("0000-00-00 00:00:00")) {
                        // The current time is formatted and parsed back with the same pattern, so
                        // both dates compare at whole-second precision.
                        String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        String deliveredDate = page.rentalModel.deliveredDate;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        Date delivered = null;
                        Date now;
                        try {
                            delivered = format.parse(deliveredDate);
                            now = format.parse(datetime);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unparseable delivered date hides the rate button and leaves the
                            // view-rating layout untouched.
                            page.binding.rateLayout.setVisibility(View.GONE);
                            return;
                        }
                        // Whole days, truncated. Five days and 23 hours after delivery gives 5 and
                        // shows the button, while six days gives 6 and hides it. A delivered time
                        // in the future gives zero or less and also shows it.
                        long diff = (now.getTime() - delivered.getTime()) / 86400000;
                        // a rating can still be given up to five days after delivery
                        if (diff <= 5L) {
                            page.binding.rateLayout.setVisibility(View.VISIBLE);
                            page.binding.enableTwoLayout.setVisibility(View.GONE);
                            page.binding.rateLayout.setOnClickListener(view -> openRatingSheet(page, view));
                            return;
                        }
                    }
                    page.binding.rateLayout.setVisibility(View.GONE);
                } else {
                    // Already rated: the rate button is hidden and the view-rating layout takes
                    // its place.
                    page.binding.rateLayout.setVisibility(View.GONE);
                    page.binding.enableTwoLayout.setVisibility(View.VISIBLE);
                    page.binding.enableTwoLayout.setOnClickListener(
                            view -> saveRatingDetailsAndOpenSheet(page, response, view));
                    ArrayList<RatingResponse.RatingItem> details = response.body().details;
                    // Only the first rating item is checked for a reply description.
                    if (!"".equals(details.get(0).restaurantReplayDesc)) {
                        page.binding.rateReplayName.setVisibility(View.VISIBLE);
                        page.binding.rateReplayName.setText(
                                page.rentalModel.restaurantName + " has replied to your Rating");
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<RatingResponse> call, Throwable t) {
    }
}
