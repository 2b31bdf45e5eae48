/*
 * Robolectric tests that drive the bike taxi flow through the real activities against the
 * in-process backend, and read and edit that backend's store directly to check each trip and to
 * act as the payment gateway. The helpers chain: pickAddress hands back the address picker's
 * reply, rideTo goes from the dashboard tile to a ride page with a drawn route, payPage goes on to
 * the payment page, and book picks a payment option and confirms. placeBikeRide skips the screens
 * by calling the API, while rideRow and statusPage open a trip the way the Orders tab does. Most
 * steps wait with waitUntil for the asynchronous work before asserting, and every test but the
 * guest one signs a user in first.
 */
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

import app.ordering.timeslot.TimeSlotFragment;
import app.ordering.timeslot.TripTimeDialog;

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
        // Clicking the layout must start the delivery details picker. The picker never runs: its
        // reply is passed straight to onActivityResult with request code 100.
        page.findViewById(layoutId).performClick();
        Intent picked = shadowOf(page).getNextStartedActivity();
        assertEquals("com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails", picked.getComponent().getClassName());
        // The key "AddressData" and the JSON field names, spelled as they stand, are what the page
        // parses. The reply always carries zone_id "1", whatever the coordinates.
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
        // Pickup is always MG Road. Only the drop changes from test to test.
        pickAddress(create, ViewIds.crateTaxiRidePickupLayout, "12.9716", "77.5946", "MG Road");
        pickAddress(create, ViewIds.crateTaxiRideDropLayout, lat, lng, address);
        // The trip button is pressed only once the drop label ends in "km", which shows that the
        // route's distance has arrived.
        waitUntil("the route", () -> create.dropLabel != null && create.dropLabel.endsWith("km"));
        create.findViewById(ViewIds.crateTaxiCreateTrip).performClick();
        return create;
    }

    /** The start, then the payment page of a trip to Indiranagar, with tomorrow's first slot picked when scheduled. */
    private static GarnoDexPaymentPage payPage(boolean scheduled) throws Exception {
        CreateTaxiRidePage create = rideTo("13.0050", "77.6200", "Indiranagar");
        // The page starts the confirm activity only after the server's same-zone check passes, so
        // the test waits for a started intent instead of a fixed time.
        waitUntil("the same-zone check", () -> shadowOf(create).peekNextStartedActivity() != null);
        ConfirmTripBikeTaxi confirm = next(create, ConfirmTripBikeTaxi.class);
        // getTotalAmount stays 0 until the fare has loaded.
        waitUntil("the fare", () -> confirm.getTotalAmount() > 0f);
        if (scheduled) {
            confirm.findViewById(ViewIds.tripeScheduleDateBtn).performClick();
            String tag = confirm.getString(R.string.select_date);
            waitUntil("the slots", () -> confirm.getSupportFragmentManager().findFragmentByTag(tag) != null);
            TripTimeDialog dialog = (TripTimeDialog) confirm.getSupportFragmentManager().findFragmentByTag(tag);
            // The index of the "Tomorrow" label in the date row also picks the pager page that
            // holds that day's time slots.
            int day = dialog.scheduleDates.indexOf("Tomorrow");
            row(dialog.getView().findViewById(R.id.scheduleDateRecyle), day).performClick();
            TimeSlotFragment slots = (TimeSlotFragment) dialog.pagerAdapter.getItem(day);
            waitUntil("the times", () -> slots.getAdapter() != null);
            // Row 0 is the earliest slot. The final button applies it to the trip.
            row(slots.getRecyclerView(), 0).performClick();
            dialog.getView().findViewById(R.id.linearTimeSlotSet).performClick();
        }
        confirm.findViewById(ViewIds.confirmTripeRideNow).performClick();
        GarnoDexPaymentPage pay = next(confirm, GarnoDexPaymentPage.class);
        // The online option becoming visible marks the payment options as loaded.
        waitUntil("the payment options", () -> pay.findViewById(R.id.rTaxiOnlineLayout).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Books the trip with the payment option given, confirming the booking. */
    private static void book(GarnoDexPaymentPage pay, int option) {
        pay.findViewById(option).performClick();
        RideTestSupport.pause();
        pay.findViewById(R.id.rTaxiBookingBtn).performClick();
        // Booking asks for confirmation in a dialog, and its submit button places the trip.
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
    }

    private static Map<String, Object> trip(String orderId) {
        // Returns the newest store entry with that order id. The tests write to it to give the
        // gateway's answers.
        return RideTestSupport.newest(BackendServer.get().store.rides, "order_id", orderId);
    }

    /** The bike page of the Orders tab once its list holds the ride; returns the ride's row. */
    private static View rideRow(GarnoDexHistoryFragment history, String orderId) throws Exception {
        // The list loads asynchronously and can hold null entries, so the wait and the search
        // below skip nulls.
        waitUntil("the ride in the list", () -> history.rideList.stream().anyMatch(r -> r != null && orderId.equals(r.orderId)));
        RecyclerView list = history.getRootView().findViewById(ViewIds.rideOrderListRecylerView);
        // A row's position in the RecyclerView is the ride's index in rideList.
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
        GarnoDexPaymentPage pay = payPage(false);
        // The zone's bike tier 0-15 km costs 10, and the bike GST is 5 %.
        assertEquals("10.0", pay.getIntent().getStringExtra("deliveryChargeAmount"));
        assertEquals("10.5", pay.getIntent().getStringExtra("tripTotalAmount"));
        // The count before booking lets the wait spot the new ride. The new ride is then the last
        // entry.
        int before = rides.size();
        book(pay, R.id.rTaxiCashLayout);
        waitUntil("the booking", () -> rides.size() > before);

        Map<String, Object> ride = rides.get(rides.size() - 1);
        // The store's user_id is turned into a string before it is compared with the signed-in
        // user's id.
        assertEquals(user.userId, String.valueOf(ride.get("user_id")));
        assertEquals("bike", ride.get("kind"));
        assertEquals("Trip Placed", ride.get("order_status"));
        assertEquals("10.0", ride.get("delivery_fee"));
        assertEquals("MG Road", ride.get("pickup_address"));

        // "Track booking" opens home on the Orders tab's bike rides, which list the new trip.
        RideTestSupport.trackBooking(pay);
        HomeActivity orders = next(pay, HomeActivity.class);
        // Page 0 of the Orders tab's rides is the bike history fragment.
        assertNotNull(rideRow(RideTestSupport.ridesPage(orders, GarnoDexHistoryFragment.class, 0), String.valueOf(ride.get("order_id"))));
    }

    @Test
    public void aWalletTripIsDebitedItsFareWithItsGst() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        // The balance is read before booking, so the check below compares the debit alone.
        double balance = BackendServer.get().store.walletBalance(user.userId);
        GarnoDexPaymentPage pay = payPage(false);
        book(pay, R.id.rTaxiWalletLayout);
        RideTestSupport.trackBooking(pay);
        // The fare of 10 and its GST of 0.50.
        assertEquals(balance - 10.5, BackendServer.get().store.walletBalance(user.userId), 0.001);
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        // The store keeps the total with two decimals, "10.50", while the payment page's extra was
        // "10.5".
        assertEquals("10.50", rides.get(rides.size() - 1).get("total_amount"));
    }

    @Test
    public void aScheduledCardTripWaitsUnpaidAtItsSlotInTheCheckoutUntilTheGatewayIsPaid() throws Exception {
        RideTestSupport.signIn();
        List<Map<String, Object>> rides = BackendServer.get().store.rides;
        GarnoDexPaymentPage pay = payPage(true);
        int before = rides.size();
        book(pay, R.id.rTaxiOnlineLayout);
        // Both must happen: the ride is stored and the gateway's checkout activity is started.
        waitUntil("the checkout", () -> rides.size() > before && shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> ride = rides.get(rides.size() - 1);
        // A card trip stays PaymentPending until the gateway reports payment.
        assertEquals("PaymentPending", ride.get("order_status"));
        // Tomorrow's first slot: the zone opens at 00:00 (a trip's slots take no start gap).
        java.util.Calendar tomorrow = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        tomorrow.add(java.util.Calendar.DATE, 1);
        assertEquals(String.format("%1$tY-%1$tm-%1$td 00:00:00", tomorrow), ride.get("future_delivery_date"));

        // The gateway captures the payment (the test's own call) and answers the screen.
        ride.put("payment_status", "Success");
        // The app reports success, and the server sees the Success status set above and places the
        // trip.
        pay.onPaymentSuccess("pay_test");
        RideTestSupport.trackBooking(pay);
        assertEquals("Trip Placed", ride.get("order_status"));
    }

    @Test
    public void aGuestIsSentToLogInBeforeTheTripIsChecked() throws Exception {
        RideTestSupport.guest();
        CreateTaxiRidePage create = rideTo("13.0050", "77.6200", "Indiranagar");
        // The sign-in sheet, whose phone login opens the login screen.
        SplashActivity signIn = next(create, SplashActivity.class);
        // fromAfterSkip marks the sign-in sheet as opened by a guest, which is what this flow
        // should open.
        assertTrue(signIn.fromAfterSkip);
        signIn.findViewById(R.id.tvSplashPhoneNumber).performClick();
        next(signIn, PhoneVerificationActivity.class);
    }

    @Test
    public void aDropOutsideThePickupZoneIsRefused() throws Exception {
        RideTestSupport.signIn();
        // Pickup stays at MG Road. This drop lies outside the pickup's zone, so the same-zone
        // check refuses it.
        CreateTaxiRidePage create = rideTo("13.3400", "77.1000", "Tumkur Road");
        String refusal = create.getString(R.string.no_booking_msg);
        // Every shown dialog is searched, because others may still be open. Only a showing one
        // with the refusal text counts.
        waitUntil("the refusal", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                View message = d.findViewById(R.id.commonEditDialogMessageText);
                if (d.isShowing() && message != null && refusal.contentEquals(((android.widget.TextView) message).getText())) {
                    return true;
                }
            }
            return false;
        });
        // Once refused, the page starts no confirm activity.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    private static String placeBikeRide(UserDetails user, String payment) throws Exception {
        RestApiService api = RetrofitProvider.instance.getRetrofit(RuntimeEnvironment.getApplication()).create(RestApiService.class);
        // The trip is placed through the API with a fixed route and fare, so the screens are
        // skipped. The synchronous call's result is the new order id that callers pass on.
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
        // The status layout becomes visible once the trip's status has loaded.
        waitUntil("the trip status", () -> status.findCachedView(ViewIds.bikeTaxiStatusLayout).getVisibility() == View.VISIBLE);
        // A placed cash trip may be cancelled; the rider picks a listed reason.
        assertEquals(View.VISIBLE, status.findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());
        status.findCachedView(ViewIds.garnoDexRateCancelOrder).performClick();
        RecyclerView reasons = RideTestSupport.shownDialogWith(R.id.cancelListRecycle).findViewById(R.id.cancelListRecycle);
        // Row 2 is the reason whose text is changed_my_mind_cancel, as the check on cancelled_desc
        // shows.
        row(reasons, 2).findViewById(R.id.cancelitemName).performClick();
        Map<String, Object> ride = RideTestSupport.newest(BackendServer.get().store.rides, "order_id", cashId);
        waitUntil("the cancellation", () -> "Trip Cancelled".equals(ride.get("order_status")));
        // After cancelling, the status page finishes itself.
        waitUntil("the page to close", status::isFinishing);
        assertEquals(status.getString(R.string.changed_my_mind_cancel), ride.get("cancelled_desc"));

        // A push message refreshes the list; a cancelled trip opens its details.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("pushNotification"));
        waitUntil("the cancelled trip", () -> history.rideList.stream()
                .anyMatch(r -> r != null && cashId.equals(r.orderId) && "Trip Cancelled".equals(r.orderStatus)));
        rideRow(history, cashId).performClick();
        GarnoDexBookingOrderDetails details = next(home, GarnoDexBookingOrderDetails.class);
        waitUntil("the trip details", () -> "MG Road".contentEquals(((TextView) details.findViewById(ViewIds.garnoDexOrderPickup)).getText()));
        // The details show why it was cancelled; a cash trip has nothing to refund.
        assertEquals(View.VISIBLE, details.findViewById(ViewIds.garnoDexOrderCancelMain).getVisibility());
        assertEquals(status.getString(R.string.changed_my_mind_cancel), ((TextView) details.findViewById(ViewIds.tvOrderCancelLblReason)).getText().toString());
    }

    /** The trip's status page, opened as the history list opens it (the ride as JSON), once its status has loaded. */
    private static GarnoDexBookingStatusPage statusPage(UserDetails user, String orderId) throws Exception {
        RideHistoryResponse.RideOrder order = null;
        RestApiService api = RetrofitProvider.instance.getRetrofit(RuntimeEnvironment.getApplication()).create(RestApiService.class);
        // Fetches up to 50 trips from page 0, grouped by day. The last trip with the id is kept,
        // and order stays null if there is none.
        for (List<RideHistoryResponse.RideOrder> day : api.getBikeOrderList("0", "50", "E", user.userId, "40818", "1").execute().body().results.values()) {
            for (RideHistoryResponse.RideOrder o : day) {
                order = orderId.equals(o.orderId) ? o : order;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GarnoDexBookingStatusPage.class)
                .putExtra("riderTaxiModel", new Gson().toJson(order));
        GarnoDexBookingStatusPage page = Robolectric.buildActivity(GarnoDexBookingStatusPage.class, intent).setup().get();
        waitUntil("the trip status", () -> page.findCachedView(ViewIds.bikeTaxiStatusLayout).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void cancelIsOfferedOnlyForAPlacedCashOrWalletTrip() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        // An Online trip cannot be cancelled and a Wallet trip can. The cash case below shows that
        // a confirmed trip loses the option.
        assertEquals(View.GONE, statusPage(user, placeBikeRide(user, "Online")).findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());
        assertEquals(View.VISIBLE, statusPage(user, placeBikeRide(user, "Wallet")).findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());
        // A cash trip a driver has confirmed can no longer be cancelled.
        String cashId = placeBikeRide(user, "Cash On Delivery");
        synchronized (BackendServer.get().store) {
            // Marking the trip as confirmed straight in the store plays the part of a driver
            // accepting it.
            RideTestSupport.newest(BackendServer.get().store.rides, "order_id", cashId).put("order_status", "Trip Confirmed");
        }
        assertEquals(View.GONE, statusPage(user, cashId).findCachedView(ViewIds.garnoDexRateCancelOrder).getVisibility());
    }

    @Test
    public void anUnpaidCardTripIsPaidConfirmedBookedOrCancelledFromOrders() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        // Four card trips: unpaid gets no gateway answer, captured is paid, and held and dropped
        // are authorised only.
        String unpaid = placeBikeRide(user, "Online"), captured = placeBikeRide(user, "Online");
        String held = placeBikeRide(user, "Online"), dropped = placeBikeRide(user, "Online");
        // The gateway's answers (the test's own calls): one payment captured, two held but not captured.
        trip(captured).put("payment_status", "Success");
        trip(held).put("payment_status", "Authorized");
        trip(dropped).put("payment_status", "Authorized");
        HomeActivity home = RideTestSupport.orders();
        GarnoDexHistoryFragment history = RideTestSupport.ridesPage(home, GarnoDexHistoryFragment.class, 0);

        // Nothing paid: the row's pay button opens the checkout.
        rideRow(history, unpaid).findViewById(ViewIds.rideCheckPaymentStatus).performClick();
        waitUntil("the checkout", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The row opens its status page, whose complete-payment button opens the checkout too.
        rideRow(history, unpaid).performClick();
        GarnoDexBookingStatusPage status = next(home, GarnoDexBookingStatusPage.class);
        assertEquals(View.VISIBLE, status.findCachedView(ViewIds.rideStatusCheckPayment).getVisibility());
        status.findCachedView(ViewIds.rideStatusCheckPayment).performClick();
        waitUntil("the checkout", () -> shadowOf(status).peekNextStartedActivity() != null);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        // Captured: the same button asks the server (checkOnlinePaymentStatus), which places the trip.
        rideRow(history, captured).findViewById(ViewIds.rideCheckPaymentStatus).performClick();
        // The status check on a captured payment places the trip on the server. The list then
        // reloads and shows it.
        waitUntil("the confirmed trip", () -> "Trip Placed".equals(trip(captured).get("order_status")));
        waitUntil("the list", () -> history.rideList.stream().anyMatch(r -> r != null && captured.equals(r.orderId) && "Trip Placed".equals(r.orderStatus)));
        // Held: cancelled with a reason (order_list_cancel), the hold released.
        rideRow(history, dropped).findViewById(ViewIds.rideButtonTwo).performClick();
        android.app.Dialog reason = RideTestSupport.shownDialogWith(R.id.commonEditDialogReason);
        ((android.widget.EditText) reason.findViewById(R.id.commonEditDialogReason)).setText("Too late");
        reason.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        waitUntil("the cancellation", () -> "Trip Cancelled".equals(trip(dropped).get("order_status")));
        // Cancelling a trip whose payment was only authorised marks it Refunded.
        assertEquals("Refunded", trip(dropped).get("payment_status"));
        waitUntil("the list", () -> history.rideList.stream().anyMatch(r -> r != null && dropped.equals(r.orderId) && "Trip Cancelled".equals(r.orderStatus)));
        // Held: booked (order_list_request_place_order) from its details page.
        rideRow(history, held).findViewById(ViewIds.rideButtonOne).performClick();
        waitUntil("the details page", () -> shadowOf(home).peekNextStartedActivity() != null);
        GarnoDexBookingOrderDetails details = next(home, GarnoDexBookingOrderDetails.class);
        details.findViewById(ViewIds.garnoDexOrderPlaceOrder).performClick();
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        waitUntil("the booked trip", () -> "Trip Placed".equals(trip(held).get("order_status")));
        // The unpaid trip got no gateway answer, so it stays PaymentPending throughout.
        assertEquals("PaymentPending", trip(unpaid).get("order_status"));
    }

    @Test
    public void anUnpaidCardTripIsChargedItsWholeTotalInTheCheckout() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        String unpaid = placeBikeRide(user, "Online");
        // The checkout gets the total in hundredths: 10.15 × 100 = 1015. The check needs exactly
        // 1015, so a floating-point product that rounds down to 1014 would fail it.
        trip(unpaid).put("total_amount", "10.15");
        GarnoDexBookingStatusPage status = statusPage(user, unpaid);
        status.findCachedView(ViewIds.rideStatusCheckPayment).performClick();
        waitUntil("the checkout", () -> shadowOf(status).peekNextStartedActivity() != null);
        String options = String.valueOf(shadowOf(status).getNextStartedActivity().getExtras());
        // The extras string doubles as the failure message, so a wrong amount shows in the report.
        assertTrue(options, options.contains("\"amount\":1015"));
    }

    @Test
    public void theHistoryPagesByDayWithoutRepeats() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        // Two trips a day on eleven days; a page holds ten days.
        for (int i = 0; i < 22; i++) {
            // i / 2 is integer division, so i = 0 and 1 fall on day 1 and i = 20 and 21 on day 11:
            // two trips on each of eleven days.
            trip(placeBikeRide(user, "Cash On Delivery")).put("order_date", String.format("2024-01-%02d 10:00:00", 1 + i / 2));
        }
        GarnoDexHistoryFragment history = RideTestSupport.ridesPage(RideTestSupport.orders(), GarnoDexHistoryFragment.class, 0);
        // One page holds ten days, which is 20 trips. Day eleven's two trips are left for the next
        // page.
        waitUntil("the first page", () -> history.rideList.size() == 20);
        // Scrolled to its end, the list asks for the next page.
        RecyclerView list = history.getRootView().findViewById(ViewIds.rideOrderListRecylerView);
        // Without a measure and layout the RecyclerView has no size, and scrollBy would not reach
        // its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        list.scrollBy(0, 100000);
        // Null entries stand in while loading, so the wait needs at least 22 real trips and no
        // null left.
        waitUntil("the second page", () -> history.rideList.stream().filter(r -> r != null).count() >= 22 && !history.rideList.contains(null));
        // 22 distinct ids in a list of 22 means no trip was listed twice across the two pages.
        assertEquals(22, history.rideList.stream().map(r -> r.orderId).distinct().count());
        assertEquals(22, history.rideList.size());
    }

    /** The confirm page as CreateTaxiRidePage opens it for a route of the given length, once its fare has loaded. */
    private static ConfirmTripBikeTaxi confirmFor(String routeKilometer) throws InterruptedException {
        // The extras are the ones CreateTaxiRidePage passes. Only the route length changes from
        // call to call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmTripBikeTaxi.class)
                .putExtra("pickupLatitude", 12.9716).putExtra("pickupLongitude", 77.5946).putExtra("dropLatitude", 13.0050)
                .putExtra("dropLongitude", 77.6200).putExtra("pickupZoneId", "1").putExtra("ridePickupAddress", "MG Road")
                .putExtra("rideDropAddress", "Indiranagar").putExtra("routeMinute", "13 mins").putExtra("routeKilometer", routeKilometer)
                .putExtra("distanceRoutes", "[]");
        ConfirmTripBikeTaxi confirm = Robolectric.buildActivity(ConfirmTripBikeTaxi.class, intent).setup().get();
        waitUntil("the fare", () -> confirm.getTotalAmount() > 0f);
        return confirm;
    }

    @Test
    public void theBikeFareIsTheChargeOfTheZoneTierHoldingTheDistance() throws Exception {
        RideTestSupport.signIn();
        Map<String, Object> tier0 = new java.util.LinkedHashMap<>(), tier3 = new java.util.LinkedHashMap<>();
        tier0.put("min_value", "0"); tier0.put("max_value", "3"); tier0.put("delivery_charges", "10");
        tier3.put("min_value", "3"); tier3.put("max_value", "15"); tier3.put("delivery_charges", "25");
        synchronized (BackendServer.get().store) {
            // Zone 1's bike tiers are replaced: 0–3 km costs 10 and 3–15 km costs 25.
            BackendServer.get().store.zone("1").put("bikecharges", java.util.Arrays.asList(tier0, tier3));
        }
        // A distance in metres is taken in km: 4.3 km lies in the 3-15 km tier; the bike GST is 5 %.
        ConfirmTripBikeTaxi metres = confirmFor("4,300 m");
        assertEquals(25f, metres.getDeliveryCharge(), 0.001f);
        assertEquals(26.25f, metres.getTotalAmount(), 0.001f);
        // 2.5 km falls in the 0–3 km tier, so the charge is 10.
        assertEquals(10f, confirmFor("2.5 km").getDeliveryCharge(), 0.001f);
        // Beyond every tier, the tier from 0 km is charged.
        assertEquals(10f, confirmFor("40 km").getDeliveryCharge(), 0.001f);
    }

    /** The bike rides page once the checkout has reported an unpaid card trip paid from its row and a push has come. */
    private static GarnoDexHistoryFragment paidFromTheList() throws Exception {
        // Places an Online trip, taps its pay button, waits for the checkout, then reports success
        // on HomeActivity and sends the push that refreshes the list.
        String unpaid = placeBikeRide(RideTestSupport.signIn(), "Online");
        HomeActivity home = RideTestSupport.orders();
        GarnoDexHistoryFragment history = RideTestSupport.ridesPage(home, GarnoDexHistoryFragment.class, 0);
        rideRow(history, unpaid).findViewById(ViewIds.rideCheckPaymentStatus).performClick();
        waitUntil("the checkout", () -> shadowOf(home).peekNextStartedActivity() != null);
        home.onPaymentSuccess("pay_test");
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("pushNotification"));
        return history;
    }

    @Test
    public void leavingTheRidesBeforeThePaymentCheckRunsIsSafe() throws Exception {
        GarnoDexHistoryFragment history = paidFromTheList();
        HomeActivity home = (HomeActivity) history.requireActivity();
        RideTestSupport.pause();
        home.findViewById(R.id.linearTabHome).performClick();
        // The wait ends once the tab switch has detached the history fragment.
        waitUntil("the dashboard", () -> !history.isAdded());
        // The five-second status check comes due after the page is gone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // The call was never started, because the delayed check found the fragment gone.
        assertNull(history.orderStatusCall);
    }

    @Test
    public void leavingTheRidesWhileThePaymentCheckIsPendingIsSafe() throws Exception {
        GarnoDexHistoryFragment history = paidFromTheList();
        HomeActivity home = (HomeActivity) history.requireActivity();
        // Six seconds passes the five-second delay with the page still open, so the status call
        // has been started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertNotNull(history.orderStatusCall);
        home.findViewById(R.id.linearTabHome).performClick();
        waitUntil("the dashboard", () -> !history.isAdded());
        // onDestroy cancelled the check; its failure arrives on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Two more seconds let the cancelled call's failure run on the main thread without
        // touching the detached fragment.
        assertTrue(history.orderStatusCall.isCanceled());
    }
}
