/*
 * Shows category icons in a RecyclerView and reports row clicks by position to a
 * CategoryClickListener. Each row loads its item's icon through Glide with rounded corners. A row
 * whose icon URL is null or empty has any pending load cleared and its image emptied. The click
 * handler set during binding routes through the static notifyCategoryClick to the listener.
 */
package app.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.vendor.model.ItemsResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welmeto.ordering.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter class responsible for binding and displaying a list of {@link ItemsResponse.WorkItem}
 * entries within a {@link androidx.recyclerview.widget.RecyclerView}.
 *
 * <p>This adapter supports click handling through {@link CategoryClickListener}
 * and loads category icons dynamically using Glide.</p>
 */
public final class CategoryListAdapter extends RecyclerView.Adapter {
    /**
     * Used for Glide requests. Row layouts are inflated with the parent's context instead.
     */
    public Context context;
    /**
     * The caller's list, stored without copying. It may be passed as null, but getItemCount then
     * throws.
     */
    public final ArrayList<ItemsResponse.WorkItem> categories;
    /**
     * Receives the position of each clicked row.
     */
    public CategoryClickListener listener;

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }

    /**
     * A null context or listener throws immediately through Kotlin's parameter checks. A null
     * categories list is not checked here.
     */
    public CategoryListAdapter(Context context, ArrayList<ItemsResponse.WorkItem> categories, CategoryClickListener categoryClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(categoryClickListener, "onClickListener");
        this.context = context;
        this.categories = categories;
        this.listener = categoryClickListener;
    }

    @Override
    public int getItemCount() {
        // checkNotNull throws NullPointerException if the list is null.
        ArrayList<ItemsResponse.WorkItem> arrayList = this.categories;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    /**
     * Any exception while binding is caught and ignored, so a failing row keeps whatever state it
     * had.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
        try {
            ArrayList<ItemsResponse.WorkItem> arrayList = this.categories;
            Intrinsics.checkNotNull(arrayList);
            // The element must be non-null; a null entry throws, and that exception is caught
            // below.
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList!!.get(position)");
            ItemsResponse.WorkItem workItem = (ItemsResponse.WorkItem) obj;
            String str = workItem.iconImage;
            boolean hasIcon = true;
            // For example, iconImage "" or null gives hasIcon false, and any other string gives
            // true.
            if (str == null || str.length() == 0) {
                hasIcon = false;
            }
            // Rows without an icon have the ImageView cleared, and no placeholder is set in that
            // case.
            ImageView imageView = categoryViewHolder.itemView.findViewById(ViewIds.imageViewCatPIC);
            if (!hasIcon) {
                // Clearing cancels any load still pending for this recycled view, so a late image
                // cannot land on a row without an icon.
                Glide.with(this.context).clear(imageView);
                imageView.setImageDrawable(null);
            }
            if (hasIcon) {
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                // RequestOptions methods change this same instance, so the calls take effect
                // without reassignment.
                requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
                // Glide's RoundedCorners takes a pixel radius of 10, and the same placeholder is
                // used while loading and on error.
                Glide.with(this.context).load(workItem.iconImage).transform(new RoundedCorners(10))
                        .apply(requestOptions)
                        .into((ImageView) categoryViewHolder.itemView.findViewById(ViewIds.imageViewCatPIC));
            }
            // Captures the bind-time position i and passes it to the listener on click.
            categoryViewHolder.itemView.setOnClickListener(view -> notifyCategoryClick(this, i, view));
        } catch (Exception e) {
        }
    }

    /**
     * Forwards a click to the adapter's listener. The position is the bind-time value, not one
     * re-read at click time.
     */
    public static final void notifyCategoryClick(CategoryListAdapter categoryListAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(categoryListAdapter, "this$0");
        categoryListAdapter.listener.onCategoryClick(position);
    }

    /**
     * The view type is ignored because every row uses the same layout.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflateFromGroup = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.directorycategory_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflateFromGroup, "view");
        return new CategoryViewHolder(inflateFromGroup);
    }
}
