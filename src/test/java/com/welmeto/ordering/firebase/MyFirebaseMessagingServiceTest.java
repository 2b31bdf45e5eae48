/*
 * Calls MyFirebaseMessagingService directly with built RemoteMessages and reads back what it
 * produced. That means the "pushNotification" local broadcasts collected in setUp, the newest
 * notification in Robolectric's NotificationManager, its channel, and the intent inside its
 * content PendingIntent. The session comes either from signIn, which writes a backend token and a
 * user object straight into shared preferences, or from AppSession signing in and opening home.
 * Tests then build the activity a tap would open with that saved intent and follow where it leads.
 */
package com.welmeto.ordering.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage;
import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.welmeto.ordering.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.backend.BackendServer;

/** Push messages: the broadcast open screens refresh on, the notification, the screen a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * The receiver registered in setUp fills this in arrival order; JUnit makes a new instance per
     * test, so each test starts with an empty list.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = Device.start();
        // The receiver listens on the local broadcast manager for the "pushNotification" action
        // only; the service's other local broadcasts are not collected.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("pushNotification"));
    }

    private void signIn() {
        // The new token is mapped to user id "1" in the backend store, the same id written into
        // the stored login object, so the app's requests with it are accepted.
        String token = BackendServer.get().store.newToken();
        BackendServer.get().store.tokens.put(token, "1");
        // commit writes synchronously, so the session is in preferences before the service or any
        // screen reads it.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("USER_AUTH_TOKEN", "{\"jwtToken\":\"" + token + "\"}")
                .putString("USER_LOGIN_OBJ", "{\"user_id\":\"1\",\"user_name\":\"Asha\"}").commit();
    }

    /**
     * pairs is read as key, value, key, value, so it must have an even length. The newest
     * notification shown so far is returned, or null if none has been shown in this test.
     */
    private Notification receive(String... pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < pairs.length; i += 2) {
            message.addData(pairs[i], pairs[i + 1]);
        }
        // The service is created by Robolectric, and onMessageReceived runs on the test thread
        // rather than through Firebase delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        // Runs what the service posted to the main looper, so the notification and broadcast exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Robolectric keeps every posted notification, so the last element belongs to the most
        // recent message that showed one.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static String opens(Notification n) {
        // contentIntent is the PendingIntent a tap fires; its shadow gives back the Intent it
        // wraps, whose component is the screen that opens.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void orderMessageShowsANotificationWhoseTapOpensTheOrdersStatus() throws Exception {
        AppSession.signIn("9000000001", "secret1");
        AppSession.openHome();
        // With Mute set to "1" a notification is shown. isPassCustomerName "1" appends the
        // signed-in user's name to the title, which gives the "Order 77 …" title checked next.
        Notification n = receive("msg", "Your order is on the way", "title", "Order 77", "isPassCustomerName", "1",
                "Mute", "1", "orderid", "default", "order_id", "77", "redirect", "order_history", "platform", "Welmeto");

        assertEquals("Order 77 Asha", shadowOf(n).getContentTitle().toString());
        assertEquals("Your order is on the way", shadowOf(n).getContentText().toString());
        // Its channel is the one for its sound (res/raw/popcorn), high importance, red light, badge, public.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the notification's own channel id, so the checks apply to
        // whichever channel the service chose.
        NotificationChannel channel = nm.getNotificationChannel(n.getChannelId());
        assertEquals("welmeto_channel_popcorn", channel.getId());
        // The sound URI is built from the package name and the raw resource's numeric id, not its
        // file name.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.popcorn, channel.getSound().toString());
        assertEquals(AudioAttributes.USAGE_NOTIFICATION, channel.getAudioAttributes().getUsage());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldShowLights() && channel.getLightColor() == Color.RED && channel.canShowBadge());
        assertEquals(Notification.VISIBILITY_PUBLIC, channel.getLockscreenVisibility());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The tap does not open the status screen directly: it opens HomeActivity with
        // isRedirectHistory and the order id, and home does the rest.
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isRedirectHistory", false));
        assertEquals("77", tap.getStringExtra("redirectionOrderId"));
        // The broadcast is sent once, alongside the notification, and carries the message text
        // under "message".
        assertEquals(1, broadcasts.size());
        assertEquals("Your order is on the way", broadcasts.get(0).getStringExtra("message"));
        // The tap: home on its Orders tab, which opens the order's status.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        // The status screen is the next activity HomeActivity starts during setup, and its order
        // id is passed on as "orderId".
        Intent status = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderStatus_Activity.class.getName(), status.getComponent().getClassName());
        assertEquals("77", status.getStringExtra("orderId"));
        // An "arrived" message rings popcorn_multi on its own channel, which replaces the first.
        assertEquals("welmeto_channel_popcorn_multi", receive("msg", "Driver arrived", "Mute", "1", "Type", "CNO").getChannelId());
        // Index 0 can hold the new sound only because the earlier channel was deleted, which the
        // size check of 1 then confirms.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.popcorn_multi, nm.getNotificationChannels().get(0).getSound().toString());
        assertEquals(1, nm.getNotificationChannels().size());
    }

    @Test
    public void mutedMessageOnlyTellsOpenScreens() {
        signIn();
        // With Mute set to "0" no notification is shown, yet the broadcast still goes out; two
        // muted messages therefore give two broadcasts.
        assertEquals(null, receive("msg", "Driver assigned", "Mute", "0", "orderid", "default"));
        // Muted with a picture too: nothing is downloaded or shown.
        assertEquals(null, receive("msg", "Sale", "Mute", "0", "image", "http://127.0.0.1:1/sale.png"));
        assertEquals(2, broadcasts.size());
    }

    /** The screen a tap on n opens (for home's history redirects, the one home opens) and its extra named extra. */
    private static String shows(Notification n, String extra) {
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // A tap intent that carries redirectHistory is followed one step: HomeActivity is built
        // with it, and the activity it then starts is the one reported.
        if (tap.getBooleanExtra("redirectHistory", false)) {
            tap = shadowOf(Robolectric.buildActivity(HomeActivity.class, tap).setup().get()).getNextStartedActivity();
        }
        String name = tap.getComponent().getClassName();
        // Produces "SimpleName extra=value" from the last dotted segment of the class name. A
        // missing extras bundle and a missing key both print null, as the table's last row
        // expects.
        return name.substring(name.lastIndexOf('.') + 1) + " " + extra + "=" + (tap.getExtras() == null ? null : tap.getExtras().get(extra));
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        // Before any sign-in, a DO message's tap opens SplashActivity.
        assertEquals(SplashActivity.class.getName(), opens(receive("msg", "Hello", "Mute", "1", "Type", "DO")));
        AppSession.signIn("9000000001", "secret1");
        AppSession.openHome();
        // The screen, the extra it reads, then the message's fields.
        String[][] table = {
                {"RateOrderBottomSheetActivity isBikeTaxiBooking=true", "Type", "DO", "orderid", "5", "platform", "Welmeto Bike"},
                {"RateOrderBottomSheetActivity isRentalBooking=true", "Type", "DO", "orderid", "5", "platform", "Welmeto Rental"},
                {"HomeActivity redirectHistory=null", "Type", "CNO"},
                {"RalleNixBookingBottomSheetActivity BookingId=9", "app_type", "autotaxi", "notfiy_type", "Completed", "orderid", "9"},
                {"RalleNixMainPage taxiBookingId=9", "app_type", "autotaxi", "notfiy_type", "Arrived", "orderid", "9"},
                {"RalleNixRideDetailPage bookingId=9", "app_type", "autotaxi", "notfiy_type", "Cancelled", "orderid", "9"},
                {"GarnoDexBookingStatusPage bookingId=12", "orderid", "default", "redirect", "order_history", "platform", "Welmeto Bike", "order_id", "12"},
                {"CarRentalHistoryStatusPage bookingId=12", "orderid", "[]", "redirect", "order_history", "platform", "Welmeto Rental", "order_id", "12"},
                {"NotificationPage Type=null"},
        };
        for (String[] row : table) {
            // Every row starts with the same unmuted "msg" and "Mute" pair so that each one shows
            // a notification; the row's later cells are appended after them. For example, the CNO
            // row sends msg, News, Mute, 1, Type, CNO.
            List<String> pairs = new ArrayList<>(List.of("msg", "News", "Mute", "1"));
            pairs.addAll(List.of(row).subList(1, row.length));
            // The extra name is the text between the first space and '=', for example "BookingId"
            // from "RalleNixBookingBottomSheetActivity BookingId=9".
            String extra = row[0].substring(row[0].indexOf(' ') + 1, row[0].indexOf('='));
            assertEquals(row[0], shows(receive(pairs.toArray(new String[0])), extra));
        }
    }

    @Test
    public void restaurantMessageOpensItsMenuAndCountsTheHit() throws Exception {
        BackendServer backend = AppSession.signIn("9000000001", "secret1");
        AppSession.openHome();
        // The first stored notification supplies the restaurant id, title, message and id, so the
        // push matches data the backend already holds.
        Map<String, Object> offer = backend.store.notifications.get(0);
        // The restaurant record travels as JSON in orderid, and row_push_id carries the stored
        // notification's id, which the menu page reports back.
        String shop = new Gson().toJson(backend.store.restaurant((String) offer.get("restuarant_id")));
        Notification n = receive("msg", (String) offer.get("message"), "title", (String) offer.get("title"), "Mute", "1",
                "orderid", shop, "row_push_id", (String) offer.get("id"));

        RestaurantMenuPage page = Robolectric.buildActivity(RestaurantMenuPage.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        // "21" has to be the restaurant id held by that first stored notification.
        assertEquals("21", page.getRestaurantData().restaurantId);
        // The page tells the backend the notification brought the user.
        AppSession.waitUntil(() -> Integer.valueOf(1).equals(offer.get("view_count")));
    }

    @Test
    public void newTokenIsRegisteredForTheSignedInUser() throws Exception {
        signIn();
        // onNewToken is called directly; the upload finishes off the test thread, so runUntil
        // polls the first stored user's devicetoken until it matches.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-1");

        Device.runUntil(() -> "fcm-token-1".equals(BackendServer.get().store.users.get(0).get("devicetoken")));
    }
}
