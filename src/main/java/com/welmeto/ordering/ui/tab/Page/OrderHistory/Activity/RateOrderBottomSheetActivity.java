/*
 * Presents a rating sheet for an order inside a full-width window docked to the bottom of the
 * screen. Callers use launch or Companion.start, which put the order id and three flags into an
 * intent and start this activity for a result with request code 200. onCreate closes the activity
 * when "OrderId" is missing. Otherwise it copies the extras into arguments for a new
 * RatingCustomizeSheet and shows it only on a fresh start. Pressing back finishes the activity
 * with slide animations.
 */
package com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.welmeto.ordering.R;

import app.orders.history.RatingCustomizeSheet;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RateOrderBottomSheetActivity extends AppCompatActivity {
    /**
     * Single holder of start(), reached from the static launch method.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set to this activity in onCreate; onBackPressed uses it to apply the exit animation.
     */
    public Activity hostActivity;

    public RateOrderBottomSheetActivity() {
        new LinkedHashMap<>();
    }

    /**
     * The result request code used by start, so the launching activity can recognise this screen's
     * result in onActivityResult.
     */
    public static final int getRequestCode() {
        return 200;
    }

    /**
     * Static entry point that forwards every argument unchanged to Companion.start.
     */
    public static void launch(Context context, Activity activity, String orderId, boolean isBikeTaxiBooking, boolean isShowSkipButton, boolean isRentalBooking) {
        Companion.start(context, activity, orderId, isBikeTaxiBooking, isShowSkipButton, isRentalBooking);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void start(Context context, Activity activity, String orderId, boolean isBikeTaxiBooking, boolean isShowSkipButton, boolean isRentalBooking) {
            // The context only builds the intent; the separate activity argument is the one that
            // starts it and therefore receives the result.
            Intent intent = new Intent(context, RateOrderBottomSheetActivity.class);
            intent.putExtra("OrderId", orderId);
            intent.putExtra("isBikeTaxiBooking", isBikeTaxiBooking);
            intent.putExtra("isShowSkipButton", isShowSkipButton);
            intent.putExtra("isRentalBooking", isRentalBooking);
            activity.startActivityForResult(intent, getRequestCode());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.hostActivity = this;
        // Show as a full-width sheet docked to the bottom of the screen
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (getIntent().hasExtra("OrderId")) {
            String orderId = getIntent().getStringExtra("OrderId");
            // An absent flag and an explicit false give the same result, so each flag defaults to
            // false.
            boolean isBikeTaxiBooking = getIntent().hasExtra("isBikeTaxiBooking") ? getIntent().getBooleanExtra("isBikeTaxiBooking", false) : false;
            boolean isShowSkipButton = getIntent().hasExtra("isShowSkipButton") ? getIntent().getBooleanExtra("isShowSkipButton", false) : false;
            boolean isRentalBooking = getIntent().hasExtra("isRentalBooking") ? getIntent().getBooleanExtra("isRentalBooking", false) : false;
            // Throws if "OrderId" is present but holds null.
            Intrinsics.checkNotNull(orderId);
            Bundle arguments = new Bundle();
            arguments.putString("OrderId", orderId);
            arguments.putBoolean("isBikeTaxiBooking", isBikeTaxiBooking);
            arguments.putBoolean("isShowSkipButton", isShowSkipButton);
            arguments.putBoolean("isRentalBooking", isRentalBooking);
            RatingCustomizeSheet ratingCustomizeSheet = new RatingCustomizeSheet();
            ratingCustomizeSheet.setArguments(arguments);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // A fragment that has not been added yet has no tag, so this is null and the sheet is
            // shown without a tag.
            String tag = ratingCustomizeSheet.getTag();
            // A non-null bundle means the activity is being recreated, and the fragment manager
            // restores the sheet itself; showing it again would add a duplicate.
            if (bundle == null) {
                ratingCustomizeSheet.show(supportFragmentManager, tag);
            }
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // hostActivity is this same activity, and the transition is overridden right after
        // finish() so the slide animations apply to this closing step.
        finish();
        Activity activity = this.hostActivity;
        Intrinsics.checkNotNull(activity);
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }
}
