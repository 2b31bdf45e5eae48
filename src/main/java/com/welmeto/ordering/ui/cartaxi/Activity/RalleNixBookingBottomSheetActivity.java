/*
 * Hosts a booking rating dialog in a window pinned to the bottom of the screen at full width. The
 * booking id and an optional skip-button flag arrive as intent extras and are repacked into the
 * dialog's arguments. Without a booking id the activity finishes at once. Back closes the activity
 * with a slide-down transition.
 */
package com.welmeto.ordering.ui.cartaxi.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.welmeto.ordering.R;

import androidx.appcompat.app.AppCompatActivity;

import app.rallenix.history.TaxiRatingDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RalleNixBookingBottomSheetActivity extends AppCompatActivity {
    private Map<Integer, View> viewCache = new LinkedHashMap();
    public Activity hostActivity;

    /**
     * Fixed request code that returns 200 on every call.
     */
    public static final int getRequestCode() {
        return 200;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        hostActivity = this;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        // Stays false unless the caller sets the extra, so the dialog receives false by default.
        boolean z = false;

        if (getIntent().hasExtra("isShowSkipButton"))
            z = getIntent().getBooleanExtra("isShowSkipButton", false);

        if (getIntent().hasExtra("BookingId")) {
            String bookingId = getIntent().getStringExtra("BookingId");
            Intrinsics.checkNotNull(bookingId);
            Bundle arguments = new Bundle();
            arguments.putString("bookingId", bookingId);
            arguments.putBoolean("isShowSkipButton", z);
            final TaxiRatingDialog taxiRatingDialog = new TaxiRatingDialog();
            taxiRatingDialog.setArguments(arguments);
            // The dialog is shown only on a fresh start; after recreation the fragment manager
            // restores it, and showing it again would stack a second copy.
            if (bundle == null)
                taxiRatingDialog.show(getSupportFragmentManager(), taxiRatingDialog.getTag());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // hostActivity is set to this in onCreate, so the not-null check passes once the activity
        // has been created.
        Activity activity = this.hostActivity;
        Intrinsics.checkNotNull(activity);
      activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }
}
