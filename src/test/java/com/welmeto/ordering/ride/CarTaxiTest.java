package com.welmeto.ordering.ride;

import static com.welmeto.ordering.ride.RideTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixBookingBottomSheetActivity;
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixMainPage;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixPaymentPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.rallenix.history.RideBookingFragment;
import app.rallenix.history.TaxiBookingFragment;
import app.rallenix.history.TaxiRatingDialog;
import app.rallenix.history.TripLocationFragment;
import app.ride.model.RideTrackingData;
import app.ui.ids.ViewIds;

/** Car taxi: book a ride from pickup and drop to payment, follow it live and cancel it, rate a ride. */
@RunWith(RobolectricTestRunner.class)
public class CarTaxiTest {

    /** The payment screen's intent as TaxiBookingFragment.openPaymentPage builds it. */
    private static Intent paymentIntent(String vehicleType) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("PREF_START_ADDRESS", "MG Road").putString("PREF_END_ADDRESS", "Indiranagar").commit();
        return new Intent(app, RalleNixPaymentPage.class)
                .putExtra("taxiKiloMeter", "4.3").putExtra("taxivehicleType", vehicleType)
                .putExtra("taxiPickupLattitude", "12.9716").putExtra("taxiPickupLongitude", "77.5946")
                .putExtra("taxiDropLattitude", "13.0050").putExtra("taxiDropLongitude", "77.6200")
                .putExtra("taxiTotalPrice", "94.50").putExtra("taxiDeliveryCharge", "90.00")
                .putExtra("taxiGstPrice", "4.50").putExtra("taxiGstPercentage", "5")
                .putExtra("taxiSpacialNotes", "").putExtra("rideRoutes", "null").putExtra("tripRideType", "onewaytrip");
    }

    /** A cash Sedan ride, booked with the request RalleNixPaymentPage sends. */
    private static String bookCashSedan(UserDetails user) throws Exception {
        JsonObject booking = new JsonObject();
        booking.addProperty("customer_id", user.userId);
        booking.addProperty("pickup_address", "MG Road");
        booking.addProperty("drop_address", "Indiranagar");
        booking.addProperty("pickup_latitude", "12.9716");
        booking.addProperty("pickup_longitude", "77.5946");
        booking.addProperty("drop_latitude", "13.0050");
        booking.addProperty("drop_longitude", "77.6200");
        booking.addProperty("km", "4.3");
        booking.addProperty("price", "94.50");
        booking.addProperty("vehicle_type", "Sedan");
        booking.addProperty("payment_method", "Cash On Delivery");
        booking.addProperty("ride_type", "onewaytrip");
        booking.addProperty("location_path", "null");
        return RetrofitProvider.instance.getApiClient(RuntimeEnvironment.getApplication()).create(RestApiService.class)
                .bookTaxi(booking).execute().body().rideId;
    }

    /** The address picker's reply, as TripLocationFragment reads it. */
    private static Intent pickedAddress(String lat, String lng, String address) {
        return new Intent().putExtra("AddressData", "{\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng
                + "\",\"zone_id\":\"1\",\"Shiping_address\":\"" + address + "\",\"adress_clarification\":\"Current Location\"}");
    }

    @Test
    public void bookingACashRideCreatesItAndOpensItsLiveScreen() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        // As the taxi intro page opens it: the trip's pickup and drop first.
        RalleNixMainPage main = Robolectric.buildActivity(RalleNixMainPage.class).setup().get();
        waitUntil("the trip screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TripLocationFragment);
        TripLocationFragment trip = (TripLocationFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        trip.binding.sourceDestination.searchLayout.performClick();
        trip.onActivityResult(100, Activity.RESULT_OK, pickedAddress("12.9716", "77.5946", "MG Road"));
        trip.binding.sourceDestination.destinationLayout.performClick();
        trip.onActivityResult(100, Activity.RESULT_OK, pickedAddress("13.0050", "77.6200", "Indiranagar"));
        waitUntil("the route", () -> trip.directionDetail != null);
        trip.binding.confirmButton.performClick();
        waitUntil("the vehicles", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TaxiBookingFragment
                && ((TaxiBookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getTripRideListAdapter() != null
                && ((TaxiBookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getTripRideListAdapter().getItemCount() == 2);
        TaxiBookingFragment taxi = (TaxiBookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = taxi.binding.tripList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        assertEquals("Sedan", taxi.getTripRideListAdapter().getCurrentList().get(1).vehicleType);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A round trip is charged the vehicle's round-trip fare.
        taxi.binding.destinationText.performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        taxi.binding.createButton.performClick();
        Intent payIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(RalleNixPaymentPage.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("Sedan", payIntent.getStringExtra("taxivehicleType"));
        assertEquals("roundtrip", payIntent.getStringExtra("tripRideType"));
        assertEquals(Float.parseFloat(taxi.getTripRideListAdapter().getCurrentList().get(1).vehicleCostRound),
                Float.parseFloat(payIntent.getStringExtra("taxiDeliveryCharge")), 0.01f);

        RalleNixPaymentPage pay = Robolectric.buildActivity(RalleNixPaymentPage.class, payIntent).setup().get();
        waitUntil("the payment options", () -> pay.findViewById(ViewIds.cTaxiOnlineLayout).getVisibility() == View.VISIBLE);
        // A Sedan of the pickup zone takes cash.
        assertEquals(View.VISIBLE, pay.findViewById(ViewIds.cTaxiCashLayout).getVisibility());
        pay.findViewById(ViewIds.cTaxiCashLayout).performClick();
        int before = rides.size();
        RideTestSupport.pause();
        pay.findViewById(ViewIds.cTaxiBookingBtn).performClick();
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        waitUntil("the booking", () -> rides.size() > before);

        Map<String, Object> ride = rides.get(rides.size() - 1);
        assertEquals(user.userId, String.valueOf(ride.get("user_id")));
        assertEquals("taxi", ride.get("kind"));
        assertEquals("0", ride.get("order_status"));
        assertEquals("Trip Placed", ride.get("order_status_name"));
        assertEquals(payIntent.getStringExtra("taxiTotalPrice"), ride.get("total_amount"));

        String track = pay.getString(R.string.trackBooking);
        waitUntil("the success dialog", () -> RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn) != null
                && track.contentEquals(((android.widget.Button) RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn)).getText()));
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Intent live = shadowOf(pay).getNextStartedActivity();
        assertEquals(RalleNixMainPage.class.getName(), live.getComponent().getClassName());
        assertEquals(ride.get("ride_id"), live.getStringExtra("taxiBookingId"));
    }

    @Test
    public void cashIsOfferedOnlyWhenACashRiderIsNear() throws Exception {
        RideTestSupport.signIn();
        RalleNixPaymentPage pay = Robolectric.buildActivity(RalleNixPaymentPage.class, paymentIntent("Limousine")).setup().get();
        waitUntil("the payment options", () -> pay.findViewById(ViewIds.cTaxiOnlineLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pay.findViewById(ViewIds.cTaxiCashLayout).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(ViewIds.cTaxidisableCODPaymentText).getVisibility());
    }

    @Test
    public void aWaitingRideIsFollowedLiveAndCanBeCancelled() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        String rideId = bookCashSedan(user);

        // As the payment screen's "track booking" opens it.
        Intent intent = new Intent(app, RalleNixMainPage.class).putExtra("isCarTaxingBooking", true)
                .putExtra("taxiBookingId", rideId).putExtra("isCarPaymentPage", false);
        RalleNixMainPage main = Robolectric.buildActivity(RalleNixMainPage.class, intent).setup().get();
        waitUntil("the ride screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        RideBookingFragment ride = (RideBookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil("the ride details", () -> ride.viewModel.rideTrackingData.getValue() != null);
        RideTrackingData tracking = ride.viewModel.rideTrackingData.getValue();
        // Status "0": no driver yet, so the booking panel shows and the driver panel stays hidden.
        assertEquals("0", tracking.status);
        assertEquals(Integer.valueOf(View.VISIBLE), ride.viewModel.bookingVisibility.getValue());
        assertEquals(Integer.valueOf(View.GONE), ride.viewModel.riderInfoVisibility.getValue());

        EditText reason = new EditText(main);
        reason.setText("Changed my mind");
        ride.onReasonSubmitClick(reason, new Dialog(main), reason);
        Map<String, Object> stored = RideTestSupport.newest(BackendServer.get().store.rides, "ride_id", rideId);
        assertNotNull(stored);
        waitUntil("the cancellation", () -> "4".equals(stored.get("order_status")));
        waitUntil("the screen to close", main::isFinishing);
        assertEquals("Trip Cancelled", stored.get("order_status_name"));
    }

    @Test
    public void aRideIsRatedFromItsRatingSheet() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String rideId = bookCashSedan(user);
        // As the ride detail page's rating button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RalleNixBookingBottomSheetActivity.class)
                .putExtra("BookingId", rideId).putExtra("isShowSkipButton", false);
        RalleNixBookingBottomSheetActivity sheet = Robolectric.buildActivity(RalleNixBookingBottomSheetActivity.class, intent).setup().get();
        waitUntil("the ride to rate", () -> !sheet.getSupportFragmentManager().getFragments().isEmpty()
                && ((TaxiRatingDialog) sheet.getSupportFragmentManager().getFragments().get(0)).bookingOrder != null);
        TaxiRatingDialog dialog = (TaxiRatingDialog) sheet.getSupportFragmentManager().getFragments().get(0);
        View form = dialog.requireView().findViewById(ViewIds.customize);
        ((RatingBar) form.findViewById(ViewIds.ratingBarTaxiRating)).setRating(4f);
        ((EditText) form.findViewById(ViewIds.editTextReviewTaxi)).setText("Smooth ride");
        form.findViewById(ViewIds.linearSubmit).performClick();
        Map<String, Object> stored = RideTestSupport.newest(BackendServer.get().store.rides, "ride_id", rideId);
        waitUntil("the rating", () -> "Smooth ride".equals(stored.get("rider_review")));
        assertEquals(4.0, ((Number) stored.get("rider_rating")).doubleValue(), 0.001);
    }
}
