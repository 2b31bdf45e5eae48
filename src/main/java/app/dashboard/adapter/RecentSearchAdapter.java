package app.dashboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.common.view.helper.ViewHelpers;
import app.ui.ids.ViewIds;
import app.order.model3.TopSearchResponse;

import java.util.ArrayList;

import k.r.c.h_2;

/**
 * Adapter for recent search rows. Each row shows an item name, and a tap reports the position and
 * item to the listener.
 */
public final class RecentSearchAdapter extends RecyclerView.g_2 {
    public final ArrayList<TopSearchResponse.TopSearchItem> recentItems;
    public OnRecentClickListener clickListener;

    public final class RecentViewHolder extends RecyclerView.d0 {
        public RecentViewHolder(View view) {
            super(view);
            h_2.e(RecentSearchAdapter.this, "this$0");
            h_2.e(view, "view");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.d0 viewHolder, final int position) {
        RecentViewHolder holder = (RecentViewHolder) viewHolder;
        h_2.e(holder, "holder");
        try {
            Object obj = this.recentItems.get(position);
            h_2.d(obj, "mDataList.get(position)");
            final TopSearchResponse.TopSearchItem recentData = (TopSearchResponse.TopSearchItem) obj;

            ((TextView)holder.itemView.findViewById(ViewIds.recent)).setText(recentData.itemName);
            // The position is captured at bind time. If rows move without a rebind, the listener
            // receives the position from the last bind.
            holder.itemView.setOnClickListener(v -> onRecentItemClicked(this, position, recentData, v));
        }  catch (Exception e) {
        }

    }

    /**
     * Receives the adapter explicitly so the listener lookup happens at click time, not at bind
     * time.
     */
    public static final void onRecentItemClicked(RecentSearchAdapter this$0, int position, TopSearchResponse.TopSearchItem $recentData, View v) {
        h_2.e(this$0, "this$0");
        h_2.e($recentData, "$recentData");

        this$0.clickListener.onRecentClick(position, $recentData);
    }

    @Override
    public RecyclerView.d0 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewHelpers.inflateFromGroup(parent, "parent", R.layout.item_recent_search_layout, parent, false);
        h_2.d(view, "view");
        return new RecentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        ArrayList<TopSearchResponse.TopSearchItem> arrayList = this.recentItems;
        h_2.c(arrayList);
        return arrayList.size();
    }

    /**
     * The list is stored as given and must not be null. Changes made to it later appear only after
     * the adapter is notified.
     */
    public RecentSearchAdapter(Context context, ArrayList<TopSearchResponse.TopSearchItem> arrayList, OnRecentClickListener onClickListener) {
        super();
        h_2.e(context, "context");
        h_2.e(arrayList, "mDataList");
        h_2.e(onClickListener, "onClickListener");
        this.recentItems = arrayList;
        this.clickListener = onClickListener;

    }

    public interface OnRecentClickListener {
        void onRecentClick(int position, TopSearchResponse.TopSearchItem recentData);
    }
}
