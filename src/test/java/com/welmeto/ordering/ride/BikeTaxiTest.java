package com.welmeto.ordering.ride;

import static com.welmeto.ordering.ride.RideTestSupport.waitUntil;
import static com.welmeto.ordering.ui.address.AppSession.next;
import static com.welmeto.ordering.ui.address.AppSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.GarnoDex.Activity.BikeTaxiIntroPage;
import com.welmeto.ordering.ui.GarnoDex.Activity.ConfirmTripBikeTaxi;
import com.welmeto.ordering.ui.GarnoDex.Activity.CreateTaxiRidePage;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexPaymentPage;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.ride.callbacks2.GarnoDexHistoryFragment;
import app.ride.model3.RideHistoryResponse;
import app.ui.ids.ViewIds;

/** Bike taxi from the dashboard's tile: book a ride; from the Orders tab: follow and cancel it. */
@RunWith(RobolectricTestRunner.class)
public class BikeTaxiTest {

    /** The address picker's reply, as CreateTaxiRidePage reads it. */
    private static void pickAddress(CreateTaxiRidePage page, int layoutId, String lat, String lng, String address) {
        page.findViewById(layoutId).performClick();
        Intent picked = shadowOf(page).getNextStartedActivity();
        assertEquals("com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails", picked.getComponent().getClassName());
        Intent reply = new Intent().putExtra("AddressData", "{\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng
                + "\",\"zone_id\":\"1\",\"Shiping_address\":\"" + address + "\",\"adress_clarification\":\"Current Location\"}");
        page.onActivityResult(100, Activity.RESULT_OK, reply);
    }

    /** From the bike tile to the ride page, with pickup and the given drop picked and the route drawn. */
    private static CreateTaxiRidePage rideTo(String lat, String lng, String address) throws Exception {
        HomeActivity home = RideTestSupport.tapServiceTile(RideTestSupport.BIKE_TILE);
        BikeTaxiIntroPage intro = next(home, BikeTaxiIntroPage.class);
        intro.findViewById(ViewIds.bikeTaxiIntroNextBtn).performClick();
        CreateTaxiRidePage create = next(intro, CreateTaxiRidePage.class);
        waitUntil("the map", () -> create.map != null);
        pickAddress(create, ViewIds.crateTaxiRidePickupLayout, "12.9716", "77.5946", "MG Road");
        pickAddress(create, ViewIds.crateTaxiRideDropLayout, lat, lng, address);
        waitUntil("the route", () -> create.dropLabel != null && create.dropLabel.endsWith("km"));
        create.findViewById(ViewIds.crateTaxiCreateTrip).performClick();
        return create;
    }

    /** The bike page of the Orders tab once its list holds the ride; returns the ride's row. */
    private static View rideRow(GarnoDexHistoryFragment history, String orderId) throws Exception {
        waitUntil("the ride in the list", () -> history.rideList.stream().anyMatch(r -> r != null && orderId.equals(r.orderId)));
        RecyclerView list = history.getRootView().findViewById(ViewIds.rideOrderListRecylerView);
        for (int i = 0; i < history.rideList.size(); i++) {
            if (history.rideList.get(i) != null && orderId.equals(history.rideList.get(i).orderId)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row for " + orderId);
    }

    @Test
    public void bookingABikeRidePlacesATripAtTheZoneFareAndListsItInOrders() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        CreateTaxiRidePage create = rideTo("13.0050", "77.6200", "Indiranagar");
        waitUntil("the same-zone check", () -> shadowOf(create).peekNextStartedActivity() != null);

        ConfirmTripBikeTaxi confirm = next(create, ConfirmTripBikeTaxi.class);
        waitUntil("the fare", () -> confirm.getTotalAmount() > 0f);
        // The zone's bike tier 0-15 km costs 10, and the bike GST is 5 %.
        assertEquals(10f, confirm.getDeliveryCharge(), 0.001f);
        assertEquals(0.5f, confirm.getGstAmount(), 0.001f);
        confirm.findViewById(ViewIds.confirmTripeRideNow).performClick();

        GarnoDexPaymentPage pay = next(confirm, GarnoDexPaymentPage.class);
        assertEquals("10.5", pay.getIntent().getStringExtra("tripTotalAmount"));
        waitUntil("the payment options", () -> pay.findViewById(R.id.rTaxiCashLayout).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.rTaxiCashLayout).performClick();
        int before = rides.size();
        RideTestSupport.pause();
        pay.findViewById(R.id.rTaxiBookingBtn).performClick();
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        waitUntil("the booking", () -> rides.size() > before);

        Map<String, Object> ride = rides.get(rides.size() - 1);
        assertEquals(user.userId, String.valueOf(ride.get("user_id")));
        assertEquals("bike", ride.get("kind"));
        assertEquals("Trip Placed", ride.get("order_status"));
        assertEquals("10.0", ride.get("delivery_fee"));
        assertEquals("MG Road", ride.get("pickup_address"));

        // "Track booking" opens home on the Orders tab's bike rides, which list the new trip.
        RideTestSupport.trackBooking(pay);
        HomeActivity orders = next(pay, HomeActivity.class);
        assertNotNull(rideRow(RideTestSupport.ridesPage(orders, GarnoDexHistoryFragment.class, 0), String.valueOf(ride.get("order_id"))));
    }

    @Test
    public void aGuestIsSentToLogInBeforeTheTripIsChecked() throws Exception {
        RideTestSupport.guest();
        CreateTaxiRidePage create = rideTo("13.0050", "77.6200", "Indiranagar");
        // The sign-in sheet, whose phone login opens the login screen.
        SplashActivity signIn = next(create, SplashActivity.class);
        assertTrue(signIn.fromAfterSkip);
        signIn.findViewById(R.id.tvSplashPhoneNumber).performClick();
        next(signIn, PhoneVerificationActivity.class);
    }

    @Test
    public void aDropOutsideThePickupZoneIsRefused() throws Exception {
        RideTestSupport.signIn();
        CreateTaxiRidePage create = rideTo("13.3400", "77.1000", "Tumkur Road");
        String refusal = create.getString(R.string.no_booking_msg);
        waitUntil("the refusal", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                View message = d.findViewById(R.id.commonEditDialogMessageText);
                if (d.isShowing() && message != null && refusal.contentEquals(((android.widget.TextView) message).getText())) {
                    return true;
                }
            }
            return false;
        });
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    private static String placeBikeRide(UserDetails user, String payment) throws Exception {
        RestApiService api = RetrofitProvider.instance.getRetrofit(RuntimeEnvironment.getApplication()).create(RestApiService.class);
        return api.placeBikeOrder(user.userId, "1", "MG Road", "12.9716", "77.5946", "Indiranagar", "13.0050", "77.6200",
                payment, "10.0", "0", "10.0", "", "", "ANDROID", "device", "40818", "", "", "", "4.3", "app 1.0", "5.0", "0.5")
                .execute().body().result;
    }

    @Test
    public void aPlacedCashTripIsFollowedAndCancelledFromOrders() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String cashId = placeBikeRide(user, "Cash On Delivery");
        HomeActivity home = RideTestSupport.orders();
        GarnoDexHistoryFragment history = RideTestSupport.ridesPage(home, GarnoDexHistoryFragment.class, 0);
        rideRow(history, cashId).performClick();

        GarnoDexBookingStatusPage status = next(home, GarnoDexBookingStatusPage.class);
        waitUntil("the trip status", () -> status.findCachedView(ViewIds.bikeTaxiStatusLayout).getVisibility() == View.VISIBLE);
        // A placed cash trip may be cancelled; the rider picks a listed reason.
        assertEquals(View.VISIBLE, status.findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());
        status.findCachedView(ViewIds.garnoDexRateCancelOrder).performClick();
        RecyclerView reasons = RideTestSupport.shownDialogWith(R.id.cancelListRecycle).findViewById(R.id.cancelListRecycle);
        row(reasons, 2).findViewById(R.id.cancelitemName).performClick();
        Map<String, Object> ride = RideTestSupport.newest(BackendServer.get().store.rides, "order_id", cashId);
        waitUntil("the cancellation", () -> "Trip Cancelled".equals(ride.get("order_status")));
        waitUntil("the page to close", status::isFinishing);
        assertEquals(status.getString(R.string.changed_my_mind_cancel), ride.get("cancelled_desc"));

        // A push message refreshes the list; a cancelled trip opens its details.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("pushNotification"));
        waitUntil("the cancelled trip", () -> history.rideList.stream()
                .anyMatch(r -> r != null && cashId.equals(r.orderId) && "Trip Cancelled".equals(r.orderStatus)));
        rideRow(history, cashId).performClick();
        GarnoDexBookingOrderDetails details = next(home, GarnoDexBookingOrderDetails.class);
        waitUntil("the trip details", () -> "MG Road".contentEquals(((TextView) details.findViewById(ViewIds.garnoDexOrderPickup)).getText()));
    }

    @Test
    public void anOnlineTripOffersNoCancel() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String onlineId = placeBikeRide(user, "Online");
        RideHistoryResponse.RideOrder order = null;
        RestApiService api = RetrofitProvider.instance.getRetrofit(RuntimeEnvironment.getApplication()).create(RestApiService.class);
        for (List<RideHistoryResponse.RideOrder> day : api.getBikeOrderList("0", "50", "E", user.userId, "40818", "1").execute().body().results.values()) {
            for (RideHistoryResponse.RideOrder o : day) {
                order = onlineId.equals(o.orderId) ? o : order;
            }
        }
        // As the history list opens it, with the ride as JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GarnoDexBookingStatusPage.class)
                .putExtra("riderTaxiModel", new Gson().toJson(order));
        GarnoDexBookingStatusPage online = Robolectric.buildActivity(GarnoDexBookingStatusPage.class, intent).setup().get();
        waitUntil("the trip status", () -> online.findCachedView(ViewIds.bikeTaxiStatusLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, online.findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());
    }
}
