/*
 * Shows search results in a RecyclerView using two row layouts chosen from each FilterState's
 * isOpen flag. getItemViewType maps isOpen to the cuisine type (1) and everything else to 0.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the title or the
 * restaurant details. The restaurant branch also loads a category image through Glide. A tap on
 * either kind of row sends that row's FilterState to the optional SelectionListener. The adapter
 * reads dataList directly, so the caller owns the list and must notify the adapter when the list
 * changes.
 */
package app.dashboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.imagepicker.SelectionListener;
import app.order.model3.FilterState;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public final ArrayList<FilterState> dataList;
    /**
     * Type number for cuisine rows, fixed at 1; every other row uses 0, so the two values must
     * stay different.
     */
    public final int cuisineViewType;
    public final SelectionListener listener;

    public SearchResultAdapter(Context context, ArrayList<FilterState> dataList, SelectionListener listener) {
        this.cuisineViewType = 1;
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<FilterState> arrayList = this.dataList;
        Intrinsics.checkNotNull(arrayList);
        // Example: an item with isOpen true returns 1 and gets the cuisine layout, and an item
        // with isOpen false returns 0. checkNotNull throws if dataList is null.
        return arrayList.get(position).isOpen ? this.cuisineViewType : 0;
    }

    /**
     * Static click target, with the adapter passed in explicitly. A null listener makes the tap do
     * nothing.
     */
    public static final void onCuisineClick(SearchResultAdapter searchResultAdapter, FilterState filterState, View view) {
        Intrinsics.checkNotNullParameter(searchResultAdapter, "this$0");
        Intrinsics.checkNotNullParameter(filterState, "$data");
        SelectionListener selectionListener = searchResultAdapter.listener;
        if (selectionListener != null) {
            selectionListener.onSelected(filterState);
        }
    }

    /**
     * Same forwarding as onCuisineClick, kept separate for restaurant rows.
     */
    public static final void onRestaurantClick(SearchResultAdapter searchResultAdapter, FilterState filterState, View view) {
        Intrinsics.checkNotNullParameter(searchResultAdapter, "this$0");
        Intrinsics.checkNotNullParameter(filterState, "$data");
        SelectionListener selectionListener = searchResultAdapter.listener;
        if (selectionListener != null) {
            selectionListener.onSelected(filterState);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The type is recomputed from the item at this position instead of read from the holder,
        // so it matches the layout only while the list has not changed since the holder was
        // created.
        int itemViewType = getItemViewType(position);
        int validationType = this.cuisineViewType;
        // Any exception thrown while binding, including the null checks below, is caught and
        // dropped, so a failing row keeps whatever it showed before.
        try {
            if (itemViewType == validationType) {
                ArrayList<FilterState> arrayList = this.dataList;
                Intrinsics.checkNotNull(arrayList);
                Object obj = arrayList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "dataList!!.get(position)");
                final FilterState data = (FilterState) obj;
                ((TextView) holder.itemView.findViewById(ViewIds.textViewSLTitle)).setText(data.searchText);
                // The click listener is set again on every bind because holders are recycled and
                // would otherwise keep the previous item's data.
                holder.itemView.setOnClickListener(view -> SearchResultAdapter.onCuisineClick(this, data, view));
            } else {
                ArrayList<FilterState> arrayList = this.dataList;
                Intrinsics.checkNotNull(arrayList);
                Object obj = arrayList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "dataList!!.get(position)");
                final FilterState data = (FilterState) obj;
                ((TextView) holder.itemView.findViewById(ViewIds.textViewSLTitle)).setText(data.searchText);
                ((TextView) holder.itemView.findViewById(ViewIds.textViewSLSubTitle)).setText(data.location);
                holder.itemView.setOnClickListener(view -> SearchResultAdapter.onRestaurantClick(this, data, view));
                // The price view is hidden on every restaurant row.
                holder.itemView.findViewById(ViewIds.textViewSLPrice).setVisibility(View.GONE);
                if (data.isOpen) {
                    ((ImageView) holder.itemView.findViewById(ViewIds.imageViewSearch)).setImageResource(R.drawable.ic_search_cuisine);
                    holder.itemView.findViewById(ViewIds.imageViewSearch).setVisibility(View.GONE);
                    holder.itemView.findViewById(ViewIds.linearSearch).setVisibility(View.GONE);
                } else {
                    // Visibility is set explicitly because a recycled row may have been hidden on
                    // an earlier bind.
                    holder.itemView.findViewById(ViewIds.linearSearch).setVisibility(View.VISIBLE);
                    String category = data.category;
                    Intrinsics.checkNotNull(category);
                    // The image URL is derived from the item's category. A null category or a null
                    // URL throws, and the catch below swallows it, leaving the image unchanged.
                    String imageUrl = AppUtils.INSTANCE.getImageUrl(category);
                    Intrinsics.checkNotNull(imageUrl);
                    // An empty URL skips the network load and shows the placeholder drawable
                    // directly.
                    if (imageUrl.length() > 0) {
                        // The placeholder shows while the image loads and again if loading fails.
                        // DATA caches the unmodified source data on disk.
                        BaseRequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
                        Context context = this.context;
                        Intrinsics.checkNotNull(context);
                        // The image is center-cropped first and then given corners rounded with a
                        // radius of 10 pixels, before the options are applied.
                        Glide.with(context).load(imageUrl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10)).apply(requestOptions).into((ImageView) holder.itemView.findViewById(ViewIds.imageViewSearch));
                    } else {
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageViewSearch)).setImageResource(R.drawable.ic_place_holder);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<FilterState> arrayList = this.dataList;
        Intrinsics.checkNotNull(arrayList);
        // The row count follows the list size at each call, and a null list throws here.
        return arrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The layout is picked by comparing viewType with cuisineViewType, matching
        // getItemViewType.
        View viewInflate = viewType == this.cuisineViewType ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_couisine_list_layout, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_resturant_list_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "from(parent.context)\n   …st_layout, parent, false)");
        return new SearchResultViewHolder(viewInflate);
    }

    /**
     * Only holds the inflated row; child views are looked up by id on each bind.
     */
    public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public SearchResultViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(SearchResultAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
