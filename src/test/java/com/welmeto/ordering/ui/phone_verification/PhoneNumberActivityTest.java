/*
 * Runs the mobile-verification gate end to end. A signed-in account is flagged unverified, a cart
 * is checked out with cash on delivery, and placing the order brings a dialog leading to
 * PhoneNumberActivity instead of an order. From there the code page sends an SMS code, the test
 * enters it, and each finished screen's result is relayed back by hand. Finally the same payment
 * screen places the order successfully. placeOrder wraps the two taps that every attempt needs.
 */
package com.welmeto.ordering.ui.phone_verification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuCartTest;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.login.PhoneOtpPageActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.backend.BackendServer;
import app.backend.Store;
import app.restaurant.menu.model.RestaurantMenuItem;

/** The gate for an account whose number is not verified: its own number is confirmed by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {
    /** Taps place order on the payment screen and confirms it. */
    private static void placeOrder(PaymentInfoActivity pay) {
        // Advances the main looper two seconds, so work the payment screen has posted runs before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        // The tap opens a confirmation dialog, and pressing its submit button sends the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
    }

    @Test
    public void anUnverifiedUsersOrderOpensTheGateAndGoesThroughOnceTheNumberIsVerified() throws Exception {
        // The test treats the first stored user as the account just signed in, and edits that same
        // map.
        Store store = AppSession.signIn("9000000001", "secret1").store;
        // As a sign-up by e-mail code leaves the account (user_reg with is_verify_mobile_no 0).
        Map<String, Object> user = store.users.get(0);
        user.put("is_verify_mobile_no", "0");
        // From the start: a Veg Thali through the cart to checkout, cash on delivery; the reply refuses it.
        PaymentInfoActivity pay = RestaurantMenuCartTest.checkOut(RestaurantMenuCartTest.addFirstItemAndOpenCart(new RestaurantMenuItem[1]), "187.5");
        // The cash option only shows once the payment screen's data has arrived.
        Device.runUntil(() -> pay.findViewById(R.id.payInfoCashLayout).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.payInfoCashLayout).performClick();
        // The order count before the attempt shows that the refused attempt stores nothing and
        // gives the index of the later order.
        int before = store.orders.size();
        placeOrder(pay);
        // Waits for the refusal dialog. It is recognised by its submit button carrying the
        // verify_mobile_number text instead of the usual confirm label.
        Device.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            Button b = d.findViewById(R.id.commonEditDialogSubmitBtn);
            return d.isShowing() && pay.getString(R.string.verify_mobile_number).contentEquals(b.getText());
        });
        assertEquals(before, store.orders.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        PhoneNumberActivity numberPage = AppSession.next(pay, PhoneNumberActivity.class);
        numberPage.findViewById(R.id.linearContinue).performClick();
        Device.runUntil(() -> shadowOf(numberPage).peekNextStartedActivity() != null);

        PhoneOtpPageActivity otpPage = AppSession.next(numberPage, PhoneOtpPageActivity.class);
        Device.runUntil(() -> otpPage.getBinding().resendLayout.getVisibility() == View.VISIBLE);
        otpPage.getBinding().otpInput.setText(BackendServer.get().lastOtp("9000000001"));
        otpPage.getBinding().sendOtpButton.performClick();
        // The code page finishes itself once the code is accepted.
        Device.runUntil(otpPage::isFinishing);

        // Results are not routed between activities built separately, so the code page's result
        // code and intent are handed to the number page manually.
        shadowOf(numberPage).receiveResult(otpPage.getIntent(), shadowOf(otpPage).getResultCode(), shadowOf(otpPage).getResultIntent());
        Device.runUntil(numberPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(numberPage).getResultCode());
        // The backend set the flag on the same user map the test holds, so the change is visible
        // here directly.
        assertEquals("1", user.get("is_verify_mobile_no"));

        // Back on the payment screen, the order goes through.
        placeOrder(pay);
        Device.runUntil(() -> store.orders.size() > before);
        // The new order sits at index before, the first one added after the count was taken.
        assertEquals("Placed", store.orders.get(before).get("order_status"));
    }
}
