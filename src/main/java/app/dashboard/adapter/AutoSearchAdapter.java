/*
 * Shows item search results one name per row and passes a tapped row's result to the listener
 * given at construction. The adapter keeps a reference to the caller's list rather than a copy, so
 * the list's size and contents at bind time decide what each row shows.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.order.model3.ItemListResponse;

import java.util.ArrayList;

public final class AutoSearchAdapter extends RecyclerView.Adapter<AutoSearchAdapter.AutoSearchViewHolder> {
    public ArrayList<ItemListResponse.ItemSearchResult> mDataList;
    public OnAutoItemClickListener listInterface;

    public AutoSearchAdapter(
            Context context,
            ArrayList<ItemListResponse.ItemSearchResult> mDataList,
            OnAutoItemClickListener listInterface
    ) {
        super();
        this.mDataList = mDataList;
        this.listInterface = listInterface;
    }

    @Override
    public AutoSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_auto_search_layout, parent, false);
        return new AutoSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AutoSearchViewHolder holder, int position) {
        // Any exception while binding is swallowed. If the lookup fails, a recycled row keeps the
        // text and click handler it had before.
        try {
            ItemListResponse.ItemSearchResult itemData = mDataList.get(position);
            ((TextView) holder.itemView.findViewById(ViewIds.autoItemSearchText)).setText(itemData.itemName);
            // The lambda captures this row's result object. A click reports the item bound here,
            // even if the list changes later without a rebind.
            holder.itemView.setOnClickListener(v -> listInterface.onItemSelected(itemData));

        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public final class AutoSearchViewHolder extends RecyclerView.ViewHolder {
        public AutoSearchViewHolder(View view) {
            super(view);
        }
    }

    public interface OnAutoItemClickListener {
        void onItemSelected(ItemListResponse.ItemSearchResult itemSpecs);
    }

}
