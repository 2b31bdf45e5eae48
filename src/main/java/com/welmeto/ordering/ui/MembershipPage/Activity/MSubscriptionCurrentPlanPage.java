/*
 * Shows the details of one membership plan, received as JSON in the "currentPlanDetails" extra,
 * and closes at once if that extra is missing. onCreate parses the JSON into currentPlanData with
 * Gson. It then fills in the name, description, free-delivery counts, price, validity, zone, store
 * coverage, payment details, expiry date and terms link, showing or hiding rows according to the
 * plan's flags. Three click handlers read the same plan through getCurrentPlanData: they open the
 * store list filtered to the plan's vendors, open the plan's order list, or show the terms in a
 * full-screen dialog.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.RestaurantList_Page;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.ui.ids.ViewIds;
import app.membership.model.MembershipPlan;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MSubscriptionCurrentPlanPage extends AppCompatActivity {

  /**
   * Set once in onCreate from the intent JSON; getCurrentPlanData throws if it is read before
   * that.
   */
  public MembershipPlan currentPlanData;
  /**
   * Views keyed by resource id, filled lazily by findCachedView.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msubscription_current_plan_page);
    AppUtils.INSTANCE.attach(this);
    ((ImageView) findCachedView(ViewIds.imageViewBack))
      .setOnClickListener(v -> onBackClicked(this, v));

    ((TextView) findCachedView(ViewIds.textViewTitle))
      .setText(getResources().getString(R.string.member_plan_info));
    ((TextView) findCachedView(ViewIds.textViewTrack))
      .setText(getResources().getString(R.string.member_view_orders));
    ((TextView) findCachedView(ViewIds.textViewTrack))
      .setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.app_orange));
    // The top track label, in bold orange, offers the plan's order list; further down it is shown
    // only for paid plans.
    Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.f_bold);
    ((TextView) findCachedView(ViewIds.textViewTrack)).setTypeface(font);

    // Without the plan JSON there is nothing to display, so the else branch finishes the activity.
    if (getIntent().hasExtra("currentPlanDetails")) {
      String currentPlanResult = getIntent().getStringExtra("currentPlanDetails");

      //Get Details
      Object result = (new Gson()).fromJson(
        currentPlanResult,
        MembershipPlan.class
      );
      // Throws if Gson returns null, which it does for a null or empty JSON string.
      Intrinsics.checkNotNullExpressionValue(
        result,
        "Gson().fromJson(currentP\u2026istoryResult::class.java)"
      );
      currentPlanData = (MembershipPlan) result;

      // Any exception while filling the views ends the remaining bindings without notice, so the
      // later views keep their layout defaults.
      try {
        ((TextView) findCachedView(ViewIds.mShipCPlanName))
          .setText(getCurrentPlanData().planName);
        ((TextView) findCachedView(ViewIds.mShipCPlanDesc))
          .setText(getCurrentPlanData().description);

        // A plan whose unlimited value starts with "1" gets the unlimited free-delivery message
        // and no used-count row. Any other value shows the remaining count and that row.
        if (StringsKt.startsWith(getCurrentPlanData().unlimited, "1", false)) {
          ((TextView) findCachedView(ViewIds.mShipCPlanFreeDeliveryAlert))
            .setText(getResources().getString(R.string.membership_unlimited_free_delivery));
          ((LinearLayout) findCachedView(ViewIds.mShipCPlanUsedFreeDeliveryLayout))
            .setVisibility(8);
        } else {
          // Builds the count, then a space, then the remaining-deliveries text; for example, 3
          // becomes "3 " followed by that string.
          String remainingText = Intrinsics.stringPlus(
            String.valueOf(getCurrentPlanData().remainingCount),
            " "
          );
          String alertText = Intrinsics.stringPlus(
            remainingText,
            getResources().getString(R.string.membership_free_delivery_remaining)
          );
          ((TextView) findCachedView(ViewIds.mShipCPlanFreeDeliveryAlert))
            .setText(alertText);
          ((LinearLayout) findCachedView(ViewIds.mShipCPlanUsedFreeDeliveryLayout))
            .setVisibility(0);
        }

        TextView priceView = (TextView) findCachedView(ViewIds.mShipCPlanPrice);
        AppUtils appUtils = AppUtils.INSTANCE;
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        // The price is the currency prefix from getCurrency followed directly by the amount text,
        // with no space between them.
        priceView.setText(
          Intrinsics.stringPlus(appUtils.getCurrency(context), getCurrentPlanData().amount)
        );
        TextView validityView;
        String validityText;
        // The singular is used for any value of 1 or less: 30 gives "30 Days", 1 gives "1 Day" and
        // 0 gives "0 Day".
        if (getCurrentPlanData().validityDays > 1) {
          validityView = (TextView) findCachedView(ViewIds.mShipCPlanValidity);
          validityText = Intrinsics.stringPlus(
            String.valueOf(getCurrentPlanData().validityDays),
            " Days"
          );
        } else {
          validityView = (TextView) findCachedView(ViewIds.mShipCPlanValidity);
          validityText = Intrinsics.stringPlus(
            String.valueOf(getCurrentPlanData().validityDays),
            " Day"
          );
        }
        validityView.setText(validityText);

        ((TextView) findCachedView(ViewIds.mShipCPlanAvailableZone))
          .setText(Intrinsics.stringPlus(getCurrentPlanData().zoneName, " Zone"));

        // An empty vendor list means the plan covers every store, so the count and link are
        // replaced by "All stores" and the link is hidden.
        if (!getCurrentPlanData().vendorsList.isEmpty()) {
          TextView storeView = (TextView) findCachedView(ViewIds.mShipCPlanAvailableStore);
          String storeText;
          // One vendor shows "1 store", and four vendors show "4 stores".
          if (getCurrentPlanData().vendorsList.size() > 1) {
            storeText = Intrinsics.stringPlus(String.valueOf(getCurrentPlanData().vendorsList.size()), " stores");
          } else {
            storeText = Intrinsics.stringPlus(String.valueOf(getCurrentPlanData().vendorsList.size()), " store");
          }
          // The view-stores link is then shown, underlined by OR-ing in paint flag 8 (the
          // underline flag) so existing flags are kept, and wired to openAvailableStores.
          storeView.setText(storeText);
          ((TextView) findCachedView(ViewIds.mShipCPlanViewAvailableStore)).setVisibility(0);
          //Click Events
          ((TextView) findCachedView(ViewIds.mShipCPlanViewAvailableStore))
            .setPaintFlags(((TextView) findCachedView(ViewIds.mShipCPlanViewAvailableStore)).getPaintFlags() | 8);
          ((TextView) findCachedView(ViewIds.mShipCPlanViewAvailableStore))
            .setOnClickListener(v -> openAvailableStores(this, v));
        } else {
          ((TextView) findCachedView(ViewIds.mShipCPlanViewAvailableStore))
            .setVisibility(8);
          ((TextView) findCachedView(ViewIds.mShipCPlanAvailableStore)).setText("All stores");
        }

        ((TextView) findCachedView(ViewIds.mShipCPlanPaymentMode)).setText(getCurrentPlanData().paymentMode);
        ((TextView) findCachedView(ViewIds.mShipCPlanPaymentStatus)).setText(getCurrentPlanData().paymentStatus);
        ((TextView) findCachedView(ViewIds.mShipCPlanPurchasedDate)).setText(getCurrentPlanData().purchaseDate);

        ((TextView) findCachedView(ViewIds.mShipCPlanNoOfFreeDelivery))
          .setText(StringsKt.startsWith(getCurrentPlanData().unlimited, "1", false) ? getResources().getString(R.string.membership_unlimited_free_delivery_label) : String.valueOf(getCurrentPlanData().freeDeliveryCount));
        ((TextView) findCachedView(ViewIds.mShipCPlanUsedFreeDelivery))
          .setText(String.valueOf(getCurrentPlanData().usedCount));

        // Only a payment status starting with "Paid" shows the expiry row, grey status text and
        // the orders link. Any other status hides both and colours the status red.
        if (StringsKt.startsWith(getCurrentPlanData().paymentStatus, "Paid", false)) {
          //Formatting Date
          TextView expiryView = (TextView) findCachedView(ViewIds.mShipCPlanExpiryDate);
          // Expected in the "dd, MMM yyyy" form; it is printed again without the comma after the
          // day.
          String expiryDateFormat = getCurrentPlanData().expiryDateFormat;

          // Both formats use the device locale, so the month abbreviation must match that locale
          // for parsing to succeed.
          SimpleDateFormat date = new SimpleDateFormat("dd, MMM yyyy", Locale.getDefault());
          SimpleDateFormat date_output = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
          String formatted_date = "";
          // On a ParseException, formatted_date stays empty, so the expiry row shows a blank
          // instead of the raw value.
          try {
            Date got_date = date.parse(expiryDateFormat);
            formatted_date = date_output.format(got_date);
          } catch (ParseException e) {
          }
          expiryView.setText(formatted_date);

          ((LinearLayout) findCachedView(ViewIds.mShipCPlanExpiryDateLayout)).setVisibility(0);

          //Set Color Item
          ((TextView) findCachedView(ViewIds.mShipCPlanPaymentStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.AppGrayDark));
          //Sub order list
          ((TextView) findCachedView(ViewIds.textViewTrack)).setVisibility(0);

          //On Click listener
          ((TextView) findCachedView(ViewIds.textViewTrack))
            .setOnClickListener(v -> openOrderList(this, v));
        } else {
          ((LinearLayout) findCachedView(ViewIds.mShipCPlanExpiryDateLayout)).setVisibility(8);
          ((TextView) findCachedView(ViewIds.mShipCPlanPaymentStatus)).setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.red));
          //Sub order list
          ((TextView) findCachedView(ViewIds.textViewTrack)).setVisibility(8);
        }

        // The free-delivery alert is visible only when activePlan equals 1.
        if (getCurrentPlanData().activePlan == 1) {
          ((TextView) findCachedView(ViewIds.mShipCPlanFreeDeliveryAlert)).setVisibility(0);
        } else {
          ((TextView) findCachedView(ViewIds.mShipCPlanFreeDeliveryAlert)).setVisibility(8);
        }

        boolean noTerms;
        // noTerms is true for a null or empty terms string, and only then is the terms link
        // hidden.
        if (getCurrentPlanData().termsAndConditions != null && getCurrentPlanData().termsAndConditions.length() != 0) {
          noTerms = false;
        } else {
          noTerms = true;
        }

        if (noTerms == false) {
          ((TextView) findCachedView(ViewIds.mShipCPlanTmCondition)).setVisibility(0);
          //Click Events
          ((TextView) findCachedView(ViewIds.mShipCPlanTmCondition))
            .setPaintFlags(((TextView) findCachedView(ViewIds.mShipCPlanTmCondition)).getPaintFlags() | 8);
          ((TextView) findCachedView(ViewIds.mShipCPlanTmCondition))
            .setOnClickListener(v -> showTermsDialog(this, v));
        } else {
          ((TextView) findCachedView(ViewIds.mShipCPlanTmCondition)).setVisibility(8);
        }
      } catch (Exception ignored) {
      }
    } else {
      // The plan extra was missing, so the screen closes at once.
      finish();
    }
  }

  /**
   * Back-arrow handler that finishes this screen.
   */
  public static final void onBackClicked(
    MSubscriptionCurrentPlanPage this$0,
    View v
  ) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.finish();
  }

  /**
   * Returns the parsed plan, or throws UninitializedPropertyAccessException if onCreate has not
   * stored one.
   */
  public final MembershipPlan getCurrentPlanData() {
    MembershipPlan plan = currentPlanData;
    if (plan == null) {
      Intrinsics.throwUninitializedPropertyAccessException("currentPlanData");
    }
    return plan;
  }

  /**
   * Joins every vendor's restaurantId into a comma-separated string; for example, ids 12 and 40
   * give "12,40". It then opens RestaurantList_Page with that string as "items", an empty "catid"
   * and "page" set to "memberShip". An empty vendor list gives an empty string, and then nothing
   * is started.
   */
  public static final void openAvailableStores(
    MSubscriptionCurrentPlanPage this$0,
    View v
  ) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ArrayList shopIdList = new ArrayList<>();
    int count = this$0.getCurrentPlanData().vendorsList.size();

    for (int index = 0; index < count; ++index) {
      shopIdList.add(String.valueOf(this$0.getCurrentPlanData().vendorsList.get(index).restaurantId));
    }

    String shopIds = TextUtils.join(",", shopIdList);
    Intrinsics.checkNotNullExpressionValue(shopIds, "join(\",\", shopIdList)");
    boolean hasShops = shopIds.length() > 0;
    if (hasShops) {
      Context context = this$0.getApplicationContext();
      Intrinsics.checkNotNull(context);
      Intrinsics.checkNotNullParameter(context, "context");
      // Creates the static preferences on first use, as the other screens do, before the
      // restaurant name "Shop" is saved; mode 0 is MODE_PRIVATE.
      if (AppPreferences.preferences == null) {
        SharedPreferences sharedPref = context.getSharedPreferences(
          context.getPackageName(),
          0
        );
        AppPreferences.preferences = sharedPref;
        Intrinsics.checkNotNull(sharedPref);
        AppPreferences.editor = sharedPref.edit();
      }
      AppPreferences.instance.saveRestaurantName("Shop");

      Intent restaurantIntent = new Intent(this$0.getApplicationContext(), RestaurantList_Page.class);
      restaurantIntent.putExtra("items", shopIds);
      restaurantIntent.putExtra("catid", "");
      restaurantIntent.putExtra("page", "memberShip");
      this$0.startActivity(restaurantIntent);
    }
  }

  /**
   * Opens MSubscriptionOrderListPage for this plan, passing its rowId as a string under
   * "membershipPlanId".
   */
  public static final void openOrderList(
    MSubscriptionCurrentPlanPage this$0,
    View v
  ) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intent orderList = new Intent(
      this$0.getApplicationContext(),
      MSubscriptionOrderListPage.class
    );
    orderList.putExtra(
      "membershipPlanId",
      String.valueOf(this$0.getCurrentPlanData().rowId)
    );
    this$0.startActivity(orderList);
  }

  /**
   * Shows the plan's terms in a dialog that fills the screen and dims what lies behind it.
   */
  public static final void showTermsDialog(
    MSubscriptionCurrentPlanPage this$0,
    View v
  ) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    String termsCondition = this$0.getCurrentPlanData().termsAndConditions;
    // Throws if the terms are null; the link that calls this is only shown when the terms are
    // non-empty.
    Intrinsics.checkNotNull(termsCondition);
    // Dialog page for terms and condition

    final Dialog minOrderDialog = new Dialog(this$0);
    // Feature 1 is FEATURE_NO_TITLE; it must be requested before setContentView, or the framework
    // throws.
    minOrderDialog.requestWindowFeature(1);
    // Back presses and outside taps do not close the dialog; only the Close button does.
    minOrderDialog.setCancelable(false);
    minOrderDialog.setContentView(
      R.layout.membership_terms_condition_dialog
    );

    View view = app.ui.helpers.AppUtils.setBackgroundAndFindView(
      minOrderDialog.getWindow(),
      0,
      minOrderDialog,
      R.id.commonEditDialogTitleText,
      "minOrderDialog.findViewB\u2026ommonEditDialogTitleText)"
    );
    final TextView dialogTitleTxt = (TextView) view;
    view = minOrderDialog.findViewById(R.id.commonEditDialogMessageText);
    Intrinsics.checkNotNullExpressionValue(view, "minOrderDialog.findViewB\u2026monEditDialogMessageText)");
    final TextView dialogMessageTxt = (TextView) view;

    view = minOrderDialog.findViewById(R.id.commonEditDialogSubmitBtn);
    Intrinsics.checkNotNullExpressionValue(view, "minOrderDialog.findViewB\u2026ommonEditDialogSubmitBtn)");
    final Button dialogCloseBtn = (Button) view;
    // The Close button dismisses this dialog instance.
    dialogCloseBtn.setOnClickListener(clicked -> dismissDialog(minOrderDialog, clicked));
    dialogCloseBtn.setText("Close");

    dialogMessageTxt.setVisibility(View.VISIBLE);
    dialogTitleTxt.setVisibility(View.VISIBLE);
    dialogTitleTxt.setText(this$0.getString(R.string.membership_terms_condition));
    dialogMessageTxt.setText(termsCondition);

    minOrderDialog.show();
    Window window = minOrderDialog.getWindow();
    Intrinsics.checkNotNull(window);
    // -1 by -1 is MATCH_PARENT in both directions, so the dialog fills the screen; flag 2 is
    // FLAG_DIM_BEHIND.
    window.setLayout(-1, -1);
    window.addFlags(2);
  }

  /**
   * Close-button handler that dismisses the terms dialog it was built with.
   */
  public static final void dismissDialog(Dialog minOrderDialog, View v) {
    Intrinsics.checkNotNullParameter(minOrderDialog, "$minOrderDialog");
    minOrderDialog.dismiss();
  }

  /**
   * Returns the cached view for id, or looks it up once and stores it. An id that is not found
   * returns null and is searched for again on the next call.
   */
  public View findCachedView(int id) {
    Map cache = viewCache;
    Object cached = cache.get(id);
    View view;
    if (cached == null) {
      cached = findViewById(id);
      if (cached == null) {
        view = null;
      } else {
        cache.put(id, cached);
        view = (View) cached;
      }
    } else {
      view = (View) cached;
    }

    return view;
  }
}
