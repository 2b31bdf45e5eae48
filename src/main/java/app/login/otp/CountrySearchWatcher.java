/*
 * Filters the country list on each edit of a search field and points the adapter at the result.
 * Each change rebuilds filteredCountries from allCountries, assigns it to adapter.countries and
 * calls notifyDataSetChanged. It then shows either the RecyclerView or the empty-state text,
 * depending on whether any country remains. Both lists sit in Ref holders, so whoever shares a
 * holder sees filteredCountries.element being replaced.
 */
package app.login.otp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

public final class CountrySearchWatcher implements TextWatcher {
    public final EditText searchInput;
    /**
     * Replaced with a new list on every change rather than cleared, so a list handed out earlier
     * keeps its contents.
     */
    public final Ref.ObjectRef<List<CountryCodeWithFlagModel>> filteredCountries;
    public final Ref.ObjectRef<List<CountryCodeWithFlagModel>> allCountries;
    public final CountryFlagAdapter adapter;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    public CountrySearchWatcher(EditText searchInput,
            Ref.ObjectRef<List<CountryCodeWithFlagModel>> filteredCountries,
            Ref.ObjectRef<List<CountryCodeWithFlagModel>> allCountries,
            CountryFlagAdapter adapter,
            RecyclerView recyclerView,
            TextView emptyText) {
        this.searchInput = searchInput;
        this.filteredCountries = filteredCountries;
        this.allCountries = allCountries;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /** The same, with the two lists as they are, each held in its own Ref. */
    public CountrySearchWatcher(EditText editText, List<CountryCodeWithFlagModel> filteredCountries, List<CountryCodeWithFlagModel> allCountries, CountryFlagAdapter adapter, RecyclerView recyclerView, TextView emptyText) {
        // New holders are made here, so the caller keeps only its original list objects and does
        // not see filteredCountries being replaced.
        this(editText, ref(filteredCountries), ref(allCountries), adapter, recyclerView, emptyText);
    }

    private static <T> kotlin.jvm.internal.Ref.ObjectRef<T> ref(T element) {
        kotlin.jvm.internal.Ref.ObjectRef<T> holder = new kotlin.jvm.internal.Ref.ObjectRef<>();
        holder.element = element;
        return holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // An emptied field is not refiltered. The adapter and filteredCountries get the full list
        // back, and then the visibility check below runs.
        if (searchInput.getText().toString().length() > 0) {
            // The query is matched as a lower-cased substring, and Locale.ROOT keeps case
            // conversion independent of the device language.
            String lowerCase = searchInput.getText().toString().toLowerCase(Locale.ROOT);
            filteredCountries.element = new ArrayList<>();
            int size = allCountries.element.size();

            for (int i = 0; i < size; i++) {
                StringBuilder builder = new StringBuilder().append('(');
                String code = allCountries.element.get(i).code.toUpperCase(Locale.ROOT);
                // For example code "in", dialCode "+91" and name "India" become "(in) +91 india"
                // after the next line, so the queries "+91", "(in)" and "ind" all match. The
                // upper-casing of the code is undone by that final lower-casing.
                String label = builder.append(code).append(')').toString() + " " + allCountries.element.get(i).dialCode;
                String searchText = (label + " " + allCountries.element.get(i).name).toLowerCase(Locale.ROOT);
                if (searchText.contains(lowerCase)) {
                    filteredCountries.element.add(allCountries.element.get(i));
                }
            }

            // Update the adapter with the filtered list
            adapter.countries = filteredCountries.element;
            adapter.notifyDataSetChanged();
        } else {
            // A copy, so the adapter and filteredCountries never hold the allCountries list object
            // itself.
            filteredCountries.element = new ArrayList<>(allCountries.element);
            adapter.countries = filteredCountries.element;
            adapter.notifyDataSetChanged();
        }

        // Only show the RecyclerView if there are results
        if (!filteredCountries.element.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
