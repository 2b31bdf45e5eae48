/*
 * Binds recent search strings into rows of item_recent_search_layout and forwards taps to a
 * RecentSearchClickListener. onBindViewHolder writes the string into the recent text view and
 * installs a click lambda. The lambda calls the static handleItemClick with the adapter and the
 * position and string captured at bind, and handleItemClick then calls the listener. The row count
 * is the live size of the list.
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

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a list of recent search strings. The list passed to the constructor is kept as is, not
 * copied, so later changes to it appear once the caller notifies the adapter.
 */
public final class SearchHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Read on every bind and count. Entries are shown exactly as stored, so a null entry fails the
     * bind check and the failure is swallowed.
     */
    public final ArrayList<String> recentSearches;
    /**
     * Public and reassignable. Taps read it when they happen, so a new listener also receives taps
     * on rows bound earlier.
     */
    public RecentSearchClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast runs outside the try, so a holder not made by onCreateViewHolder throws
        // ClassCastException here.
        RecyclerView.ViewHolder viewHolder = (RecentSearchViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Any exception while binding, such as a position past the list end, is swallowed. The
        // recycled row then keeps its previous text and listener.
        try {
            Object obj = this.recentSearches.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
            final String recentData = (String) obj;
            ((TextView) viewHolder.itemView.findViewById(ViewIds.recent)).setText(recentData);
            // The position and text are captured when the row is bound. If the list changes
            // without a rebind, a click reports stale values.
            viewHolder.itemView.setOnClickListener(view -> handleItemClick(this, position, recentData, view));
        } catch (Exception e2) {
        }
    }

    /**
     * Receives the adapter and the values captured at bind, and passes position and text through
     * unchanged.
     */
    public static final void handleItemClick(SearchHistoryAdapter searchHistoryAdapter, int position, String recentData, View view) {
        Intrinsics.checkNotNullParameter(searchHistoryAdapter, "this$0");
        Intrinsics.checkNotNullParameter(recentData, "$recentData");
        // This runs outside the bind try, so clickListener must stay non-null while rows can be
        // clicked.
        searchHistoryAdapter.clickListener.onRecentItemClick(position, recentData);
    }

    @Override
    public int getItemCount() {
        ArrayList<String> arrayList = this.recentSearches;
        Intrinsics.checkNotNull(arrayList);
        // Never fails, since the constructor rejects a null list; the count follows later changes
        // to the list.
        return arrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // lends layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_search_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new RecentSearchViewHolder(view);
    }

    /**
     * The context is only null-checked and never stored.
     */
    public SearchHistoryAdapter(Context context, ArrayList<String> mDataList, RecentSearchClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.recentSearches = mDataList;
        this.clickListener = onClickListener;
    }

    /**
     * position is the row index at bind time, and recentData is the string shown in that row.
     */
    public interface RecentSearchClickListener {
        void onRecentItemClick(int position, String recentData);
    }

    /**
     * Keeps no view references, so the recent TextView is looked up by id on every bind.
     */
    public final class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public RecentSearchViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(SearchHistoryAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
