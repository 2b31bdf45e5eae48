/*
 * Turns a coordinate into a one-line street address off the main thread and shows it on the
 * add-address screen. doInBackground asks the platform Geocoder for at most one match at the
 * constructor's latitude and longitude. It returns that match's first address line, or "" when
 * there is no match or the lookup throws. onPostExecute waits one second, then calls
 * updateAddressView. That method stops the loading animation, shows the tooltip layout and writes
 * the text into the address field, unless the user has already selected a location.
 */
package app.address.callbacks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welmeto.ordering.ui.address.AddAddressActivity;

import app.ui.ids.ViewIds;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ReverseGeocodeTask extends AsyncTask {
    public final AddAddressActivity activity;
    public final boolean fromCurrentLocation;
    public final double latitude;
    public final double longitude;

    public ReverseGeocodeTask(final AddAddressActivity activity, final double latitude, final double longitude, final boolean fromCurrentLocation) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.fromCurrentLocation = fromCurrentLocation;
    }

    /**
     * The animation and tooltip switch happens in every case. A null or empty text clears the
     * address field instead of leaving older text there. The field is left untouched whenever
     * activity.locationSelected is true.
     */
    public static final void updateAddressView(final AddAddressActivity addAddressActivity, final String text) {
        Intrinsics.checkNotNullParameter(addAddressActivity, "this$0");
        addAddressActivity.findViewById(ViewIds.animationViewLottie).setVisibility(View.GONE);
        addAddressActivity.findViewById(ViewIds.tooltiplayout).setVisibility(View.VISIBLE);
        ((LottieAnimationView)addAddressActivity.findViewById(ViewIds.animationViewLottie)).cancelAnimation();
        if (text == null || text.equals("")) {
            if (!addAddressActivity.locationSelected) {
                ((TextView)addAddressActivity.findViewById(ViewIds.editTextAddress)).setText("");
            }
        }
        else if (!addAddressActivity.locationSelected) {
            addAddressActivity.setAddressText(text);
        }
    }

    @Override
    public Object doInBackground(final Object[] array) {
        // Started without parameters: the coordinate comes from the constructor.
        Intrinsics.checkNotNullParameter(array, "p0");
        final Context applicationContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        final double latitude = this.latitude;
        final double longitude = this.longitude;
        final Address address = null;
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        final Geocoder geocoder = new Geocoder(applicationContext, Locale.getDefault());
        String s;
        try {
            // A null result and an empty list are both treated as no address and lead to returning
            // "".
            final List<Address> fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
            Address address2 = address;
            if (fromLocation != null) {
                address2 = address;
                if (fromLocation.size() > 0) {
                    address2 = fromLocation.get(0);
                }
            }
            if (address2 != null) {
                // Only the first address line (index 0) is used, so any later lines of the address
                // are dropped.
                final String addressLine = address2.getAddressLine(0);
                Intrinsics.checkNotNullExpressionValue(addressLine, "locationAddress.getAddressLine(0)");
                return addressLine;
            }
            s = "";
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s = "";
        }
        return s;
    }

    @Override
    public void onPostExecute(final Object result) {
        // The cast holds because doInBackground returns a String on every path.
        final String s = (String) result;
        super.onPostExecute(s);
        // The Handler binds to the looper of the thread running onPostExecute, which is the main
        // thread, so the view update runs there after 1000 ms.
        final Handler handler = new Handler();
        final AddAddressActivity activity = this.activity;
        handler.postDelayed(() -> updateAddressView(activity, s), 1000L);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
