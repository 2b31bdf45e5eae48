/*
 * Loads the country list from the country_code.json asset once, while the view model is
 * constructed, using Gson with CountryListTypeToken to keep the element type, and getCountries
 * returns that same list object.
 */
package app.login.otp;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import app.imagepicker.AppUtils;

import java.util.ArrayList;

public final class CountryCodeViewModel extends ViewModel {
    public ArrayList<CountryCodeWithFlagModel> countries = new ArrayList<>();
    public Context context;

    public CountryCodeViewModel(Context context) {
        super();
        try {
            this.context = context;
            Gson gson = new Gson();
            ArrayList<CountryCodeWithFlagModel> parsed = gson.fromJson(
                    AppUtils.INSTANCE.readAssetFile(this.context, "country_code.json"),
                    new CountryListTypeToken().getType());
            // Gson returns null for an empty asset, and skipping it keeps countries non-null.
            if (parsed != null) {
                countries = parsed;
            }
        } catch (Exception e) {
            // the list stays empty when the asset can't be read
        }
    }

    public ArrayList<CountryCodeWithFlagModel> getCountries() {
        return countries;
    }
}
