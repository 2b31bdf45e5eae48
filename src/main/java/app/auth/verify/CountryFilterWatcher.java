/*
 * Keeps a country picker list in step with a search field: after each edit it rebuilds the
 * filtered list from the full list and hands it to the adapter, which then redraws. Both lists
 * live in Kotlin Ref holders shared with the code that built the watcher, so a list replaced
 * through element here is seen by every holder of the same Ref.
 */
package app.auth.verify;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.login.otp.Country;
import app.login.otp.CountryCodeAdapter;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * CountryFilterWatcher
 *
 * Filters the country list by the text typed in the search field.
 */
public final class CountryFilterWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * Replaced with a new list on each non-empty search; on empty text it becomes the very same
     * list object as allCountries.element, not a copy.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<List<Country>> filteredCountries;
    public final kotlin.jvm.internal.Ref.ObjectRef<List<Country>> allCountries;
    public final CountryCodeAdapter adapter;

    public CountryFilterWatcher(
        EditText editText,
        kotlin.jvm.internal.Ref.ObjectRef<List<Country>> filteredCountries,
        kotlin.jvm.internal.Ref.ObjectRef<List<Country>> allCountries,
        CountryCodeAdapter adapter
    ) {
        this.editText = editText;
        this.filteredCountries = filteredCountries;
        this.allCountries = allCountries;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Reads the text from editText rather than from the Editable argument, and does not trim it,
     * so a leading or trailing space must also appear in the tested string.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Filters only for non-empty text. On empty text the adapter is given the full list
        // again.
        if (this.editText.getText().toString().length() > 0) {
            String filterText = this.editText.getText().toString();
            filteredCountries.element = new ArrayList();

            int index = 0;
            // The size is read once before the loop. For isoCode "in", dialCode 91 and name India
            // the tested text is "(in) +91 india", so "+91", "Ind" and "IN" all match.
            for (int size = this.allCountries.element.size(); index < size; index++) {
                // Match against "(ISO) +code name" in lower case
                StringBuilder sb = AppUtils.newBuilderWithChar('(');
                String countryName = this.allCountries.element.get(index).isoCode;
                // A country with a null isoCode stops the whole filter with a
                // NullPointerException, and the adapter is not updated.
                Intrinsics.checkNotNull(countryName);
                sb.append(countryName.toUpperCase()).append(')');
                StringBuilder first = AppUtils.newBuilderTwoStrings(sb.toString(), " +");
                first.append(this.allCountries.element.get(index).dialCode);
                String combined = first.toString() + " " + this.allCountries.element.get(index).countryName;

                String lowerCase2 = combined.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");

                // The search text is compared with the combined string ignoring case.
                if (StringsKt.contains(lowerCase2, filterText, true)) {
                    filteredCountries.element.add(this.allCountries.element.get(index));
                }
            }

            CountryCodeAdapter adapter = this.adapter;
            List<Country> countries = this.filteredCountries.element;
            Intrinsics.checkNotNullParameter(countries, "mCountryArrays");
            adapter.countryCodes = countries;
            adapter.notifyDataSetChanged();
        } else {
            filteredCountries.element = this.allCountries.element;
            this.adapter.countryCodes = this.filteredCountries.element;
            this.adapter.notifyDataSetChanged();
        }
    }
}
