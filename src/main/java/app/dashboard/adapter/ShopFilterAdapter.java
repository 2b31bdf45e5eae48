/*
 * Shows a list of FilterOption chips and reports taps to a required ShopFilterListener. Each bind
 * draws the option's name and uses its selected flag to switch between a visible check icon with
 * an orange border and a hidden icon with a gray border. A tap passes the option and its position
 * to the listener and then redraws every row. The listener therefore has its chance to change
 * selection state before the redraw, and the adapter itself never changes that state.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.order.model3.FilterOption;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShopFilterAdapter extends RecyclerView.Adapter {
    public ArrayList<FilterOption> filterList;
    public ShopFilterListener listener;
    public Context context;

    /**
     * Receives the tapped option and the adapter position it had when the row was bound.
     */
    public interface ShopFilterListener {
        void onFilterSelected(FilterOption resData, int position);
    }

    public ShopFilterAdapter(Context context, ArrayList<FilterOption> mDataList, ShopFilterListener listInterface) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(listInterface, "listInterface");
        this.context = context;
        this.filterList = mDataList;
        this.listener = listInterface;
    }

    /**
     * The listener runs first and the full redraw comes after it, so any change the listener makes
     * to selected flags appears on screen.
     */
    public static final void onFilterClick(ShopFilterAdapter shopFilterAdapter, FilterOption filterOption, int position, View view) {
        Intrinsics.checkNotNullParameter(shopFilterAdapter, "this$0");
        Intrinsics.checkNotNullParameter(filterOption, "$resData");
        shopFilterAdapter.listener.onFilterSelected(filterOption, position);
        shopFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws if a different holder type is ever bound; no other type is created here.
        RecyclerView.ViewHolder viewHolder = (ShopFilterViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        try {
            Object obj = this.filterList.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
            final FilterOption resData = (FilterOption) obj;
            ((TextView) viewHolder.itemView.findViewById(ViewIds.shopFilterText)).setText(resData.name);
            // The position captured here is the one from this bind and is reported on tap.
            viewHolder.itemView.setOnClickListener(view -> onFilterClick(this, resData, position, view));
            // Both branches set the icon and the background, so a recycled row cannot keep the
            // previous option's look.
            if (resData.selected) {
                viewHolder.itemView.findViewById(ViewIds.shopFilterSelectedIcon).setVisibility(View.VISIBLE);
                viewHolder.itemView.findViewById(ViewIds.shopFilterText).setBackground(ContextCompat.getDrawable(this.context, R.drawable.shop_filter_orange_border));
            } else {
                viewHolder.itemView.findViewById(ViewIds.shopFilterSelectedIcon).setVisibility(View.GONE);
                viewHolder.itemView.findViewById(ViewIds.shopFilterText).setBackground(ContextCompat.getDrawable(this.context, R.drawable.shop_filter_gray_border));
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the same list that onBindViewHolder indexes.
        return this.filterList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses one layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_filter_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ShopFilterViewHolder(view);
    }

    /**
     * Only wraps the row view; the child views are found by id on each bind.
     */
    public final class ShopFilterViewHolder extends RecyclerView.ViewHolder {
        public ShopFilterViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(ShopFilterAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
