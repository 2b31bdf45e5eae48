package com.welmeto.ordering.ride;

import static com.welmeto.ordering.ride.RideTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.ConfirmTripBikeTaxi;
import com.welmeto.ordering.ui.GarnoDex.Activity.CreateTaxiRidePage;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexPaymentPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.ride.model3.RideHistoryResponse;
import app.ui.ids.ViewIds;

/** Bike taxi: book a ride from the map screen to a placed trip; follow and cancel it. */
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

    @Test
    public void bookingABikeRidePlacesATripAtTheZoneFare() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        CreateTaxiRidePage create = Robolectric.buildActivity(CreateTaxiRidePage.class).setup().get();
        waitUntil("the map", () -> create.map != null);
        pickAddress(create, ViewIds.crateTaxiRidePickupLayout, "12.9716", "77.5946", "MG Road");
        pickAddress(create, ViewIds.crateTaxiRideDropLayout, "13.0050", "77.6200", "Indiranagar");
        waitUntil("the route", () -> create.dropLabel != null && create.dropLabel.endsWith("km"));

        create.findViewById(ViewIds.crateTaxiCreateTrip).performClick();
        waitUntil("the same-zone check", () -> shadowOf(create).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(ConfirmTripBikeTaxi.class.getName(), confirmIntent.getComponent().getClassName());

        ConfirmTripBikeTaxi confirm = Robolectric.buildActivity(ConfirmTripBikeTaxi.class, confirmIntent).setup().get();
        waitUntil("the fare", () -> confirm.getTotalAmount() > 0f);
        // The zone's bike tier 0-15 km costs 10, and the bike GST is 5 %.
        assertEquals(10f, confirm.getDeliveryCharge(), 0.001f);
        assertEquals(0.5f, confirm.getGstAmount(), 0.001f);
        confirm.findViewById(ViewIds.confirmTripeRideNow).performClick();
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals("10.5", payIntent.getStringExtra("tripTotalAmount"));

        GarnoDexPaymentPage pay = Robolectric.buildActivity(GarnoDexPaymentPage.class, payIntent).setup().get();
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
    }

    @Test
    public void aDropOutsideThePickupZoneIsRefused() throws Exception {
        RideTestSupport.signIn();
        CreateTaxiRidePage create = Robolectric.buildActivity(CreateTaxiRidePage.class).setup().get();
        waitUntil("the map", () -> create.map != null);
        pickAddress(create, ViewIds.crateTaxiRidePickupLayout, "12.9716", "77.5946", "MG Road");
        pickAddress(create, ViewIds.crateTaxiRideDropLayout, "13.3400", "77.1000", "Tumkur Road");
        waitUntil("the route", () -> create.dropLabel != null && create.dropLabel.endsWith("km"));
        create.findViewById(ViewIds.crateTaxiCreateTrip).performClick();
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

    @Test
    public void onlyAPlacedCashTripOffersCancelAndCancellingEndsIt() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        RestApiService api = RetrofitProvider.instance.getRetrofit(RuntimeEnvironment.getApplication()).create(RestApiService.class);
        String cashId = api.placeBikeOrder(user.userId, "1", "MG Road", "12.9716", "77.5946", "Indiranagar", "13.0050", "77.6200",
                "Cash On Delivery", "10.0", "0", "10.0", "", "", "ANDROID", "device", "40818", "", "", "", "4.3", "app 1.0", "5.0", "0.5")
                .execute().body().result;
        String onlineId = api.placeBikeOrder(user.userId, "1", "MG Road", "12.9716", "77.5946", "Indiranagar", "13.0050", "77.6200",
                "Online", "10.0", "0", "10.0", "", "", "ANDROID", "device", "40818", "", "", "", "4.3", "app 1.0", "5.0", "0.5")
                .execute().body().result;
        List<RideHistoryResponse.RideOrder> history = new ArrayList<>();
        for (ArrayList<RideHistoryResponse.RideOrder> day : api.getBikeOrderList("0", "50", "E", user.userId, "40818", "1")
                .execute().body().results.values()) {
            history.addAll(day);
        }

        GarnoDexBookingStatusPage online = openStatusPage(history, onlineId);
        assertEquals(View.GONE, online.findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());

        GarnoDexBookingStatusPage cash = openStatusPage(history, cashId);
        assertEquals(View.VISIBLE, cash.findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());
        cash.cancelOrder(cash.orderId, "Changed my mind");
        Map<String, Object> ride = RideTestSupport.newest(BackendServer.get().store.rides, "order_id", cashId);
        waitUntil("the cancellation", () -> "Trip Cancelled".equals(ride.get("order_status")));
        waitUntil("the page to close", cash::isFinishing);
    }

    /** Opens the status page as the history list does, with the ride as JSON, and waits for its status. */
    private static GarnoDexBookingStatusPage openStatusPage(List<RideHistoryResponse.RideOrder> history, String orderId) throws Exception {
        RideHistoryResponse.RideOrder order = null;
        for (RideHistoryResponse.RideOrder o : history) {
            if (orderId.equals(o.orderId)) {
                order = o;
            }
        }
        assertNotNull(order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GarnoDexBookingStatusPage.class)
                .putExtra("riderTaxiModel", new Gson().toJson(order));
        GarnoDexBookingStatusPage page = Robolectric.buildActivity(GarnoDexBookingStatusPage.class, intent).setup().get();
        waitUntil("the trip status", () -> page.findCachedView(ViewIds.bikeTaxiStatusLayout).getVisibility() == View.VISIBLE);
        assertFalse(page.isFinishing());
        return page;
    }
}
