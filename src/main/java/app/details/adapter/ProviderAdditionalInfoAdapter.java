/*
 * Lists TitleToggle entries by their title and passes row taps to a
 * ProviderAdditionalInfoClickListener by position. Binding sets only the text of
 * providerAdditionalInfoLabel and a click handler, and the listener decides what a tap at a given
 * position means.
 */
package app.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;
import app.vendor.model.TitleToggle;

import java.util.ArrayList;
import java.util.Objects;

public final class ProviderAdditionalInfoAdapter extends RecyclerView.Adapter {
    public final ArrayList<TitleToggle> dataList;
    public ProviderAdditionalInfoClickListener onClickListener;

    public final class ProviderAdditionalInfoViewHolder extends RecyclerView.ViewHolder {
        public ProviderAdditionalInfoViewHolder(View view) {
            super(view);
        }
    }

    public interface ProviderAdditionalInfoClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        ArrayList<TitleToggle> list = dataList;
        Objects.requireNonNull(list);
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.provideradditionalinfo_item, viewGroup, false);
        return new ProviderAdditionalInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // A failure while binding, such as an index out of range, is swallowed, and the row may
        // keep its previous title and click handler.
        try {
            ArrayList<TitleToggle> list = dataList;
            Objects.requireNonNull(list);
            Object item = list.get(i);
            TitleToggle titleToggle = (TitleToggle) item;
            ((TextView) holder.itemView.findViewById(ViewIds.providerAdditionalInfoLabel)).setText(titleToggle.title);
            // The new lambda replaces the handler from the row's earlier binding and captures this
            // bind's position.
            holder.itemView.setOnClickListener(view -> handleItemClick(this, i, view));
        } catch (Exception ignored) {
        }
    }

    public ProviderAdditionalInfoAdapter(Context context, ArrayList<TitleToggle> dataList, ProviderAdditionalInfoClickListener providerAdditionalInfoClickListener) {
        this.dataList = dataList;
        this.onClickListener = providerAdditionalInfoClickListener;
    }

    /**
     * Called by the row lambda; it hands the position to the listener and ignores the clicked
     * view.
     */
    public static final void handleItemClick(ProviderAdditionalInfoAdapter providerAdditionalInfoAdapter, int position, View view) {
        providerAdditionalInfoAdapter.onClickListener.onItemClick(position);
    }
}
