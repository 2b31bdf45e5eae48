/*
 * Shows a list of Country entries as tappable rows labelled with ISO code and dial code, and
 * reports taps to a listener. RecyclerView calls onCreateViewHolder to build a row holding one
 * TextView, then onBindViewHolder to fill that row and attach a click handler. The handler routes
 * through onCountryCodeClicked to the listener. The list and listener are supplied once at
 * construction and read on every bind.
 */
package app.login.otp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUtils;

import com.welmeto.ordering.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder> {
    public List<Country> countryCodes;
    public OnCountryCodeClickListener onClickListener;

    public interface OnCountryCodeClickListener {
        /**
         * pos is the adapter position at the time the row was bound; code arrives already prefixed
         * with "+".
         */
        void onCountryCodeSelected(int pos, String code);
    }

    public CountryCodeAdapter(List<Country> countryCodes, OnCountryCodeClickListener onClickListener) {
        // Both arguments must be non-null; these checks throw on null.
        Intrinsics.checkNotNullParameter(countryCodes, "countrycodeArray");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.countryCodes = countryCodes;
        this.onClickListener = onClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(CountryCodeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String code = this.countryCodes.get(position).isoCode;
        // The dial code is boxed in a holder so that the click handler below can capture it.
        final Ref.ObjectRef dialCode = new Ref.ObjectRef();
        dialCode.element = this.countryCodes.get(position).dialCode;
        // For isoCode "IN" and dialCode "91" the row reads "(IN)+91", and a tap later hands the
        // listener "+91".
        holder.countryCodeText.setText("(" + code + ")+" + dialCode.element);
        holder.countryCodeText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // position is captured at bind time, so a tap reports the row's position as of its
                // last bind.
                CountryCodeAdapter.onCountryCodeClicked(CountryCodeAdapter.this, position, dialCode, view);
            }
        });
    }

    /** Passes the clicked row's position and its dial code, prefixed with "+", to the listener. */
    public static final void onCountryCodeClicked(CountryCodeAdapter adapter, int position, Ref.ObjectRef dialCode, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(dialCode, "$phonecode");
        adapter.onClickListener.onCountryCodeSelected(position, Intrinsics.stringPlus("+", dialCode.element));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public CountryCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up R.id.textViewCountryCode, so the item layout must contain that view.
        View inflateFromGroup = AppUtils.inflateFromGroup(parent, "parent", R.layout.item_country_code_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflateFromGroup, "view");
        return new CountryCodeViewHolder(inflateFromGroup);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.countryCodes.size();
    }

    public final class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView countryCodeText;

        public CountryCodeViewHolder(View view) {
            super(view);
            // If the layout lacks this id the check below throws; the cast assumes the view is a
            // TextView.
            View findViewById = view.findViewById(R.id.textViewCountryCode);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<TextVi…R.id.textViewCountryCode)");
            this.countryCodeText = (TextView) findViewById;
        }
    }
}
