/*
 * Shows category entries as tiles in a RecyclerView, each with its name and a Glide-loaded image.
 * Images are center-cropped with 10-pixel rounded corners, and one placeholder covers both the
 * loading and the failure state. A tap calls OnMoreCategoryClickListener.onCategoryClick with the
 * bind-time position and the entry's categoryId. Unlike DashboardCategoryAdapter, no entry is
 * treated specially, so an entry with categoryId -1 is shown and reported like any other.
 */
package app.dashboard.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.booking.model.CategoryItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MoreCategoryAdapter
  extends RecyclerView.Adapter<MoreCategoryAdapter.MoreCategoryViewHolder>
{
  /**
   * Owner of the Glide image requests.
   */
  public Context context;
  /**
   * May be null at construction, but getItemCount and onBindViewHolder both require it to be
   * non-null.
   */
  @Nullable
  public final ArrayList<CategoryItem> categories;
  /**
   * Nullable by type; the constructor sets a non-null value, and each click handler checks it
   * again because the field is public and can be reassigned.
   */
  @Nullable
  public MoreCategoryAdapter.OnMoreCategoryClickListener listener;

  @Override
  public void onBindViewHolder(@NotNull MoreCategoryAdapter.MoreCategoryViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    try {
      ArrayList<CategoryItem> categoryList = this.categories;
      Intrinsics.checkNotNull(categoryList);
      Object item = categoryList.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "mDataList!!.get(position)");
      final CategoryItem category = (CategoryItem)item;
      ((TextView)holder.itemView.findViewById(ViewIds.textView_category_name)).setText(category.categoryName);
      BaseRequestOptions<RequestOptions> options = new RequestOptions();
      // The same drawable serves as placeholder and error image; AUTOMATIC leaves the disk caching
      // choice to Glide.
      options.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_place_holder);
      // Glide cancels any earlier load on this ImageView, so a recycled tile shows the placeholder
      // until its own image arrives instead of a previous category's.
      Glide.with(this.context).load(category.categoryImg).transform(new CenterCrop(), new RoundedCorners(10)).apply(options).into((ImageView)holder.itemView.findViewById(ViewIds.imageView_category));
      // Set on the whole row, replacing the recycled holder's previous listener so the tap matches
      // the current entry.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
          MoreCategoryAdapter.OnMoreCategoryClickListener clickListener = MoreCategoryAdapter.this.listener;
          // Throws if the listener field was set to null after construction.
          Intrinsics.checkNotNull(clickListener);
          // For example, tapping the first tile whose categoryId is 7 reports position 0 and id 7.
          clickListener.onCategoryClick(position, category.categoryId);
        }
      });
    } catch (Exception exception) {
      ;
    }
  }

  @NotNull
  @Override
  public MoreCategoryAdapter.MoreCategoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Each row uses its own more-category layout; the parent supplies layout params, and
    // RecyclerView attaches the view.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_category_item, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new MoreCategoryAdapter.MoreCategoryViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // The count is the list size; a null list makes this check throw.
    ArrayList<CategoryItem> categoryList = this.categories;
    Intrinsics.checkNotNull(categoryList);
    return categoryList.size();
  }

  /**
   * categories is not null-checked and is kept by reference, not copied.
   */
  public MoreCategoryAdapter(@NotNull Context context, @Nullable ArrayList<CategoryItem> categories, @NotNull MoreCategoryAdapter.OnMoreCategoryClickListener onClickListener) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");


    this.context = context;
    this.categories = categories;
    this.listener = onClickListener;
  }

  public final class MoreCategoryViewHolder extends RecyclerView.ViewHolder {
    public MoreCategoryViewHolder(@NotNull View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }

  /**
   * Has the same signature as DashboardCategoryAdapter's onCategoryClick, with no separate "more"
   * callback.
   */
  public interface OnMoreCategoryClickListener {
    void onCategoryClick(int position, int categoryId);
  }
}
