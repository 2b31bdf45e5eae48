/*
 * Finishes picking an address on the list page once the server returns settings for it. The
 * success path needs a non-null body whose statusCode is 200. There it saves the returned
 * AppSettings to shared preferences and converts the address's latitude and longitude strings to
 * doubles. It then passes the shipping address, coordinates and address object to
 * page.returnSelectedAddress. Every reply and failure hides the progress indicator, and other
 * replies do nothing more.
 */
package app.address.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmeto.ordering.ui.address.AddressList_Page;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.model.address.AddressData;
import app.settings.model.AppSettings;
import app.settings.model.AppSettingsResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SaveAddressCallback implements Callback<AppSettingsResponse> {
    public final AddressData addressInfo;
    public final AddressList_Page page;

    public SaveAddressCallback(final AddressData addressInfo, final AddressList_Page page) {
        this.addressInfo = addressInfo;
        this.page = page;
    }

    @Override
    public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        final AppSettingsResponse appSettingsResponse = response.body();
        if (response.isSuccessful() && appSettingsResponse != null && appSettingsResponse.statusCode == 200) {
            final AppSettings settings = appSettingsResponse.settings;
            // The settings block must be present in a 200 reply, since checkNotNull throws
            // otherwise; latitude and longitude must also be non-null strings.
            Intrinsics.checkNotNull(settings);
            final CharSequence latitude = this.addressInfo.latitude;
            Intrinsics.checkNotNull(latitude);
            // Starting at 0.0 lets an empty longitude skip parsing without an else branch.
            double longitudeValue = 0.0;
            double latitudeValue;
            // An empty string becomes 0.0 instead of being parsed, while a non-numeric one makes
            // Double.parseDouble throw. For example, "12.97" gives 12.97 and "" gives 0.0.
            if (latitude.length() == 0) {
                latitudeValue = 0.0;
            }
            else {
                final String s = this.addressInfo.latitude;
                Intrinsics.checkNotNull(s);
                latitudeValue = Double.parseDouble(s);
            }
            final CharSequence longitude = this.addressInfo.longitude;
            Intrinsics.checkNotNull(longitude);
            if (longitude.length() != 0) {
                final String s = this.addressInfo.longitude;
                Intrinsics.checkNotNull(s);
                longitudeValue = Double.parseDouble(s);
            }
            final Context applicationContext = this.page.getApplicationContext();
            Intrinsics.checkNotNull(applicationContext);
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            // Creates the AppPreferences preferences and editor statics on first use, before
            // saveAppSettings runs.
            if (AppPreferences.preferences == null) {
                final SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            // The settings are saved before returnSelectedAddress is called, so they are already
            // stored when the page receives the address.
            AppPreferences.instance.saveAppSettings(settings);
            final AddressList_Page page = this.page;
            final String shippingAddress = this.addressInfo.shippingAddress;
            // The address must have a shipping address, since checkNotNull throws on null before
            // the page is called.
            Intrinsics.checkNotNull(shippingAddress);
            page.returnSelectedAddress(shippingAddress, latitudeValue, longitudeValue, this.addressInfo);
            AppUtils.INSTANCE.hideProgress();
        }
    }

    @Override
    public void onFailure(Call<AppSettingsResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideProgress();
    }
}
