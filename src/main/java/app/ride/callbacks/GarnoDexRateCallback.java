/*
 * Decides from a rating status reply whether the booking status page offers a rate button, an
 * edit-rate button or neither, and wires each button to open RateOrderBottomSheetActivity. Before
 * that screen opens, the click handlers store rating details as JSON under PREF_RATEINGDETAILS in
 * the shared AppPreferences, creating the preference store and its editor on first use. A new
 * rating is offered only when no more than five whole days have passed since delivery.
 */
package app.ride.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.RateOrderBottomSheetActivity;

import app.imagepicker.AppPreferences;
import app.order.model2.RatingResponse;
import app.ui.ids.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GarnoDexRateCallback implements Callback<RatingResponse> {

  public final GarnoDexBookingStatusPage page;

  public GarnoDexRateCallback(GarnoDexBookingStatusPage page) {
    this.page = page;
  }

  /**
   * Writes Gson's JSON for null, the string "null", so no earlier booking's rating details stay
   * stored.
   */
  public static final void openRateScreen(GarnoDexBookingStatusPage page, View view) {
    Context context = page.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
    Intrinsics.checkNotNullParameter(context, "context");
    // AppPreferences.preferences and editor are shared static state; they are filled here only
    // while still null, using the package name as the file name.
    if (AppPreferences.preferences == null) {
      SharedPreferences preferences =
          context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
      AppPreferences.preferences = preferences;
      Intrinsics.checkNotNull(preferences);
      AppPreferences.editor = preferences.edit();
    }
    String json = new Gson().toJson((Object) null);
    SharedPreferences.Editor editor = AppPreferences.editor;
    Intrinsics.checkNotNull(editor);
    editor.putString("PREF_RATEINGDETAILS", json);
    SharedPreferences.Editor commitEditor = AppPreferences.editor;
    Intrinsics.checkNotNull(commitEditor);
    // commit writes synchronously, so the value is saved before the rating screen is started.
    commitEditor.commit();
    RateOrderBottomSheetActivity.Companion.start(
        page.getApplicationContext(),
        page,
        page.orderId,
        true,
        false,
        false);
  }

  public static final void openEditRateScreen(
      GarnoDexBookingStatusPage page,
      Response<RatingResponse> response,
      View view) {
    Context context = page.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
    Intrinsics.checkNotNullParameter(context, "context");
    if (AppPreferences.preferences == null) {
      SharedPreferences preferences =
          context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
      AppPreferences.preferences = preferences;
      Intrinsics.checkNotNull(preferences);
      AppPreferences.editor = preferences.edit();
    }
    // Stores the details from the reply captured when the edit button was wired, and throws if the
    // body or its details are null.
    Intrinsics.checkNotNull(response.body());
    Intrinsics.checkNotNull(response.body().details);
    String json = new Gson().toJson(response.body().details);
    SharedPreferences.Editor editor = AppPreferences.editor;
    Intrinsics.checkNotNull(editor);
    editor.putString("PREF_RATEINGDETAILS", json);
    SharedPreferences.Editor commitEditor = AppPreferences.editor;
    Intrinsics.checkNotNull(commitEditor);
    commitEditor.commit();
    RateOrderBottomSheetActivity.Companion.start(
        page.getApplicationContext(),
        page,
        page.orderId,
        true,
        false,
        false);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onResponse(Call<RatingResponse> call, Response<RatingResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    int status = response.code();
    // Any other HTTP code, an empty body, a body code other than 200, or a network failure leaves
    // both buttons as they were.
    if (status == 200
        && response.body() != null
        && response.isSuccessful()
        && response.body().code == 200) {
      RatingResponse.RatingResult result = response.body().result;
      Intrinsics.checkNotNull(result);
      // A status beginning with "false", matched case sensitively, leads to the new-rating path;
      // any other status shows the edit button instead.
      if (StringsKt.startsWith(result.status, "false", false)) {
        // A delivered date equal to the all-zero timestamp hides the rate button.
        if (!page.getRiderTaxiBookingModel().deliveredDate.equals("0000-00-00 00:00:00")) {
          SimpleDateFormat sdf =
              new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
          // The current time is formatted and then parsed again with the same pattern, which drops
          // milliseconds and reads both dates in the device's default time zone.
          String currentDateandTime = sdf.format(new Date());
          String orderTimeStr = page.getRiderTaxiBookingModel().deliveredDate;
          SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
          Date currentDate = null;
          Date orderDate = null;
          try {
            orderDate = parser.parse(orderTimeStr);
            currentDate = parser.parse(currentDateandTime);
          } catch (Exception e) {
            // A delivered date that does not fit the pattern hides the rate button and stops here.
            e.printStackTrace();
            ((LinearLayout) page.findCachedView(ViewIds.garnoDexRate)).setVisibility(View.GONE);
            return;
          }
          Intrinsics.checkNotNull(currentDate);
          Intrinsics.checkNotNull(orderDate);
          // Whole days since delivery; rating is offered for up to five days
          long diffDays = (currentDate.getTime() - orderDate.getTime()) / 86400000;
          // Division truncates toward zero, so 5 days 23 hours gives 514800000 / 86400000 = 5 and
          // the rating is still offered, while exactly 6 days gives 6 and hides it; a delivered
          // date in the future gives zero or less and is also offered.
          if (diffDays <= 5) {
            ((LinearLayout) page.findCachedView(ViewIds.garnoDexRate)).setVisibility(View.VISIBLE);
            ((LinearLayout) page.findCachedView(ViewIds.garnoDexEditRate)).setVisibility(View.GONE);
            ((LinearLayout) page.findCachedView(ViewIds.garnoDexRate))
                .setOnClickListener(v -> openRateScreen(page, v));
            ((LinearLayout) page.findCachedView(ViewIds.garnoDexRate)).setVisibility(View.VISIBLE);
          } else {
            ((LinearLayout) page.findCachedView(ViewIds.garnoDexRate)).setVisibility(View.GONE);
          }
        } else {
          ((LinearLayout) page.findCachedView(ViewIds.garnoDexRate)).setVisibility(View.GONE);
        }
      } else {
        ((LinearLayout) page.findCachedView(ViewIds.garnoDexRate)).setVisibility(View.GONE);
        ((LinearLayout) page.findCachedView(ViewIds.garnoDexEditRate)).setVisibility(View.VISIBLE);
        ((LinearLayout) page.findCachedView(ViewIds.garnoDexEditRate))
            .setOnClickListener(v -> openEditRateScreen(page, response, v));
      }
    }
  }

  /**
   * A failed request changes nothing on the page, so both buttons keep their current visibility.
   */
  @Override
  public void onFailure(Call<RatingResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
  }
}
