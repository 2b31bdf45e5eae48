/*
 * Shows ChildWork categories as rows with an icon image and reports taps back by position.
 * onBindViewHolder loads the entry's iconImage through Glide into imageViewCatPIC, with rounded
 * corners and a placeholder, or clears that view when there is nothing to load. It then attaches a
 * click handler that forwards the bound position to the DirectoryCategoryClickListener given to
 * the constructor.
 */
package app.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;
import app.vendor.model.ItemsResponse.ChildWork;

import java.util.ArrayList;

public final class DirectoryCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Serves as the Glide request scope, both for loads and for clears.
     */
    public Context context;
    public final ArrayList<ChildWork> dataList;
    public DirectoryCategoryClickListener onClickListener;

    public final class DirectoryCategoryViewHolder extends RecyclerView.ViewHolder {
        public DirectoryCategoryViewHolder(View view) {
            super(view);
        }
    }

    public interface DirectoryCategoryClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = AppUtils.inflateFromGroup( viewGroup, "parent", R.layout.directorycategory_item, viewGroup, false);
        return new DirectoryCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            Object item = dataList.get(i);
            ChildWork childWork = (ChildWork) item;
            String iconImage = childWork.iconImage;
            // A null or empty iconImage skips the image load and clears the ImageView's pending
            // load and current drawable.
            if ((iconImage == null || iconImage.length() == 0 ? 1 : 0) == 0) {
                com.bumptech.glide.request.BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                // The placeholder shows while loading and the same drawable shows on failure; DATA
                // keeps the fetched source data on disk rather than the transformed result.
                requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
                // RoundedCorners(10) rounds the image with a radius of 10 pixels.
                com.bumptech.glide.Glide.with(this.context).load(childWork.iconImage).transform(new RoundedCorners(10)).apply(requestOptions).into((ImageView) holder.itemView.findViewById(ViewIds.imageViewCatPIC));
            } else {
                ImageView imageView = holder.itemView.findViewById(ViewIds.imageViewCatPIC);
                com.bumptech.glide.Glide.with(this.context).clear(imageView);
                imageView.setImageDrawable(null);
            }
            // The tap reports the position captured at bind time, so rows must be rebound when
            // entries shift for taps to map to the right entry.
            holder.itemView.setOnClickListener(view -> handleItemClick(this, i, view));
        } catch (Exception ignored) {
        }
    }

    public DirectoryCategoryAdapter(Context context, ArrayList<ChildWork> dataList, DirectoryCategoryClickListener directoryCategoryClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onClickListener = directoryCategoryClickListener;
    }

    /**
     * Static helper called by the lambda; it passes only the position to the listener, which must
     * be non-null, and ignores the clicked view.
     */
    public static final void handleItemClick(DirectoryCategoryAdapter directoryCategoryAdapter, int position, View view) {
        directoryCategoryAdapter.onClickListener.onItemClick(position);
    }
}
