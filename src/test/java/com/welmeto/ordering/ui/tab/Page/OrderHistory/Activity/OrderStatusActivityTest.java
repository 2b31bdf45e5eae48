/*
 * Exercises the order status screen under Robolectric, from a session that setUp signs in, whose
 * Store holds the orders and reviews the tests create and read back. Orders are maps built by
 * OrderHistoryFragmentTest.order and, for later stages, moved on by progressed, which stamps the
 * status and every step time. They are shown either through openStatus or through opened, which
 * builds the launch intent itself. Assertions read the screen's orderSteps and view visibility,
 * then the same order and review maps, so a cancel or a rating must be written into those very
 * maps for the checks to pass.
 */
package com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity;

import static app.orders.history.OrderHistoryFragmentTest.openStatus;
import static app.orders.history.OrderHistoryFragmentTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuCartTest;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.track.Activity.TrackMapActivity;

import app.backend.Store;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.ui.ids.ViewIds;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An order's status screen, reached from the start through the Orders tab, and what it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderStatusActivityTest {
    /**
     * Backend data of the signed-in session; every test builds its orders in it, so it must be set
     * before any test body runs.
     */
    private Store store;
    /**
     * Application context, used for the launch intent and for resource strings compared with saved
     * values.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Signs in afresh before each test and keeps only the returned session's store.
        store = AppSession.signIn("9000000001", "secret1").store;
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void placedCashOrderShowsItsStepsAndCanBeCancelled() throws Exception {
        // A cash-on-delivery order still at Placed, the state in which the screen lets the user
        // cancel.
        Map<String, Object> order = order(store, "Placed", "Cash On Delivery");
        OrderStatus_Activity activity = openStatus(order);
        // A delivery order has eight steps; at Placed only the first is done.
        assertEquals(8, activity.orderSteps.size());
        assertTrue(activity.orderSteps.get(0).completed);
        assertTrue(!activity.orderSteps.get(1).completed);
        View cancel = activity.findViewById(R.id.linearCancelOrder);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        // Runs the main-looper tasks due in the next two seconds of clock, so work delayed after
        // opening has run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cancel.performClick();
        // The cancel tap shows a dialog; idling then lets its reasons list bind its rows before
        // one is read.
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = sheet.findViewById(R.id.cancelListRecycle);
        // Taps the third reason; the check on cancelled_desc below expects it to carry the
        // changed_my_mind_cancel text.
        AppSession.row(reasons, 2).findViewById(R.id.cancelitemName).performClick();
        // Choosing a reason ends the cancel flow and closes the screen.
        Device.runUntil(activity::isFinishing);

        // The cancel is read back from the same map the test passed in.
        assertEquals("Cancelled", order.get("order_status"));
        assertEquals(context.getString(R.string.changed_my_mind_cancel), order.get("cancelled_desc"));
        // The screen's result intent reports the cancel under isCancelOrder; the false default
        // makes a missing extra fail.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isCancelOrder", false));
    }

    /** The status screen opened with the intent the Orders list builds, once the order's steps are in. */
    private OrderStatus_Activity opened(Map<String, Object> order) throws Exception {
        Intent i = new Intent(context, OrderStatus_Activity.class);
        // The order travels as Gson JSON under the OrderData extra, as the Orders list sends it.
        i.putExtra("OrderData", new Gson().toJson(order));
        OrderStatus_Activity activity = Robolectric.buildActivity(OrderStatus_Activity.class, i).setup().get();
        // setup() drives the activity through create, start and resume; callers read orderSteps
        // and button visibility only once currentOrder is set.
        Device.runUntil(() -> activity.currentOrder != null);
        return activity;
    }

    @Test
    public void onlyCashOrWalletOrdersTheShopHasNotTakenCanBeCancelled() throws Exception {
        // Three cases in turn: an Online order at Placed hides the cancel row, a cash order
        // already InKitchen hides it, and a Wallet order still PendingOrder shows it.
        assertEquals(View.GONE, opened(order(store, "Placed", "Online")).findViewById(R.id.linearCancelOrder).getVisibility());
        assertEquals(View.GONE, opened(progressed("InKitchen")).findViewById(R.id.linearCancelOrder).getVisibility());
        assertEquals(View.VISIBLE, opened(order(store, "PendingOrder", "Wallet")).findViewById(R.id.linearCancelOrder).getVisibility());
    }

    /** Done steps as x, waiting ones as a dot. */
    private String done(Map<String, Object> order) throws Exception {
        // One character per step in screen order, e.g. eight steps with the first four done give
        // "xxxx....".
        StringBuilder steps = new StringBuilder();
        for (app.order.model2.OrderStep step : opened(order).orderSteps) {
            steps.append(step.completed ? 'x' : '.');
        }
        return steps.toString();
    }

    @Test
    public void stepsDoneFollowTheStatusAndTheRidersTimes() throws Exception {
        Map<String, Object> kitchen = progressed("InKitchen");
        // progressed stamps every step time; putting back the zero date undoes the rider reaching
        // the shop, leaving four of eight steps done at InKitchen.
        kitchen.put("driver_reached_shop_date", "0000-00-00 00:00:00");
        assertEquals("xxxx....", done(kitchen));
        // At Arrived every step time is set but delivered_date keeps the zero date, so all but the
        // last of eight steps are done.
        assertEquals("xxxxxxx.", done(progressed("Arrived")));
        Map<String, Object> pickup = progressed("ReadyToServe");
        // A pickup order has five steps rather than eight; at ReadyToServe four of them are done.
        pickup.put("delivery_pickup_types", "Pickup");
        assertEquals("xxxx.", done(pickup));
    }

    @Test
    public void helpChatAnswersTheChosenQuestion() throws Exception {
        OrderStatus_Activity status = openStatus(order(store, "Placed", "Cash On Delivery"));
        // The chat button sits inside the included header, so it is looked up within R.id.include.
        status.findViewById(R.id.include).findViewById(R.id.orderStatusChatBot).performClick();
        OrderChatBot chat = AppSession.next(status, OrderChatBot.class);
        Device.runUntil(() -> !chat.faqList.isEmpty());
        RecyclerView list = chat.findViewById(ViewIds.orderChatBotRecyclerView);
        // The first chat row holds its own list of questions; tapping its first entry asks that
        // question.
        RecyclerView questions = AppSession.row(list, 0).findViewById(ViewIds.orderChatReciveRecylerList);
        AppSession.row(questions, 0).performClick();
        Device.runUntil(() -> chat.chatMessages.size() >= 3);
        StringBuilder said = new StringBuilder();
        for (app.order.model2.ChatMessage m : chat.chatMessages) {
            said.append(m.chatBotMessage).append('\n');
        }
        // The joined conversation is also the failure message, so a failing run shows what was
        // said.
        assertTrue(said.toString(), said.toString().contains("Where is my order?"));
    }

    /** An order the shop and the rider have moved on to status, with the times of each step. */
    private Map<String, Object> progressed(String status) {
        // Starts from a fresh cash-on-delivery order already at status, then stamps its times.
        return progressed(order(store, status, "Cash On Delivery"), status);
    }

    /** The order as the shop and the rider move it on to status. */
    private static Map<String, Object> progressed(Map<String, Object> order, String status) {
        order.put("order_status", status);
        // Every step time gets Store.now() whatever the status; a test that needs a step undone
        // puts the zero date back afterwards, as the InKitchen case does.
        for (String step : new String[]{"confirm_date", "readytoserve_date", "driver_assign_date", "driver_order_accept_date",
                "driver_reached_shop_date", "ontheway_date", "arrived_date"}) {
            order.put(step, Store.now());
        }
        // Only a Delivered order gets a delivered time; any other status keeps the zero date,
        // which leaves the last step waiting, e.g. the final "." at Arrived.
        order.put("delivered_date", "Delivered".equals(status) ? Store.now() : "0000-00-00 00:00:00");
        return order;
    }

    @Test
    public void trackOrderOpensTheMapWithTheDriver() throws Exception {
        Map<String, Object> order = progressed("OnTheWay");
        // Delivery and driver coordinates differ, so the two markers can be told apart below.
        order.put("delivery_latitude", "12.9750");
        order.put("delivery_longitude", "77.6050");
        order.put("driver_latitude", "12.9730");
        order.put("driver_longitude", "77.6000");
        order.put("first_name", "Ravi");
        order.put("last_name", "K");
        OrderStatus_Activity status = openStatus(order);
        // For an order OnTheWay the sixth step (index 5) is done, and its row carries the Track
        // link.
        assertTrue(status.orderSteps.get(5).completed);
        RecyclerView steps = status.findViewById(R.id.list).findViewById(R.id.recyclerViewList);
        View track = AppSession.row(steps, 5).findViewById(ViewIds.textViewTrack);
        assertEquals(View.VISIBLE, track.getVisibility());
        track.performClick();
        TrackMapActivity map = AppSession.next(status, TrackMapActivity.class);
        // Two markers are expected: the delivery point and the driver.
        Device.runUntil(() -> map.markers.size() == 2);
        // Marker 1 carries the driver's latitude and marker 0 the delivery longitude, so the map
        // puts the delivery first and the driver second; 1e-6 allows for parsing the text
        // coordinates into doubles.
        assertEquals(12.9730, map.markers.get(1).getPosition().latitude, 1e-6);
        assertEquals(77.6050, map.markers.get(0).getPosition().longitude, 1e-6);
    }

    /** The rating sheet's form, once shown. */
    private static View form(RateOrderBottomSheetActivity sheet) throws Exception {
        // The sheet activity's first fragment is taken as its DialogFragment; requireView throws
        // if that fragment has no view yet.
        View form = ((androidx.fragment.app.DialogFragment) sheet.getSupportFragmentManager().getFragments().get(0))
                .requireView().findViewById(ViewIds.customize);
        // The form exists at once but is shown later, so callers must not fill it before it is
        // visible.
        Device.runUntil(() -> form.getVisibility() == View.VISIBLE);
        return form;
    }

    @Test
    public void deliveredOrderIsRatedFromItsStatusThenEditOpensTheSavedRatingsAndChangesThem() throws Exception {
        // From the start: a Veg Thali ordered cash on delivery, which the shop and its rider then deliver.
        PaymentInfoActivity pay = RestaurantMenuCartTest.checkOut(RestaurantMenuCartTest.addFirstItemAndOpenCart(new RestaurantMenuItem[1]), "187.5");
        Device.runUntil(() -> pay.findViewById(R.id.payInfoCashLayout).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.payInfoCashLayout).performClick();
        // Same two-second idle as in the cancel test, before the order is placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        // Confirms the order in the dialog the place-order tap showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        // The new order is expected at index placed, the count before ordering, so the store must
        // append it at the end.
        int placed = store.orders.size();
        Device.runUntil(() -> store.orders.size() > placed);
        // Moves the placed order to Delivered with all its step times, which is what brings up the
        // Rate button.
        Map<String, Object> order = progressed(store.orders.get(placed), "Delivered");
        OrderStatus_Activity status = openStatus(order);
        Device.runUntil(() -> status.findViewById(R.id.linearRate).getVisibility() == View.VISIBLE);
        status.findViewById(R.id.linearRate).performClick();
        RateOrderBottomSheetActivity sheet = AppSession.next(status, RateOrderBottomSheetActivity.class);
        View form = form(sheet);
        ((RatingBar) form.findViewById(ViewIds.ratingBarRestaurant)).setRating(4);
        ((RatingBar) form.findViewById(ViewIds.ratingBarDriver)).setRating(3);
        ((EditText) form.findViewById(ViewIds.editTextReviewRestaurant)).setText("Hot and fresh");
        form.findViewById(ViewIds.linearSubmit).performClick();
        Device.runUntil(sheet::isFinishing);
        // Keeps the saved review map; the edit below must change this same map.
        Map<String, Object> review = Store.find(store.reviews, "order_id", Store.text(order.get("order_id")));
        // Review count after the first rating, to prove that editing adds none.
        int before = store.reviews.size();

        // Back on its status page the order offers Edit; the sheet shows both saved ratings.
        OrderStatus_Activity rated = openStatus(order);
        View edit = rated.findViewById(R.id.linearEditRate);
        Device.runUntil(() -> edit.getVisibility() == View.VISIBLE);
        // Once rated, Rate gives way to Edit.
        assertEquals(View.GONE, rated.findViewById(R.id.linearRate).getVisibility());
        edit.performClick();
        RateOrderBottomSheetActivity editor = AppSession.next(rated, RateOrderBottomSheetActivity.class);
        View saved = form(editor);
        RatingBar restaurant = saved.findViewById(ViewIds.ratingBarRestaurant);
        RatingBar driver = saved.findViewById(ViewIds.ratingBarDriver);
        // The edit sheet opens with the ratings saved first: 4 for the restaurant, 3 for the
        // driver.
        assertEquals(4f, restaurant.getRating(), 0.01f);
        assertEquals(3f, driver.getRating(), 0.01f);
        restaurant.setRating(2);
        driver.setRating(5);
        ((EditText) saved.findViewById(ViewIds.editTextReviewRestaurant)).setText("Cold this time");
        saved.findViewById(ViewIds.linearSubmit).performClick();
        Device.runUntil(editor::isFinishing);
        // Same count as after the first rating: the edit updated the existing review rather than
        // adding one.
        assertEquals(before, store.reviews.size());
        assertEquals(2.0, Store.toDouble(review.get("rating")), 0.001);
        assertEquals("Cold this time", review.get("description"));
        assertEquals(5.0, Store.toDouble(review.get("rating_driver")), 0.001);
    }
}
