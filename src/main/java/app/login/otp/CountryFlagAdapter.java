/*
 * Shows one row per country with its flag text, dial code and name, and passes a tapped row to the
 * OnCountryClickListener given at construction. The countries field is public and is replaced from
 * outside, as CountrySearchWatcher does. notifyDataSetChanged must follow each replacement so the
 * row count and bindings match the new list.
 */
package app.login.otp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import java.util.List;

public final class CountryFlagAdapter extends RecyclerView.Adapter<CountryFlagAdapter.CountryViewHolder> {
    public List<CountryCodeWithFlagModel> countries;
    public OnCountryClickListener listener;

    public CountryFlagAdapter(List<CountryCodeWithFlagModel> countryCodeArray, OnCountryClickListener onClickListener) {
        super();
        countries = countryCodeArray;
        listener = onClickListener;
    }

    /**
     * Static hop called by each row's click listener. The code it passes on is the row's dialCode,
     * captured when the row was bound.
     */
    public static void onItemClicked(CountryFlagAdapter adapter, int position, String countryCode, String countryFlag,
            View view) {
        adapter.listener.onCountrySelected(position, String.valueOf(countryCode), countryFlag);
    }

    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView flagText;
        public TextView codeText;
        public TextView nameText;

        public CountryViewHolder(View view) {
            super(view);
            flagText = view.findViewById(R.id.textViewFlag);
            codeText = view.findViewById(R.id.textViewCountryCode);
            nameText = view.findViewById(R.id.textViewCountryName);
        }
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // Position indexes the current countries list, so while a search is active it is a
        // position in the filtered list, not in the full list.
        String countryFlag = countries.get(position).flag;
        String countryName = countries.get(position).name;
        String countryCode = countries.get(position).dialCode;
        holder.flagText.setText(countryFlag);
        holder.codeText.setText(countryCode);
        holder.nameText.setText(countryName);
        // The lambda captures position, dial code and flag at bind time, and they are refreshed
        // only when the row is bound again.
        holder.itemView.setOnClickListener(view -> onItemClicked(this, position, countryCode, countryFlag, view));
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_code_latest_item, parent, false);
        return new CountryViewHolder(view);
    }

    public interface OnCountryClickListener {
        void onCountrySelected(int position, String countryCode, String countryFlag);
    }
}
