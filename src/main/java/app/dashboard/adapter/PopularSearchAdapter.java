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
    public final ArrayList<TopSearchResponse.TopSearchItem> recentItems;
    public OnRecentClickListener clickListener;

    public final class RecentViewHolder extends RecyclerView.ViewHolder {
        public RecentViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(PopularSearchAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        RecentViewHolder holder = (RecentViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            Object obj = this.recentItems.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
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
    public static final void onRecentItemClicked(PopularSearchAdapter adapter, int position, TopSearchResponse.TopSearchItem recentData, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(recentData, "$recentData");

        adapter.clickListener.onRecentClick(position, recentData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateFromGroup(parent, "parent", R.layout.item_recent_search_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new RecentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        ArrayList<TopSearchResponse.TopSearchItem> arrayList = this.recentItems;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    /**
     * The list is stored as given and must not be null. Changes made to it later appear only after
     * the adapter is notified.
     */
    public PopularSearchAdapter(Context context, ArrayList<TopSearchResponse.TopSearchItem> recentItems, OnRecentClickListener onClickListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(recentItems, "mDataList");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.recentItems = recentItems;
        this.clickListener = onClickListener;

    }

    public interface OnRecentClickListener {
        void onRecentClick(int position, TopSearchResponse.TopSearchItem recentData);
    }
}
