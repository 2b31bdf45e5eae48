/*
 * Shows top-search items as rows of item_recent_search_layout, each filled with the item's
 * itemName. onBindViewHolder sets the text and a click lambda that captures position and item. The
 * lambda calls the static onPopularItemClicked, which hands both to the OnPopularClickListener
 * given at construction. The row count is the size of the caller's list.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;
import app.order.model3.TopSearchResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for popular search rows. Each row shows an item name, and a tap reports the position and
 * item to the listener.
 */
public final class PopularSearchAdapter extends RecyclerView.Adapter {
    public final ArrayList<TopSearchResponse.TopSearchItem> popularItems;
    /**
     * Public and reassignable; it must stay non-null because taps call it without a check.
     */
    public OnPopularClickListener clickListener;

    public final class PopularViewHolder extends RecyclerView.ViewHolder {
        public PopularViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(PopularSearchAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PopularViewHolder holder = (PopularViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any failure while binding, such as a missing view or an index past the list end, is
        // swallowed, leaving the recycled row with its old text and listener.
        try {
            Object obj = this.popularItems.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
            final TopSearchResponse.TopSearchItem popularData = (TopSearchResponse.TopSearchItem) obj;

            ((TextView)holder.itemView.findViewById(ViewIds.recent)).setText(popularData.itemName);
            // The position is captured at bind time. If rows move without a rebind, the listener
            // receives the position from the last bind.
            holder.itemView.setOnClickListener(v -> onPopularItemClicked(this, position, popularData, v));
        }  catch (Exception e) {
        }

    }

    /**
     * Receives the adapter explicitly so the listener lookup happens at click time, not at bind
     * time.
     */
    public static final void onPopularItemClicked(PopularSearchAdapter adapter, int position, TopSearchResponse.TopSearchItem popularData, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(popularData, "$recentData");

        // Runs at tap time, outside the bind try, so an exception from the listener is not caught
        // here.
        adapter.clickListener.onPopularClick(position, popularData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout as SearchHistoryAdapter, so both lists share the look and the recent
        // text view.
        View view = AppUtils.inflateFromGroup(parent, "parent", R.layout.item_recent_search_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PopularViewHolder(view);
    }

    @Override
    public int getItemCount() {
        ArrayList<TopSearchResponse.TopSearchItem> arrayList = this.popularItems;
        Intrinsics.checkNotNull(arrayList);
        // The constructor rejects a null list, so this check always passes; the count follows
        // later changes to the list.
        return arrayList.size();
    }

    /**
     * The list is stored as given and must not be null. Changes made to it later appear only after
     * the adapter is notified.
     */
    public PopularSearchAdapter(Context context, ArrayList<TopSearchResponse.TopSearchItem> recentItems, OnPopularClickListener onClickListener) {
        super();
        // The context is checked but not kept.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(recentItems, "mDataList");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.popularItems = recentItems;
        this.clickListener = onClickListener;

    }

    /**
     * Receives the bound position and item; the position is not read again from the adapter.
     */
    public interface OnPopularClickListener {
        void onPopularClick(int position, TopSearchResponse.TopSearchItem popularData);
    }
}
