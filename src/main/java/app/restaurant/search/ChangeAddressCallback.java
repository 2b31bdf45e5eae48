/*
 * Completes an address change on the home screen once the server accepts it. onResponse checks
 * three things in turn: the HTTP code, the envelope code and the result status. Status "1" builds
 * an AreaAddress from userData and replaces the stored user location in AppPreferences. It then
 * marks the activity's address as changed, lets the activity handle its pending intent action, and
 * requests settings for the same zone, passing the activity on to SettingsSaveCallback.
 * AppPreferences keeps its store in static fields, and each step opens them on demand. The
 * progress indicator is dismissed here, or by SettingsSaveCallback on the status "1" path.
 */
package app.restaurant.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.address.model.ResultEnvelope;
import app.address.model.ResultStatus;
import app.api.RestApiService;
import app.cart.AreaAddress;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.model.address.AddressData;
import app.network.auth.RetrofitProvider;
import app.settings.model.AppSettingsResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server reply for userData. On status "1" it stores userData as the current location,
 * then fetches settings for its zone and hands off to SettingsSaveCallback.
 */
public final class ChangeAddressCallback implements Callback<ResultEnvelope> {
    /**
     * Used for the address flag, intent handling and the application context that opens the
     * preferences store.
     */
    public final HomeActivity activity;
    /**
     * The address that was sent. Its fields become the saved location, and its zoneId selects the
     * settings to fetch.
     */
    public final AddressData userData;

    /**
     * Both references are kept for the reply, which arrives later through Retrofit's callback.
     */
    public ChangeAddressCallback(final HomeActivity activity, final AddressData userData) {
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    public void onResponse(@NotNull final Call<ResultEnvelope> call,
                           @NotNull final Response<ResultEnvelope> response) {
        this.activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);

        if (response.code() == 200) {
            final ResultEnvelope resultEnvelope = response.body();
            if (response.isSuccessful() && resultEnvelope != null) {
                // code is a boxed Integer, so null is ruled out before the comparison. A body code
                // other than 200 skips both the location save and handleIntentAction and only
                // reaches hideProgress.
                if (resultEnvelope.code != null && resultEnvelope.code == 200) {
                    assert resultEnvelope.message != null;
                    final ResultStatus envelopeResult = resultEnvelope.result;
                    assert envelopeResult != null;
                    final String tempStatus = envelopeResult.status;
                    assert tempStatus != null;
                    // Only status "1" stores the location. Any other status still calls
                    // handleIntentAction but keeps the previous location.
                    if (tempStatus.equals("1")) {
                        final AreaAddress location = new AreaAddress();
                        // The Thai and non-Thai fields both get the same values from userData.
                        location.setArea(this.userData.addressClarification);
                        location.setAreaThai(this.userData.addressClarification);
                        location.setSubArea(this.userData.shippingAddress);
                        location.setSubAreaThai(this.userData.shippingAddress);
                        // Concatenating with an empty string turns each coordinate into the text
                        // form that the String setters take.
                        location.setLatitude(this.userData.latitude + "");
                        location.setLongitude(this.userData.longitude + "");
                        location.setZoneId(this.userData.zoneId);
                        // Locality and landmark are optional here. An exception while setting them
                        // is swallowed, and the location is saved without them.
                        try {
                            assert this.userData.locality != null;
                            location.setLocality(this.userData.locality);
                            assert this.userData.nearbyLandmark != null;
                            location.setNearbyLandmark(this.userData.nearbyLandmark);
                        } catch (Exception ignored) {
                        }
                        // addressChanged is set before handleIntentAction runs.
                        this.activity.setAddressChanged(true);
                        final Context applicationContext = this.activity.getApplicationContext();
                        // AppPreferences needs its static store set before use. It is opened on
                        // demand with the same name and mode as elsewhere.
                        if (AppPreferences.preferences == null) {
                            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
                                    applicationContext.getPackageName(), Context.MODE_PRIVATE);
                            AppPreferences.preferences = sharedPreferences;
                            AppPreferences.editor = sharedPreferences.edit();
                        }
                        // Clear, then save, in this order. Swapping them would wipe the location
                        // just stored.
                        AppPreferences.INSTANCE.clearUserLocation();
                        // The same on-demand opening is repeated before the save. It only runs if
                        // the store is still unset at this point.
                        final Context applicationContext1 = this.activity.getApplicationContext();
                        if (AppPreferences.preferences == null) {
                            SharedPreferences sharedPreferences = applicationContext1.getSharedPreferences(
                                    applicationContext1.getPackageName(), Context.MODE_PRIVATE);
                            AppPreferences.preferences = sharedPreferences;
                            AppPreferences.editor = sharedPreferences.edit();
                        }
                        AppPreferences.INSTANCE.saveUserLocation(location);
                        this.activity.handleIntentAction();

                        // The service comes from the shared RetrofitProvider instance, and the
                        // cast narrows the returned value to RestApiService.
                        final RestApiService apiService =
                                (RestApiService) app.ui.helpers.AppUtils.getProviderService(RetrofitProvider.instance,
                                        RestApiService.class,
                                        "ApiClient.client!!.creat\u2026ApiInterface::class.java)");
                        // The zone requested is the one just stored, so the fetched settings match
                        // the new location.
                        Call<AppSettingsResponse> mService =
                                apiService.getSettings("40818", this.userData.zoneId);
                        // Progress stays visible here. The return skips the hideProgress below,
                        // and SettingsSaveCallback dismisses it when the settings reply arrives.
                        mService.enqueue(new SettingsSaveCallback(this.activity));
                        return;
                    }
                    this.activity.handleIntentAction();
                }
            }
            // Reached for every 200 reply that does not take the status "1" path, including one
            // with a missing body or a non-200 body code.
            AppUtils.INSTANCE.hideProgress();
        }
    }

    /**
     * A network or conversion failure leaves the stored location and the address flag untouched
     * and never calls handleIntentAction.
     */
    @Override
    public void onFailure(@NotNull final Call<ResultEnvelope> call, @NotNull final Throwable t) {
        AppUtils.INSTANCE.hideProgress();
    }
}
