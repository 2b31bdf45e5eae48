/*
 * Narrows a country picker list as the user types: after each edit the full list is scanned,
 * countries whose "(ISO) +code name" text contains the typed text are gathered into a new list,
 * and the adapter is pointed at that list and told to redraw. The lists sit in Kotlin Ref holders,
 * so a caller that passes its own Refs sees each replaced list. The list-taking constructor wraps
 * the lists in new Refs that only this watcher holds.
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
 * CountrySearchWatcher
 *
 * Filters the country list based on search input.
 */
public final class CountrySearchWatcher implements TextWatcher {
    public final EditText editText;
    public final kotlin.jvm.internal.Ref.ObjectRef<List<Country>> filteredCountries;
    public final kotlin.jvm.internal.Ref.ObjectRef<List<Country>> allCountries;
    public final CountryCodeAdapter adapter;

    public CountrySearchWatcher(EditText editText, kotlin.jvm.internal.Ref.ObjectRef<List<Country>> filteredCountries, kotlin.jvm.internal.Ref.ObjectRef<List<Country>> allCountries, CountryCodeAdapter adapter) {
        this.editText = editText;
        this.filteredCountries = filteredCountries;
        this.allCountries = allCountries;
        this.adapter = adapter;
    }

    /** The same, with the two lists as they are, each held in its own Ref. */
    public CountrySearchWatcher(EditText editText, List<Country> filteredCountries, List<Country> allCountries, CountryCodeAdapter adapter) {
        this(editText, ref(filteredCountries), ref(allCountries), adapter);
    }

    /**
     * Wraps a value in a new mutable holder; code that kept the original list never sees
     * replacements made later through this holder.
     */
    private static <T> kotlin.jvm.internal.Ref.ObjectRef<T> ref(T element) {
        kotlin.jvm.internal.Ref.ObjectRef<T> holder = new kotlin.jvm.internal.Ref.ObjectRef<>();
        holder.element = element;
        return holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Works from editText's current text rather than the Editable argument, and uses that text
     * untrimmed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs only for non-empty text. Clearing the field shows the full list again.
        if (this.editText.getText().toString().length() > 0) {
            String filterText = this.editText.getText().toString();
            this.filteredCountries.element = new ArrayList<>();

            int index = 0;
            // The size is fixed before the loop. For isoCode "fr", dialCode 33 and name France the
            // tested text is "(fr) +33 france", which matches "33", "FR" or "anc".
            for (int size = this.allCountries.element.size(); index < size; index++) {
                // Match against "(ISO) +code name" in lower case
                StringBuilder sb = AppUtils.newBuilderWithChar('(');
                String countryName = this.allCountries.element.get(index).isoCode;
                // A null isoCode throws here and leaves filteredCountries.element holding only the
                // matches found so far, since it was already replaced with a new list.
                Intrinsics.checkNotNull(countryName);
                sb.append(countryName.toUpperCase()).append(')');
                StringBuilder first = AppUtils.newBuilderTwoStrings(sb.toString(), " +");
                first.append(this.allCountries.element.get(index).dialCode);
                String combined = first.toString() + " " + this.allCountries.element.get(index).countryName;

                String lowerCase2 = combined.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");

                // The search text is compared with the combined string ignoring case.
                if (StringsKt.contains(lowerCase2, filterText, true)) {
                    this.filteredCountries.element.add(this.allCountries.element.get(index));
                }
            }
            CountryCodeAdapter adapter = this.adapter;
            List<Country> countries = this.filteredCountries.element;
            Intrinsics.checkNotNullParameter(countries, "mCountryArrays");
            // The adapter holds the same list object as filteredCountries.element, then redraws.
            adapter.countryCodes = countries;
            adapter.notifyDataSetChanged();
        } else {
            // A copy rather than the full list itself, so later changes made to the filtered list
            // do not reach allCountries.element.
            this.filteredCountries.element = new ArrayList<>(this.allCountries.element);
            this.adapter.countryCodes = this.filteredCountries.element;
            this.adapter.notifyDataSetChanged();
        }
    }
}
