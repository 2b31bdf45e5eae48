/*
 * Robolectric tests drive the car rental screens against an in-process BackendServer. Its
 * store.rentals list is both where the app's bookings land and what the assertions read. One test
 * walks from the service tile through CreateRentalPage and CarRentalPaymentPage to a stored
 * booking. The other tests seed bookings by posting the place_order_rental form directly with
 * placeRental, then open the Orders tab and find the booking's row through bookingRow. Every test
 * signs in first and polls with waitUntil wherever the app loads data asynchronously.
 */
package com.welmeto.ordering.ride;

import static com.welmeto.ordering.ride.RideTestSupport.waitUntil;
import static com.welmeto.ordering.ui.address.AppSession.next;
import static com.welmeto.ordering.ui.address.AppSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryDetailPage;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryStatusPage;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalPaymentPage;
import com.welmeto.ordering.ui.CarRental.Activity.CreateRentalPage;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.backend.BackendServer;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import rental.booking.RentalBookingFragment;

/** Car rental from the dashboard's tile: rent a car for a day; from the Orders tab: see and cancel a booking. */
@RunWith(RobolectricTestRunner.class)
public class CarRentalTest {

    /**
     * Creates a new temporary file with a .jpg suffix that holds four fixed bytes, giving the
     * picker callback a real path; each call makes a separate file.
     */
    private static java.io.File photo(String name) throws java.io.IOException {
        java.io.File f = java.io.File.createTempFile(name, ".jpg");
        java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return f;
    }

    /** The rental page of the Orders tab once it lists the booking; returns the booking's row. */
    private static View bookingRow(HomeActivity home, String orderId) throws Exception {
        RentalBookingFragment rentals = RideTestSupport.ridesPage(home, RentalBookingFragment.class, 2);
        // Polls until a non-null entry carries the order id; null entries are skipped both here
        // and in the scan below.
        waitUntil("the booking in the list", () -> rentals.bookingList.stream().anyMatch(o -> o != null && orderId.equals(o.orderId)));
        for (int i = 0; i < rentals.bookingList.size(); i++) {
            if (rentals.bookingList.get(i) != null && orderId.equals(rentals.bookingList.get(i).orderId)) {
                // Returns the row at the first matching position, taking the adapter position to
                // be the same index as in bookingList.
                return row(rentals.binding.recyclerView, i);
            }
        }
        // Reached only if the booking has left the list between the wait and the scan.
        throw new AssertionError("no row for " + orderId);
    }

    @Test
    public void rentingACarForADayNeedsBothPhotosAndBooksItAtTheDayRate() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        List<Map<String, Object>> rentals = BackendServer.get().store.rentals;
        HomeActivity home = RideTestSupport.tapServiceTile(RideTestSupport.RENTAL_TILE);
        CreateRentalPage create = next(home, CreateRentalPage.class);
        // The vehicle list fills asynchronously, so position 0 is tapped only once at least one
        // vehicle has loaded.
        waitUntil("the rental vehicles", () -> create.vehicles.size() > 0);

        RecyclerView list = create.binding.rentalVehicleList;
        // The list gets an exact width of 1080 and up to 2000 pixels of height and is then laid
        // out; a RecyclerView creates no view holders before layout, so
        // findViewHolderForAdapterPosition would otherwise return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        create.binding.rentalFromDate.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting with the positive button keeps the date the picker opened on; the wait
        // confirms that the field received text.
        waitUntil("the date", () -> create.binding.rentalFromDate.getText().length() > 0);
        // Self-drive (the only driving type the page offers) needs both photos before booking.
        create.binding.rentalVehicleProceedPayBtn.performClick();
        // Without the photos, no activity is started and a toast names the missing licence
        // instead.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(create.getString(R.string.please_upload_driving_licence), ShadowToast.getTextOfLatestToast());
        // The camera hands each photo back through the page's picker callback.
        create.binding.rentalDriverLicenceUploadRemoveBtn.performClick();
        // Hands the temporary file's path straight to the page's callback, which is where the
        // camera flow delivers it.
        new CreateRentalPage.ImageSelectionCallback(create).onImagePicked(photo("licence").getPath());
        create.binding.rentalAadharUploadRemoveBtn.performClick();
        new CreateRentalPage.ImageSelectionCallback(create).onImagePicked(photo("aadhar").getPath());
        create.binding.rentalVehicleProceedPayBtn.performClick();

        CarRentalPaymentPage pay = next(create, CarRentalPaymentPage.class);
        Intent payIntent = pay.getIntent();
        // A Hatchback for one day at 1500, with 18 % GST.
        assertEquals("day", payIntent.getStringExtra("bookingType"));
        assertEquals("self", payIntent.getStringExtra("drivingType"));
        // The day rate is 1500, and 18 % GST adds 1500 × 0.18 = 270, so the total is 1770 with no
        // delivery fee.
        assertEquals("1500.0", payIntent.getStringExtra("subTotal"));
        assertEquals("0.0", payIntent.getStringExtra("deliveryFee"));
        assertEquals("1770.0", payIntent.getStringExtra("totalAmount"));
        waitUntil("the payment options", () -> pay.findViewById(R.id.carRentalCashLayout).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.carRentalCashLayout).performClick();
        // Counting the rentals before the tap lets the wait below detect the one new entry.
        int before = rentals.size();
        RideTestSupport.pause();
        pay.findViewById(R.id.carRentalBookingBtn).performClick();
        // The booking button opens a confirmation dialog, and its submit button sends the order.
        RideTestSupport.shownDialogWith(R.id.commonEditDialogSubmitBtn).findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        waitUntil("the booking", () -> rentals.size() > before);

        // The newest entry in the store is the booking just placed.
        Map<String, Object> booking = rentals.get(rentals.size() - 1);
        assertEquals(user.userId, String.valueOf(booking.get("user_id")));
        assertEquals("Trip Placed", booking.get("order_status"));
        // The store keeps the total with two decimals, whereas the intent carries "1770.0".
        assertEquals("1770.00", booking.get("total_amount"));
        // Two documents were stored: the licence photo and the Aadhar photo picked earlier.
        assertEquals(2, ((Number) booking.get("documents")).intValue());

        // "Track booking" opens home on the Orders tab's rentals, which list the booking.
        RideTestSupport.trackBooking(pay);
        // bookingRow throws if the new order id never gets a row in the Orders tab.
        bookingRow(next(pay, HomeActivity.class), String.valueOf(booking.get("order_id")));
    }

    /** A booking placed as CarRentalPaymentPage places it, without documents (with a driver for three hours). */
    private static String placeRental(UserDetails user, String payment) throws Exception {
        // Builds a multipart form in the shape the payment page sends, with three hours expressed
        // as booking_type "hour" and no_of_bookingdays "3".
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        String[][] fields = {{"user_id", user.userId}, {"restaurant_id", "23"}, {"vehicle_type", "2"}, {"payment_method", payment},
                {"booking_type", "hour"}, {"no_of_bookingdays", "3"}, {"driving_type", "active"}, {"booking_date", "2030-01-01"}};
        for (String[] f : fields) {
            form.addFormDataPart(f[0], f[1]);
        }
        okhttp3.Request placed = new okhttp3.Request.Builder().url(BackendServer.get().baseUrl() + "/public/api/v1/place_order_rental")
                .post(form.build()).build();
        // Sends the request through the call factory of the app's Retrofit instance, so it goes
        // out on the app's own client; execute blocks until the reply arrives.
        String body = RetrofitProvider.instance.getRetrofit(org.robolectric.RuntimeEnvironment.getApplication()).callFactory().newCall(placed).execute().body().string();
        // The reply's "Result" field is taken as the order id; a missing field would become the
        // string "null".
        return String.valueOf(((Map<?, ?>) new Gson().fromJson(body, Map.class)).get("Result"));
    }

    @Test
    public void aPlacedCashRentalIsSeenAndCancelledFromOrders() throws Exception {
        String orderId = placeRental(RideTestSupport.signIn(), "Cash On Delivery");
        HomeActivity home = RideTestSupport.orders();
        // Tapping the booking's row opens its status page.
        bookingRow(home, orderId).performClick();
        CarRentalHistoryStatusPage page = next(home, CarRentalHistoryStatusPage.class);
        // The cancel option becomes visible only after the status page has loaded the booking.
        waitUntil("the cancel option", () -> page.binding.cancelOrderLayout.getVisibility() == View.VISIBLE);

        // Its details: three hours.
        page.binding.editRateLayout.performClick();
        CarRentalHistoryDetailPage details = next(page, CarRentalHistoryDetailPage.class);
        waitUntil("the details", () -> details.getRiderTaxi() != null);
        assertEquals("hour", details.getRiderTaxi().bookingType);
        assertEquals(3, details.getRiderTaxi().noOfBookingDays);

        // Cancelling opens a dialog that takes a reason before it submits.
        page.binding.cancelOrderLayout.performClick();
        Dialog dialog = RideTestSupport.shownDialogWith(R.id.commonEditDialogReason);
        ((EditText) dialog.findViewById(R.id.commonEditDialogReason)).setText("Plans changed");
        dialog.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        // The map returned here is the live stored entry, so the wait below sees the status change
        // in place.
        Map<String, Object> stored = RideTestSupport.newest(BackendServer.get().store.rentals, "order_id", orderId);
        waitUntil("the cancellation", () -> "Trip Cancelled".equals(stored.get("order_status")));
        assertEquals("Plans changed", stored.get("cancelled_desc"));
    }

    @Test
    public void theHistoryShowsAnUnpaidRentalAndPagesByDayWithoutRepeats() throws Exception {
        UserDetails user = RideTestSupport.signIn();
        // Two bookings a day on eleven days, the newest unpaid by card; a page holds ten days.
        String unpaid = null;
        // Each booking goes on day 1 + i/2: i = 0 and 1 share day 01, and i = 20 and 21 share day
        // 11, giving eleven days with two bookings each; only i == 21 pays "Online".
        for (int i = 0; i < 22; i++) {
            unpaid = placeRental(user, i == 21 ? "Online" : "Cash On Delivery");
            RideTestSupport.newest(BackendServer.get().store.rentals, "order_id", unpaid).put("order_date", String.format("2024-01-%02d 10:00:00", 1 + i / 2));
        }
        HomeActivity home = RideTestSupport.orders();
        // The newest, unpaid booking sits on the first page and shows the status "PaymentPending".
        assertEquals("PaymentPending", ((android.widget.TextView) bookingRow(home, unpaid).findViewById(app.ui.ids.ViewIds.rentalBookingStatus)).getText().toString());
        RentalBookingFragment rentals = RideTestSupport.ridesPage(home, RentalBookingFragment.class, 2);
        // The first page holds ten days, and ten days × two bookings = 20 entries.
        assertEquals(20, rentals.bookingList.size());
        // Scrolled to its end, the list asks for the next page.
        RecyclerView list = rentals.binding.recyclerView;
        // An exact height of 1000 pixels leaves the 20 rows overflowing, so scrolling has
        // somewhere to go.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        // The oversized scroll distance moves the list all the way to its last row.
        list.scrollBy(0, 100000);
        // Waits until all 22 bookings are present and no null entries remain in the list.
        waitUntil("the second page", () -> rentals.bookingList.size() >= 22 && !rentals.bookingList.contains(null));
        // With 22 distinct ids and a size of 22, every booking appears exactly once and none is
        // repeated from the first page.
        assertEquals(22, rentals.bookingList.stream().map(o -> o.orderId).distinct().count());
        assertEquals(22, rentals.bookingList.size());
    }
}
