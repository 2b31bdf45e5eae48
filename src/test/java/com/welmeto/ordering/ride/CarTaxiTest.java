/*
 * Drives the car taxi screens under Robolectric against BackendServer, whose in-memory store the
 * tests both read and change to play the server's part. Helpers build the booking path step by
 * step. vehicles opens the trip screen from the dashboard tile and feeds it two picked addresses.
 * paymentPage then picks the second vehicle, and book taps a payment option, the booking button
 * and the confirmation dialog. Other rides are booked straight through the REST client
 * (bookCashSedan), then opened from the Orders tab or by building the live screen with the extras
 * the app uses. Most tests sign in first and poll with waitUntil for asynchronous replies before
 * asserting on views, started intents or the store's ride maps.
 */
package com.welmeto.ordering.ride;

import static com.welmeto.ordering.ride.RideTestSupport.waitUntil;
import static com.welmeto.ordering.ui.address.AppSession.next;
import static com.welmeto.ordering.ui.address.AppSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixBookingBottomSheetActivity;
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixMainPage;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixIntroPage;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixPaymentPage;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.backend.RideApi;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.rallenix.history.RalleNixHistoryFragment;
import app.rallenix.history.RideBookingFragment;
import app.rallenix.history.TaxiBookingFragment;
import app.rallenix.history.TaxiRatingDialog;
import app.rallenix.history.TripLocationFragment;
import app.ride.model.DirectionsResponse;
import app.ride.model.RideTrackingData;
import app.ride.viewmodel.BookingViewModel;
import app.ui.binding.DriverInfoBinding;
import app.ui.ids.ViewIds;

/** Car taxi from the dashboard's tile: book a ride; from the Orders tab: follow and cancel it, rate a finished one. */
@RunWith(RobolectricTestRunner.class)
public class CarTaxiTest {

    /** A cash Sedan ride, booked with the request RalleNixPaymentPage sends. */
    private static String bookCashSedan(UserDetails user) throws Exception {
        // The body is filled from name/value pairs, every value sent as a string, including the
        // coordinates, the fare and location_path, which carries the literal text "null".
        JsonObject booking = new JsonObject();
        String[][] fields = {{"customer_id", user.userId}, {"pickup_address", "MG Road"}, {"drop_address", "Indiranagar"},
                {"pickup_latitude", "12.9716"}, {"pickup_longitude", "77.5946"}, {"drop_latitude", "13.0050"}, {"drop_longitude", "77.6200"},
                {"km", "4.3"}, {"price", "94.50"}, {"vehicle_type", "Sedan"}, {"payment_method", "Cash On Delivery"},
                {"ride_type", "onewaytrip"}, {"location_path", "null"}};
        for (String[] f : fields) {
            booking.addProperty(f[0], f[1]);
        }
        // The call runs synchronously with execute on the test thread. A non-success reply has a
        // null body, so reading rideId then throws a NullPointerException, and a transport failure
        // surfaces as an IOException from execute.
        return RetrofitProvider.instance.getApiClient(RuntimeEnvironment.getApplication()).create(RestApiService.class)
                .bookTaxi(booking).execute().body().rideId;
    }

    /** The address picker's reply, as TripLocationFragment reads it. */
    private static Intent pickedAddress(String lat, String lng, String address) {
        // The values are spliced into the JSON text unescaped, so they must not contain quotes or
        // backslashes; zone_id and the clarification text are the same for every pick.
        return new Intent().putExtra("AddressData", "{\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng
                + "\",\"zone_id\":\"1\",\"Shiping_address\":\"" + address + "\",\"adress_clarification\":\"Current Location\"}");
    }

    /**
     * Returns whatever fragment sits in the page's fragment_container, or null before one is
     * added; the waits poll it because fragment swaps land asynchronously.
     */
    private static Fragment shown(RalleNixMainPage main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Gives the item view at an adapter position of a RecyclerView that has no real window to lay
     * it out.
     */
    private static View tripRow(RecyclerView list, int position) {
        // The list is measured at exactly 1080 wide and at most 2000 high, then laid out, so it
        // binds its rows. findViewHolderForAdapterPosition returns null for a position that is not
        // laid out, and reading itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Home's Orders tab, its car taxi page once it lists the ride; taps the ride's row. */
    private static HomeActivity openRideFromOrders(String rideId) throws Exception {
        HomeActivity home = RideTestSupport.orders();
        RalleNixHistoryFragment history = RideTestSupport.ridesPage(home, RalleNixHistoryFragment.class, 1);
        // Entries of history.orders can be null, hence the null checks here and in the loop below.
        waitUntil("the ride in the list", () -> history.orders.stream().anyMatch(o -> o != null && rideId.equals(o.rideId)));
        for (int i = 0; i < history.orders.size(); i++) {
            if (history.orders.get(i) != null && rideId.equals(history.orders.get(i).rideId)) {
                // Every row whose ride id matches is tapped, using the index in orders as the
                // adapter position of the order list.
                row(history.getRootView().findViewById(ViewIds.carRideOrderListRecylerView), i).performClick();
            }
        }
        return home;
    }

    /** An app on the device that takes the given action for the given scheme (a dialer, a messenger). */
    private static void install(String action, String scheme) throws Exception {
        // The package and class names are built from the scheme, so "tel" gives com.example.tel
        // and com.example.tel.Main.
        android.content.ComponentName handler = new android.content.ComponentName("com.example." + scheme, "com.example." + scheme + ".Main");
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        org.robolectric.Shadows.shadowOf(pm).addActivityIfNotPresent(handler);
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        // Implicit intents passed to startActivity are resolved with CATEGORY_DEFAULT, so the
        // filter needs that category to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        org.robolectric.Shadows.shadowOf(pm).addIntentFilterForActivity(handler, filter);
    }

    /** The start, then the taxi tile to the vehicles for a trip from MG Road to Indiranagar. */
    private static TaxiBookingFragment vehicles() throws Exception {
        HomeActivity home = RideTestSupport.tapServiceTile(RideTestSupport.TAXI_TILE);
        // The tile loads the taxi zone's service hours first.
        waitUntil("the intro", () -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        RalleNixIntroPage intro = next(home, RalleNixIntroPage.class);
        intro.binding.negativeButton.performClick();
        RalleNixMainPage main = next(intro, RalleNixMainPage.class);
        waitUntil("the trip screen", () -> shown(main) instanceof TripLocationFragment);
        TripLocationFragment trip = (TripLocationFragment) shown(main);
        trip.binding.sourceDestination.searchLayout.performClick();
        // Each picker's reply is handed to the fragment by hand right after the tap that started
        // that picker, the pickup first and the drop second.
        trip.onActivityResult(100, Activity.RESULT_OK, pickedAddress("12.9716", "77.5946", "MG Road"));
        trip.binding.sourceDestination.destinationLayout.performClick();
        trip.onActivityResult(100, Activity.RESULT_OK, pickedAddress("13.0050", "77.6200", "Indiranagar"));
        // directionDetail is set once the route between the two points has come back.
        waitUntil("the route", () -> trip.directionDetail != null);
        trip.binding.confirmButton.performClick();
        // The wait needs the booking fragment in place, its adapter created and both vehicles
        // listed; the tests rely on position 1 being the Sedan.
        waitUntil("the vehicles", () -> shown(main) instanceof TaxiBookingFragment
                && ((TaxiBookingFragment) shown(main)).getTripRideListAdapter() != null
                && ((TaxiBookingFragment) shown(main)).getTripRideListAdapter().getItemCount() == 2);
        return (TaxiBookingFragment) shown(main);
    }

    /** The second car of the trip list on the payment page, its options shown. */
    private static RalleNixPaymentPage paymentPage() throws Exception {
        TaxiBookingFragment taxi = vehicles();
        // Position 1 is the Sedan.
        tripRow(taxi.binding.tripList, 1).performClick();
        taxi.binding.createButton.performClick();
        RalleNixPaymentPage pay = next(taxi.requireActivity(), RalleNixPaymentPage.class);
        // The online option turning visible marks that the page has loaded its payment options.
        waitUntil("the payment options", () -> pay.findViewById(ViewIds.cTaxiOnlineLayout).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Books the ride with the payment option given, confirming the booking. */
    private static void book(RalleNixPaymentPage pay, int option) {
        pay.findViewById(option).performClick();
        RideTestSupport.pause();
        pay.findViewById(ViewIds.cTaxiBookingBtn).performClick();
        // The booking tap opens a confirmation dialog, found by its submit button and confirmed.
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
    }

    /**
     * Takes one ride through the vehicle list, the payment page, the store record and the live
     * screen, whose driver panel is filled after RideApi.dispatch.
     */
    @Test
    public void aBookedCashRoundTripIsFollowedLiveUntilItsDriverIsCalled() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        // rides is the store's own list, so its size grows when the booking arrives.
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        TaxiBookingFragment taxi = vehicles();
        RalleNixMainPage main = (RalleNixMainPage) taxi.requireActivity();
        assertEquals("Sedan", taxi.getTripRideListAdapter().getCurrentList().get(1).vehicleType);
        tripRow(taxi.binding.tripList, 1).performClick();
        // A round trip is charged the vehicle's round-trip fare; the Auto makes none, so tapping it goes back to a one-way trip.
        taxi.binding.destinationText.performClick();
        tripRow(taxi.binding.tripList, 0).performClick();
        assertEquals("onewaytrip", taxi.getTripType());
        // The base fare label is stripped of all but digits and dots, so "Fare 45.00" reads as
        // 45.00. It is then compared with the Auto's one-way cost to within 0.05.
        assertEquals(Float.parseFloat(taxi.getTripRideListAdapter().getCurrentList().get(0).vehicleCost),
                Float.parseFloat(taxi.viewModel.baseFareData.getValue().replaceAll("[^0-9.]", "")), 0.05f);
        // Round trip again, now with the Sedan, which has a round-trip fare.
        taxi.binding.destinationText.performClick();
        tripRow(taxi.binding.tripList, 1).performClick();
        taxi.binding.createButton.performClick();

        RalleNixPaymentPage pay = next(main, RalleNixPaymentPage.class);
        Intent payIntent = pay.getIntent();
        assertEquals("Sedan", payIntent.getStringExtra("taxivehicleType"));
        assertEquals("roundtrip", payIntent.getStringExtra("tripRideType"));
        // The delivery charge sent to the payment page is the Sedan's vehicleCostRound, to within
        // 0.01.
        assertEquals(Float.parseFloat(taxi.getTripRideListAdapter().getCurrentList().get(1).vehicleCostRound),
                Float.parseFloat(payIntent.getStringExtra("taxiDeliveryCharge")), 0.01f);
        waitUntil("the payment options", () -> pay.findViewById(ViewIds.cTaxiOnlineLayout).getVisibility() == View.VISIBLE);
        // A Sedan of the pickup zone takes cash.
        assertEquals(View.VISIBLE, pay.findViewById(ViewIds.cTaxiCashLayout).getVisibility());
        // The count is taken before booking so the wait can tell the new ride from earlier ones.
        int before = rides.size();
        book(pay, ViewIds.cTaxiCashLayout);
        waitUntil("the booking", () -> rides.size() > before);

        // The new ride is the last entry of the store's list.
        Map<String, Object> ride = rides.get(rides.size() - 1);
        assertEquals(user.userId, String.valueOf(ride.get("user_id")));
        assertEquals("taxi", ride.get("kind"));
        assertEquals("0", ride.get("order_status"));
        assertEquals("Trip Placed", ride.get("order_status_name"));
        // The store keeps the total as the exact string the payment page was given.
        assertEquals(payIntent.getStringExtra("taxiTotalPrice"), ride.get("total_amount"));

        RideTestSupport.trackBooking(pay);
        RalleNixMainPage live = next(pay, RalleNixMainPage.class);
        assertEquals(ride.get("ride_id"), live.getIntent().getStringExtra("taxiBookingId"));
        waitUntil("the ride screen", () -> shown(live) instanceof RideBookingFragment);

        // A driver accepts the ride; the screen's next status poll shows him, and the rider calls and texts him.
        RideBookingFragment following = (RideBookingFragment) shown(live);
        // dispatch assigns a driver to the ride in the store and returns the driver's fields,
        // which the assertions below compare with the screen and the started intents.
        Map<String, Object> driver = RideApi.dispatch(BackendServer.get().store, String.valueOf(ride.get("ride_id")));
        // Integer.valueOf(View.VISIBLE).equals tolerates a LiveData value that is still null.
        waitUntil("the driver", () -> Integer.valueOf(View.VISIBLE).equals(following.viewModel.riderInfoVisibility.getValue()));
        assertEquals("Rider Name: " + driver.get("rider_name"), ((DriverInfoBinding) following.binding.backHeader).tvDriverName.getText().toString());
        // Without an activity registered for each action and scheme, the dial and message intents
        // would resolve to nothing on the Robolectric device.
        install(Intent.ACTION_DIAL, "tel");
        install(Intent.ACTION_VIEW, "sms");
        following.binding.backHeader.callButton.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call reads the
        // message intent rather than the call.
        Intent call = org.robolectric.Shadows.shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + driver.get("driverPhoneNo"), call.getDataString());
        following.binding.backHeader.messageButton.performClick();
        assertEquals("sms:" + driver.get("driverPhoneNo"), org.robolectric.Shadows.shadowOf(live).getNextStartedActivity().getDataString());
    }

    /**
     * Shifts the device's default time zone so that local time is 15:30 while the ride is booked,
     * and checks the hour the store records.
     */
    @Test
    public void aRideBookedInTheAfternoonIsRecordedAtItsAfternoonHour() throws Exception {
        RideTestSupport.signIn();
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        RalleNixPaymentPage pay = paymentPage();
        int before = rides.size();
        // The device's zone is one where it is now half past three in the afternoon.
        TimeZone zone = TimeZone.getDefault();
        // Minutes since midnight UTC: epoch millis turned into whole minutes, modulo the 1440
        // minutes of a day.
        int utcMinute = (int) (System.currentTimeMillis() / 60_000 % 1440);
        // The offset makes local time 15:30. The target of 930 minutes minus the UTC minute is
        // folded by floorMod into -720 to 719 minutes, so it stays within twelve hours of UTC. At
        // 10:00 UTC (600) this gives 930 - 600 + 720 = 1050, and 1050 mod 1440 = 1050. Minus 720
        // that is 330 minutes, a +5:30 zone.
        TimeZone.setDefault(new java.util.SimpleTimeZone((Math.floorMod(15 * 60 + 30 - utcMinute + 720, 1440) - 720) * 60_000, "Afternoon"));
        // The old zone is restored in finally, so a failed wait does not leak the changed zone
        // into later tests.
        try {
            book(pay, ViewIds.cTaxiCashLayout);
            waitUntil("the booking", () -> rides.size() > before);
        } finally {
            TimeZone.setDefault(zone);
        }
        String bookedAt = String.valueOf(rides.get(rides.size() - 1).get("booking_date"));
        // Half past three leaves thirty minutes before the hour turns, so a booking made during
        // the test still carries hour 15.
        assertTrue(bookedAt, bookedAt.contains(" 15:"));
    }

    /**
     * Books online twice: first with the number unverified, which stores no ride, then verified,
     * which stores a pending ride and opens the gateway's checkout.
     */
    @Test
    public void aCardRideWaitsUnpaidInTheCheckoutUntilTheGatewayIsPaid() throws Exception {
        UserDetails signedIn = RideTestSupport.signIn();
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        RalleNixPaymentPage pay = paymentPage();
        int before = rides.size();
        // An unverified number is refused first: the booking reply opens the app's verify gate.
        Map<String, Object> user = BackendServer.get().store.user(signedIn.userId);
        // With the mobile number marked unverified, the booking reply makes the app show its
        // verify dialog.
        user.put("is_verify_mobile_no", "0");
        book(pay, ViewIds.cTaxiOnlineLayout);
        String verify = pay.getString(R.string.verify_mobile_number);
        // The gate is told apart from the booking confirmation by the text of its submit button.
        waitUntil("the verify gate", () -> RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn) != null && verify.contentEquals(
                ((android.widget.Button) RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn)).getText()));
        assertEquals(before, rides.size());
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).dismiss();
        // With the gate dismissed and the number marked verified again, the second booking goes
        // through.
        user.put("is_verify_mobile_no", "1");
        book(pay, ViewIds.cTaxiOnlineLayout);
        // (The address pickers the trip screen started are still in the started list.)
        waitUntil("the checkout", () -> rides.size() > before && "com.razorpay.CheckoutActivity".equals(
                org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity().getComponent().getClassName()));
        Map<String, Object> ride = rides.get(rides.size() - 1);
        assertEquals("Payment Pending", ride.get("order_status_name"));

        // The gateway captures the payment (the test's own call) and answers the screen.
        ride.put("payment_status", "Success");
        pay.onPaymentSuccess("pay_test");
        RideTestSupport.trackBooking(pay);
        // The success turns the pending ride into a placed trip.
        assertEquals("Trip Placed", ride.get("order_status_name"));
    }

    /**
     * Opens the payment page directly for a Limousine, a vehicle with no cash rider near the
     * pickup, and expects the cash option hidden.
     */
    @Test
    public void cashIsOfferedOnlyWhenACashRiderIsNear() throws Exception {
        RideTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The addresses are written with commit, synchronously, to the default preferences file
        // (package name plus "_preferences") before the page is built.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("PREF_START_ADDRESS", "MG Road").putString("PREF_END_ADDRESS", "Indiranagar").commit();
        // As TaxiBookingFragment opens the payment page, for a vehicle no cash rider drives.
        Intent intent = new Intent(app, RalleNixPaymentPage.class)
                .putExtra("taxiKiloMeter", "4.3").putExtra("taxivehicleType", "Limousine")
                .putExtra("taxiPickupLattitude", "12.9716").putExtra("taxiPickupLongitude", "77.5946")
                .putExtra("taxiDropLattitude", "13.0050").putExtra("taxiDropLongitude", "77.6200")
                .putExtra("taxiTotalPrice", "94.50").putExtra("taxiDeliveryCharge", "90.00")
                .putExtra("taxiGstPrice", "4.50").putExtra("taxiGstPercentage", "5")
                .putExtra("taxiSpacialNotes", "").putExtra("rideRoutes", "null").putExtra("tripRideType", "onewaytrip");
        // setup drives the activity through create, start, postCreate, resume and visible.
        RalleNixPaymentPage pay = Robolectric.buildActivity(RalleNixPaymentPage.class, intent).setup().get();
        waitUntil("the payment options", () -> pay.findViewById(ViewIds.cTaxiOnlineLayout).getVisibility() == View.VISIBLE);
        // Cash is hidden, and the text saying cash is disabled shows in its place.
        assertEquals(View.GONE, pay.findViewById(ViewIds.cTaxiCashLayout).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(ViewIds.cTaxidisableCODPaymentText).getVisibility());
    }

    /**
     * A ride booked over the API and not yet dispatched is opened from Orders, checked in its
     * waiting state and cancelled with a reason.
     */
    @Test
    public void aWaitingRideIsFollowedLiveFromOrdersAndCancelled() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String rideId = bookCashSedan(user);
        HomeActivity home = openRideFromOrders(rideId);

        // A ride still waiting for a driver opens its live screen.
        RalleNixMainPage main = next(home, RalleNixMainPage.class);
        waitUntil("the ride screen", () -> shown(main) instanceof RideBookingFragment
                && ((RideBookingFragment) shown(main)).viewModel.rideTrackingData.getValue() != null);
        RideBookingFragment ride = (RideBookingFragment) shown(main);
        RideTrackingData tracking = ride.viewModel.rideTrackingData.getValue();
        // Status "0": no driver yet, so the booking panel shows and the driver panel stays hidden.
        assertEquals("0", tracking.status);
        assertEquals(Integer.valueOf(View.VISIBLE), ride.viewModel.bookingVisibility.getValue());
        assertEquals(Integer.valueOf(View.GONE), ride.viewModel.riderInfoVisibility.getValue());

        // The cancel handler is called directly with a reason field and a fresh dialog, as the
        // cancel dialog would call it.
        EditText reason = new EditText(main);
        reason.setText("Changed my mind");
        ride.onReasonSubmitClick(reason, new Dialog(main), reason);
        // newest finds the latest store entry with this ride_id; the map is the store's live
        // record, so later status changes show in it.
        Map<String, Object> stored = RideTestSupport.newest(BackendServer.get().store.rides, "ride_id", rideId);
        assertNotNull(stored);
        // Status "4" is the cancelled status, named "Trip Cancelled".
        waitUntil("the cancellation", () -> "4".equals(stored.get("order_status")));
        waitUntil("the screen to close", main::isFinishing);
        assertEquals("Trip Cancelled", stored.get("order_status_name"));
    }

    /** The live screen of a ride, opened as the Orders tab opens a ride still under way, once its status has loaded. */
    private static ActivityController<RalleNixMainPage> live(String rideId) throws InterruptedException {
        // Extras as the Orders tab sets them for a ride under way: the booking flag true, the ride
        // id, and isCarPaymentPage false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RalleNixMainPage.class)
                .putExtra("isCarTaxingBooking", true).putExtra("taxiBookingId", rideId).putExtra("isCarPaymentPage", false);
        // The controller is returned so callers can later drive the lifecycle, deliver a new
        // intent or recreate the screen.
        ActivityController<RalleNixMainPage> main = Robolectric.buildActivity(RalleNixMainPage.class, intent).setup();
        waitUntil("the ride screen", () -> shown(main.get()) instanceof RideBookingFragment
                && ((RideBookingFragment) shown(main.get())).viewModel.rideTrackingData.getValue() != null);
        return main;
    }

    /** The taxi server moves the ride to the given status. */
    private static void serverSets(String rideId, String code, String name) {
        Map<String, Object> stored = RideTestSupport.newest(BackendServer.get().store.rides, "ride_id", rideId);
        // The three fields are written under the store's lock, so code that synchronises on the
        // store never sees a half-updated status.
        synchronized (BackendServer.get().store) {
            stored.put("order_status", code);
            stored.put("order_status_name", name);
            stored.put("ride_status", name);
        }
    }

    /**
     * One ride is completed and another cancelled by the server while each live screen polls,
     * checking what each status makes the screen do.
     */
    @Test
    public void theLiveScreenFollowsTheServersRideStatus() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        // Completed ("7"): the screen hands over to the ride's detail page.
        String completed = bookCashSedan(user);
        ActivityController<RalleNixMainPage> first = live(completed);
        serverSets(completed, "7", "Trip Completed");
        // The completed status finishes the screen and starts the detail page for the same booking
        // id.
        waitUntil("the detail page", first.get()::isFinishing);
        assertEquals(completed, next(first.get(), RalleNixRideDetailPage.class).getIntent().getStringExtra("bookingOrderID"));
        // The first screen is taken through pause, stop and destroy before the second ride is
        // opened.
        first.pause().stop().destroy();
        // Cancelled by the server ("4"): the screen closes.
        String cancelled = bookCashSedan(user);
        RalleNixMainPage second = live(cancelled).get();
        serverSets(cancelled, "4", "Trip Cancelled");
        waitUntil("the screen to close", second::isFinishing);
        // For a server cancellation the screen starts nothing.
        assertNull(org.robolectric.Shadows.shadowOf(second).getNextStartedActivity());
    }

    /**
     * A dispatched ride whose driver arrival lies ninety minutes ahead must show its countdown in
     * minutes.
     */
    @Test
    public void aDriverOverAnHourAwayIsCountedDownInAllItsMinutes() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String rideId = bookCashSedan(user);
        RideApi.dispatch(BackendServer.get().store, rideId);
        // The driver says he comes in 90 minutes (server time is Asia/Kolkata).
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        server.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Map<String, Object> stored = RideTestSupport.newest(BackendServer.get().store.rides, "ride_id", rideId);
        synchronized (BackendServer.get().store) {
            // Ninety minutes from now in that zone; 14:00 there would give a value ending
            // "15:30:00".
            stored.put("rider_camein_time", server.format(new Date(System.currentTimeMillis() + 90 * 60_000L)));
        }
        serverSets(rideId, "5", "Driver On The Way");
        RideBookingFragment following = (RideBookingFragment) shown(live(rideId).get());
        // Until the first countdown tick the text does not yet end in "Mins".
        waitUntil("the countdown", () -> following.viewModel.countdownText.getValue().endsWith("Mins"));
        String shown = following.viewModel.countdownText.getValue();
        // The reading is 89 or 90 depending on how much of the current minute has passed when it
        // is taken. Either way the hour is counted in as minutes.
        assertTrue(shown, shown.endsWith(" 89 Mins") || shown.endsWith(" 90 Mins"));
    }

    /**
     * A completed ride opened from Orders shows its rate button, and the rating and review typed
     * in the sheet reach the stored ride.
     */
    @Test
    public void aCompletedRideIsRatedFromItsDetailPage() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String rideId = bookCashSedan(user);
        // The driver ends the trip.
        serverSets(rideId, "7", "Trip Completed");
        Map<String, Object> stored = RideTestSupport.newest(BackendServer.get().store.rides, "ride_id", rideId);
        HomeActivity home = openRideFromOrders(rideId);
        RalleNixRideDetailPage detail = next(home, RalleNixRideDetailPage.class);
        waitUntil("the ride's details", () -> detail.bookingInfo != null);
        assertEquals(View.VISIBLE, detail.findViewById(ViewIds.carGarnoDexRatingButton).getVisibility());
        detail.findViewById(ViewIds.carGarnoDexRatingButton).performClick();

        RalleNixBookingBottomSheetActivity sheet = next(detail, RalleNixBookingBottomSheetActivity.class);
        // The sheet's first fragment is the rating dialog, and the wait needs its bookingOrder
        // loaded.
        waitUntil("the ride to rate", () -> !sheet.getSupportFragmentManager().getFragments().isEmpty()
                && ((TaxiRatingDialog) sheet.getSupportFragmentManager().getFragments().get(0)).bookingOrder != null);
        TaxiRatingDialog dialog = (TaxiRatingDialog) sheet.getSupportFragmentManager().getFragments().get(0);
        View form = dialog.requireView().findViewById(ViewIds.customize);
        ((RatingBar) form.findViewById(ViewIds.ratingBarTaxiRating)).setRating(4f);
        ((EditText) form.findViewById(ViewIds.editTextReviewTaxi)).setText("Smooth ride");
        form.findViewById(ViewIds.linearSubmit).performClick();
        // Waits for the review text to reach the stored ride, then compares the rating as a
        // number.
        waitUntil("the rating", () -> "Smooth ride".equals(stored.get("rider_review")));
        assertEquals(4.0, ((Number) stored.get("rider_rating")).doubleValue(), 0.001);
    }

    /**
     * A freshly booked ride's detail page must list no completion time row.
     */
    @Test
    public void aRideNotYetDroppedOffShowsNoCompletionTime() throws Exception {
        String rideId = bookCashSedan(RideTestSupport.signIn());
        RalleNixRideDetailPage detail = Robolectric.buildActivity(RalleNixRideDetailPage.class,
                new Intent(RuntimeEnvironment.getApplication(), RalleNixRideDetailPage.class).putExtra("bookingOrderID", rideId)).setup().get();
        waitUntil("the ride's details", () -> detail.bookingInfo != null);
        android.view.ViewGroup rows = detail.findViewById(ViewIds.carGarnoDexOrderBookingDetailsLayout);
        // Each detail row is checked. A row without a textViewLabel yields null, which never
        // equals the label text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView label = rows.getChildAt(i).findViewById(R.id.textViewLabel);
            assertNotEquals(detail.getString(R.string.booking_complete_time), label == null ? null : label.getText().toString());
        }
    }

    /**
     * Feeds a directions reply to the model without any screen and checks the saved route details.
     */
    @Test
    public void aReceivedRouteKeepsItsDurationAndDistance() {
        BookingViewModel model = new BookingViewModel();
        // The reply holds one route with one leg, carrying only the duration and distance texts.
        BookingViewModel.onRouteReceived(model, new com.google.gson.Gson().fromJson(
                "{\"routes\":[{\"legs\":[{\"duration\":{\"text\":\"13 mins\"},\"distance\":{\"text\":\"4.3 km\"}}]}]}", DirectionsResponse.class));
        // Runs what the model has queued on the main looper, so routeDetails holds the value
        // before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // As onLocationVerified saves it under TAXI_DIRECTION_DETAIL.
        String saved = new com.google.gson.Gson().toJson(model.routeDetails.getValue());
        // Serialising with Gson exposes the field names, minute and kiloMeter, under which the two
        // texts are kept.
        assertTrue(saved, saved.contains("\"minute\":\"13 mins\"") && saved.contains("\"kiloMeter\":\"4.3 km\""));
    }

    /**
     * A live screen already showing one ride is handed a second ride by a new intent and must
     * switch to it.
     */
    @Test
    public void aLiveScreenBroughtBackForAnotherRideFollowsThatRide() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String first = bookCashSedan(user), second = bookCashSedan(user);
        ActivityController<RalleNixMainPage> main = live(first);
        Fragment firstScreen = shown(main.get());
        // newIntent delivers the second ride's extras to the same activity instance.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), RalleNixMainPage.class)
                .putExtra("isCarTaxingBooking", true).putExtra("taxiBookingId", second).putExtra("isCarPaymentPage", false));
        // A different fragment, resumed, shows the screen replaced its ride view instead of
        // keeping the first ride's.
        waitUntil("the next ride screen", () -> shown(main.get()) != firstScreen && shown(main.get()).isResumed());
        assertEquals(second, shown(main.get()).requireArguments().getString("taxiBookingId"));
    }

    /**
     * Recreating the live screen must leave one ride view and keep its booking flag.
     */
    @Test
    public void aTurnedLiveScreenKeepsOneRideScreen() throws Exception {
        ActivityController<RalleNixMainPage> main = live(bookCashSedan(RideTestSupport.signIn()));
        // recreate destroys and rebuilds the activity as a configuration change would.
        main.recreate();
        waitUntil("the ride screen", () -> shown(main.get()) instanceof RideBookingFragment && shown(main.get()).isResumed());
        // Exactly one back stack entry shows the rebuilt screen did not stack a second ride view
        // on the restored one.
        assertEquals(1, main.get().getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.get().isCarTaxingBooking);
    }
}
