package app.address.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmeto.ordering.ui.address.AddressList_Page;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.model.address.AddressData;
import app.settings.model.AppSettings;
import app.settings.model.AppSettingsResponse;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * After the chosen address is sent, stores the returned settings and hands the address back
 * through the page.
 */
public final class SaveAddressCallback implements Callback<AppSettingsResponse> {
    public final AddressData addressInfo;
    public final AddressList_Page page;

    public SaveAddressCallback(final AddressData addressInfo, final AddressList_Page page) {
        this.addressInfo = addressInfo;
        this.page = page;
    }

    @Override
    public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");
        AppUtils.instance.hideProgress();
        final AppSettingsResponse appSettingsResponse = response.body;
        // A failed, empty or non-200 reply only hides the progress. Nothing is saved or returned.
        if (response.isSuccessful() && appSettingsResponse != null && appSettingsResponse.statusCode == 200) {
            final AppSettings settings = appSettingsResponse.settings;
            Intrinsics.c(settings);
            final CharSequence latitude = this.addressInfo.latitude;
            Intrinsics.c(latitude);
            // Longitude defaults to 0.0 when its string is empty, the same as latitude.
            double longitudeValue = 0.0;
            double latitudeValue;
            // An empty latitude becomes 0.0. A non-numeric one makes parseDouble throw
            // NumberFormatException.
            if (latitude.length() == 0) {
                latitudeValue = 0.0;
            }
            else {
                final String s = this.addressInfo.latitude;
                Intrinsics.c(s);
                latitudeValue = Double.parseDouble(s);
            }
            final CharSequence longitude = this.addressInfo.longitude;
            Intrinsics.c(longitude);
            if (longitude.length() != 0) {
                final String s = this.addressInfo.longitude;
                Intrinsics.c(s);
                longitudeValue = Double.parseDouble(s);
            }
            final Context applicationContext = this.page.getApplicationContext();
            Intrinsics.c(applicationContext);
            Intrinsics.e(applicationContext, "context");
            // Preferences are opened lazily here, with mode 0 (private) under the package name, so
            // saveAppSettings has a store to write to.
            if (AppPreferences.preferences == null) {
                final SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), 0);
                AppPreferences.preferences = sharedPreferences;
                Intrinsics.c(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            // Settings are saved before the address is returned, so they are in place when the
            // page acts on it.
            AppPreferences.instance.saveAppSettings(settings);
            final AddressList_Page page = this.page;
            final String shippingAddress = this.addressInfo.shippingAddress;
            Intrinsics.c(shippingAddress);
            page.returnSelectedAddress(shippingAddress, latitudeValue, longitudeValue, this.addressInfo);
            AppUtils.instance.hideProgress();
        }
    }

    @Override
    public void onFailure(Call<AppSettingsResponse> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");
        AppUtils.instance.hideProgress();
    }
}
