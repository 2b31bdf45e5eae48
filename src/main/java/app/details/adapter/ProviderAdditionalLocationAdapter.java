/*
 * Shows LocationItem entries as rows with an address line plus call and mail buttons, each shown
 * only when a phone number or an email exists. Binding fills the address, toggles each button and
 * wires its tap to onCallClick or onMailClick. Those handlers pass the stored phone or email,
 * together with the adapter's context cast to Activity, to AppUtils.INSTANCE. A row whose address,
 * phone, email, latitude and longitude are all empty is hidden entirely.
 */
package app.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;
import app.vendor.model.LocationResponse.LocationItem;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class ProviderAdditionalLocationAdapter extends RecyclerView.Adapter {
    /**
     * Must be an Activity whenever a call or mail button is tapped, because both handlers cast it;
     * any other Context fails with ClassCastException outside the bind's catch.
     */
    public Context context;
    public final ArrayList<LocationItem> dataList;

    public final class ProviderAdditionalLocationViewHolder extends RecyclerView.ViewHolder {
        public ProviderAdditionalLocationViewHolder(View view) {
            super(view);
        }
    }

    public interface ProviderAdditionalLocationClickListener {
    }

    @Override
    public int getItemCount() {
        ArrayList<LocationItem> list = dataList;
        Objects.requireNonNull(list);
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = app.ui.helpers.AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.provideradditionallocation_item, viewGroup, false);
        return new ProviderAdditionalLocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            ArrayList<LocationItem> list = dataList;
            Objects.requireNonNull(list);
            Object item = list.get(i);
            LocationItem locationItem = (LocationItem) item;
            // A null address and an empty address are both shown as empty text.
            String address = !TextUtils.isEmpty(locationItem.address) ? Objects.requireNonNull(locationItem.address) : "";
            ((TextView) holder.itemView.findViewById(ViewIds.providerInfoLabel)).setText(address);
            String phone = locationItem.phone;
            // phoneEmpty starts true and flips only for a non-null, non-empty phone, so both null
            // and "" hide the call button.
            boolean phoneEmpty = true;
            if (!(phone == null || phone.length() == 0)) {
                phoneEmpty = false;
            }
            if (!phoneEmpty) {
                holder.itemView.findViewById(ViewIds.providerInfoCall).setVisibility(View.VISIBLE);
                // The lambda captures this row's locationItem, so a tap acts on the entry most
                // recently bound to the row.
                holder.itemView.findViewById(ViewIds.providerInfoCall).setOnClickListener(view -> onCallClick(locationItem, this, view));
            } else {
                holder.itemView.findViewById(ViewIds.providerInfoCall).setVisibility(View.GONE);
            }
            String email = locationItem.email;
            if (!(email == null || email.length() == 0)) {
                holder.itemView.findViewById(ViewIds.providerInfoMail).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ViewIds.providerInfoMail).setOnClickListener(view -> onMailClick(locationItem, this, view));
            } else {
                holder.itemView.findViewById(ViewIds.providerInfoMail).setVisibility(View.GONE);
            }
            // Latitude and longitude are not shown here but still count, so an item with only
            // coordinates keeps its row visible even with a blank address, phone and email.
            if (Objects.equals(address, "") && TextUtils.isEmpty(locationItem.phone) && TextUtils.isEmpty(locationItem.email) && TextUtils.isEmpty(locationItem.latitude) && TextUtils.isEmpty(locationItem.longitude)) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                // Set back to VISIBLE explicitly, because a recycled row may have been hidden for
                // an earlier, empty item.
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    public static final void onCallClick(LocationItem locationItem, ProviderAdditionalLocationAdapter providerAdditionalLocationAdapter, View view) {
        AppUtils appUtils = AppUtils.INSTANCE;
        String phone = locationItem.phone;
        // This is reached only from a visible call button, and that button needs a non-empty phone
        // at bind time, so the check holds unless the item changed afterwards.
        Objects.requireNonNull(phone);
        appUtils.dialPhone(phone, (Activity) providerAdditionalLocationAdapter.context);
    }

    public static final void onMailClick(LocationItem locationItem, ProviderAdditionalLocationAdapter providerAdditionalLocationAdapter, View view) {
        AppUtils appUtils = AppUtils.INSTANCE;
        String email = locationItem.email;
        Objects.requireNonNull(email);
        appUtils.sendEmail(email, (Activity) providerAdditionalLocationAdapter.context);
    }

    public ProviderAdditionalLocationAdapter(Context context, ArrayList<LocationItem> dataList, ProviderAdditionalLocationClickListener providerAdditionalLocationClickListener) {
        this.context = context;
        this.dataList = dataList;
    }
}
