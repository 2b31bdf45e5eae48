/*
 * Drives the onboarding chain under Robolectric, where each screen only starts the next one
 * through an intent. Each test builds MobileLoginActivity after Device.start has run and taps
 * through its views. The next helper pulls the intent the current screen started and builds the
 * screen it names. The first test walks the number, code, name and address screens, checking that
 * short or empty input starts nothing. The second opens the country picker dialog and checks that
 * its search narrows the list and then restores it.
 */
package com.welmeto.ordering.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.NewOtpPage.Activity.NewOtpVerifyPage;
import com.welmeto.ordering.ui.address.NewChooseAddressPageActivity;
import com.welmeto.ordering.ui.signup.NewUserSignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The onboarding screens: number, code, name, address choice, each opening the next. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so both tests depend on this setup having run before any
        // activity is built.
        Device.start();
    }

    /**
     * Idles the main looper first, so a click that posts its navigation has run. It then consumes
     * the next started intent and fails unless that intent targets expected. Finally it builds
     * that class through the full lifecycle with the intent, so the new screen can read its
     * extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void onboardingScreensOpenInTurn() {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // The country list comes from the country_code.json asset: +91 shows India's flag.
        assertEquals("+91", login.getBinding().countryCodeText.getText().toString());
        assertEquals("\uD83C\uDDEE\uD83C\uDDF3", login.getBinding().countryFlagText.getText().toString());
        EditText phone = login.findViewById(R.id.phoneEditText);
        phone.setText("98765");
        login.findViewById(R.id.loginNextButton).performClick();
        // A five-digit number must not navigate: getNextStartedActivity returns null when nothing
        // was started since the last read.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        phone.setText("9876543210");
        login.findViewById(R.id.loginNextButton).performClick();

        // The ten-digit number is forwarded as the mobileNumber extra. Because next has already
        // consumed the intent, later checks see only newer starts.
        NewOtpVerifyPage otp = next(login, NewOtpVerifyPage.class);
        assertEquals("9876543210", otp.getIntent().getStringExtra("mobileNumber"));
        // The code screen advances in this test without any code being typed.
        otp.findViewById(R.id.otpNextButton).performClick();

        NewUserSignupActivity name = next(otp, NewUserSignupActivity.class);
        name.findViewById(R.id.nextButton).performClick();
        // An empty name blocks this step, just as the short number blocked the first one.
        assertEquals(null, shadowOf(name).getNextStartedActivity());
        name.getBinding().inputEditText.setText("Ravi");
        name.findViewById(R.id.nextButton).performClick();

        NewChooseAddressPageActivity address = next(name, NewChooseAddressPageActivity.class);
        // The greeting is the name typed on the previous screen followed by a space and an
        // exclamation mark, which shows that the name travels along the chain.
        assertEquals("Ravi !", address.getBinding().countText.getText().toString());
        address.findViewById(R.id.enterManuallyView).performClick();
        // Entering the address manually loops back to the login screen, which must come up live
        // rather than finishing at once.
        assertFalse(next(address, MobileLoginActivity.class).isFinishing());
    }

    @Test
    public void clearingTheCountrySearchListsEveryCountryAgain() {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        login.findViewById(R.id.countryCodeView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.alphabeticalCodeListView);
        // This is the unfiltered count. The asserts below read the adapter right after each
        // setText without idling, so they depend on the search filtering on each text change.
        int all = list.getAdapter().getItemCount();
        EditText search = dialog.findViewById(R.id.editTextSearch);
        search.setText("india");
        assertTrue(list.getAdapter().getItemCount() < all);
        search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());
    }
}
