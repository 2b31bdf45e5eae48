/*
 * Hosts the taxi ride screens in one fragment container and routes navigation between them. On
 * creation and on each new intent, loadInitialFragment reads the intent: a booking extra shows the
 * booking fragment for the given id plus a ride detail button, and otherwise the trip location
 * fragment is shown. Fragments call onItemAction to swap screens, onItemToggled to pop the back
 * stack and showMessage to set the toolbar and whether back may pop. The two booking flags decide
 * whether back and toggle finish the activity, go to the home screen or pop a fragment.
 */
package com.welmeto.ordering.ui.cartaxi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.ui.binding.RalleNixFragmentBaseBinding;
import app.ui.listener.ItemActionListener;
import app.ui.listener.ProgressView;
import app.ui.listener.ResultListener;
import app.location.LocationFragment;
import app.rallenix.history.RideBookingFragment;
import app.rallenix.history.TripLocationFragment;
import app.ride.trip.state.RideScreen;
import app.imagepicker.AppUtils;

import java.util.LinkedHashMap;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RalleNixMainPage extends AppCompatActivity implements ItemActionListener,  ResultListener, View.OnClickListener, ProgressView {
    public RalleNixFragmentBaseBinding binding;
    private Map<Integer, View> viewCache = new LinkedHashMap();
    public boolean isCarTaxingBooking;
    public boolean isCarPaymentPage;
    public boolean backStackEnabled = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_car_taxi_main);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.l\u2026t.activity_car_taxi_main)");
        binding = (RalleNixFragmentBaseBinding) contentView;
        AppUtils.INSTANCE.prepareWindow(this);
        // A restored activity keeps its restored fragments; only the flags are read again.
        loadInitialFragment(bundle == null);
        // The toolbar back arrow goes through onClick to onBackPressed, so it follows the same
        // booking rules as the system back key.
        binding.toolbarBinding.ivBackNav.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come before loadInitialFragment so the new extras are read rather than
        // the creating intent's; passing true always pushes a fresh fragment on top of the
        // existing stack.
        super.onNewIntent(intent);
        setIntent(intent);
        loadInitialFragment(true);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && backStackEnabled) {
            // While a booking is shown, back always leads to the home screen
            if (!this.isCarTaxingBooking) {
                // Outside a booking the first two checks cannot hold, so this path only pops the
                // top fragment.
                try {
                    if (this.isCarTaxingBooking && this.isCarPaymentPage) {
                        openHome();
                    } else if (this.isCarTaxingBooking) {
                        finish();
                    } else {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        supportFragmentManager.popBackStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else if (!this.isCarTaxingBooking || !this.isCarPaymentPage) {
            finish();
            return;
        }
        openHome();
    }

    @Override
    public void showMessage(String title, boolean showBack, boolean backStackEnabled) {
        Intrinsics.checkNotNullParameter(title, "title");
        binding.toolbarBinding.titleView.setText(title);
        binding.toolbarBinding.getRoot().setVisibility(showBack ? View.VISIBLE : View.GONE);
        this.backStackEnabled = backStackEnabled;
    }


    @Override
    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // The not-touchable flag blocks input to the whole window while loading; hideProgressBar
        // must clear it, or the screen stays unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void hideProgressBar() {
        this.binding.progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.iv_back_nav) {
                onBackPressed();
            }
        }

    }

    /**
     * NEW_TASK with CLEAR_TASK drops this task and starts the home screen fresh, with the
     * redirectHistory and ralleNixTab extras set to true for it to read. The fade transition is
     * applied after finish.
     */
    public final void openHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra("redirectHistory", true);
        intent.putExtra("ralleNixTab", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * When addFragment is false, only the flags, the detail button and the fragment arguments are
     * rebuilt; no transaction is made. The booking id may be null if its extra is missing and is
     * passed on as it is.
     */
    public final void loadInitialFragment(boolean addFragment) {
        if (getIntent().hasExtra("isCarTaxingBooking")) {
            this.isCarTaxingBooking = true;
            String stringExtra = getIntent().getStringExtra("taxiBookingId");
            RideBookingFragment newInstance = new RideBookingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("taxiBookingId", stringExtra);
            if (getIntent().hasExtra("isCarPaymentPage")) {
                // The payment flag defaults to false when its extra is absent.
                this.isCarPaymentPage = getIntent().getBooleanExtra("isCarPaymentPage", false);
            } else {
                this.isCarPaymentPage = false;
            }
            if (this.isCarTaxingBooking) {
                this.binding.toolbarBinding.rideDetailButton.setVisibility(View.VISIBLE);
                this.binding.toolbarBinding.rideDetailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRideDetail(RalleNixMainPage.this, stringExtra, view);
                    }
                });
            } else {
                this.binding.toolbarBinding.rideDetailButton.setVisibility(View.GONE);
            }
            bundle.putBoolean("isCarPaymentPage", this.isCarPaymentPage);
            newInstance.setArguments(bundle);
            if (addFragment) {
                // The booking fragment goes on the back stack under the PICKUP_ARRIVING_FRAGMENT
                // name, which onItemToggled can later pop by.
                onItemAction(newInstance, RideScreen.PICKUP_ARRIVING_FRAGMENT, true);
            }
            return;
        }
        if (addFragment) {
            // Without the booking extra, the trip location fragment is entered under the
            // RIDE_BOOKING_FRAGMENT name.
            onItemAction(new TripLocationFragment(), RideScreen.RIDE_BOOKING_FRAGMENT, true);
        }
    }

    /**
     * Static click handler that takes the activity as this$0 and opens the ride detail page with
     * the booking id in bookingOrderID.
     */
    public static final void openRideDetail(RalleNixMainPage ralleNixMainPage, String orderId, View view) {
        Intrinsics.checkNotNullParameter(ralleNixMainPage, "this$0");
        Intent intent = new Intent(ralleNixMainPage.getApplicationContext(), RalleNixRideDetailPage.class);
        intent.putExtra("bookingOrderID", orderId);
        ralleNixMainPage.startActivity(intent);
    }

   @Override
   public void onItemAction(LocationFragment fragment, RideScreen fragmentName, boolean addToBackStack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(fragmentName, "fragmentName");
        FragmentTransaction replace = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(replace, "supportFragmentManager.beginTransaction()");
        replace.replace(R.id.fragment_container, fragment);
        replace.setReorderingAllowed(true);
        if (addToBackStack) {
            replace.addToBackStack(fragmentName.toString());
        }
        replace.commit();
   }

    @Override
    public void onItemToggled(RideScreen fragmentName, boolean open) {
        Intrinsics.checkNotNullParameter(fragmentName, "fragmentName");
        try {
            if (this.isCarTaxingBooking && this.isCarPaymentPage) {
                openHome();
            } else if (this.isCarTaxingBooking) {
                finish();
            } else if (open) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                String name = fragmentName.toString();
                supportFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                String name2 = fragmentName.toString();
                supportFragmentManager3.popBackStack(name2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        try {
            Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            Intrinsics.checkNotNull(findFragmentById);
            findFragmentById.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e2) {
        }
    }
}
