/*
 * Reverse-geocodes one coordinate pair into a single address line off the main thread, then saves
 * that line on the server as the signed-in user's shipping address labelled "Current Location".
 * The constructor captures the screen and the coordinates. doInBackground turns them into the
 * first address line, or "" on any failure. onPostExecute waits one second and passes the line to
 * sendLocationToServer. That method either enqueues the request, whose reply goes to
 * DeliveryDetailsCallback, or hides the progress indicator and shows a retry toast when the line
 * is empty.
 */
package app.delivery.details;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;

import app.address.model.AddressDetails;
import app.api.RestApiService;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class AddressGeocodeTask extends AsyncTask {
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The values of the params array are never read.
        Intrinsics.checkNotNullParameter(params, "p0");
        // The application context, not the activity, backs the Geocoder, so the lookup holds no
        // reference to the screen itself.
        Context applicationContext = this.details.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        double latitude = this.latitude;
        double longitude = this.longitude;
        Address address = null;
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        // The device's default locale decides the language of the returned address line.
        Geocoder geocoder = new Geocoder(applicationContext, Locale.getDefault());
        try {
            // At most one match is requested, and only the first is read. getFromLocation can
            // throw, for example an IOException when no geocoding service answers; the catch below
            // turns that into the empty-string result.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }
            if (address != null) {
                String addressLine = address.getAddressLine(0);
                Intrinsics.checkNotNullExpressionValue(addressLine, "locationAddress.getAddressLine(0)");
                return addressLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string is the failure signal. sendLocationToServer treats it, like null, as
        // "no address" and shows the retry toast instead of sending.
        return "";
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast cannot fail here because doInBackground only ever returns a String.
        String address = (String) result;
        super.onPostExecute(address);


        // The fields are copied into locals so the delayed lambda captures them. A Handler made
        // here binds to the thread running onPostExecute, which for AsyncTask is the main thread,
        // so the send starts there one second (1000 ms) later.
        final DeliveryDetails details = this.details;
        double latitude = this.latitude;
        double longitude = this.longitude;
        (new Handler()).postDelayed(() -> sendLocationToServer(address, details, latitude, longitude), 1000L);
    }

    /**
     * For an empty or null address, the else branch runs instead. The saved user and its id must
     * be non-null: checkNotNull throws inside the try, and the catch swallows it, so no request is
     * sent and no toast appears.
     */
    public static final void sendLocationToServer(String address, DeliveryDetails details, double latitude, double longitude){
        Intrinsics.checkNotNullParameter(details, "this$0");
        if(address!=null&&!address.equals("")){
            try {
                    UserDetails userDetails = details.savedAddress;
                    Intrinsics.checkNotNull(userDetails);
                    String userId = userDetails.userId;
                    Intrinsics.checkNotNull(userId);
                    AppUtils appUtils = AppUtils.INSTANCE;
                    AddressDetails addressDetails;
                    (addressDetails = new AddressDetails()).address = address;
                    addressDetails.locality = "";
                    // This label is one of the four groups AddressListCallback appends, so the
                    // saved address appears under "Current Location".
                    addressDetails.adressClarification = "Current Location";
                    // Coordinates go out as decimal text from String.valueOf, e.g. 12.9716 becomes
                    // "12.9716".
                    addressDetails.latitude = String.valueOf(latitude);
                    addressDetails.longitude = String.valueOf(longitude);
                    addressDetails.area = "";
                    addressDetails.city = "";
                    addressDetails.zipCode = "";
                    addressDetails.nearbyLandmark =  "";
                    addressDetails.languageFlag = appUtils.getLanguageFlag(details.getApplicationContext());
                    addressDetails.userId = userId;
                    RetrofitProvider apiHeaderClient = RetrofitProvider.instance;
                    Context context = details.getApplicationContext();
                    // The Retrofit instance comes from the provider for this context and must be
                    // non-null, or the send is silently dropped by the catch.
                    Retrofit retrofit = apiHeaderClient.getRetrofit(context);
                    Intrinsics.checkNotNull(retrofit);

                    Object service = retrofit.create(RestApiService.class);
                    Intrinsics.checkNotNullExpressionValue(service, "ApiHeaderClient.client(a\u2026ApiInterface::class.java)");
                    ((RestApiService)service).addShippingAddress(addressDetails).enqueue(new DeliveryDetailsCallback(details));
            }catch (Exception e){
                // failures while sending the address are ignored
            }
        }else{
            // The failure path: it hides the progress shown by the caller and asks the user to try
            // again.
            AppUtils.INSTANCE.hideProgress();
            ToastHelper.INSTANCE.showToast(details, details.getResources().getString(com.welmeto.ordering.R.string.please_try_again));
        }
    }

    /**
     * Nothing runs until execute is called. The coordinates are fixed for the life of the task.
     */
    public AddressGeocodeTask(DeliveryDetails details, double latitude, double longitude) {
        super();
        this.details = details;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The screen is used for contexts, the saved user, resources and as the target of the request
     * callback.
     */
    public final DeliveryDetails details;
    public final double latitude;
    public final double longitude;


}
