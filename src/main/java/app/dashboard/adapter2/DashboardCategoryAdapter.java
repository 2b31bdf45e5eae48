/*
 * Shows category tiles in a RecyclerView, each with a name and an image, and sends taps to an
 * OnCategoryClickListener. An entry counts as a "more" tile when its categoryId is -1, its
 * restaurantId is -1 and its name starts with "More". Such a tile gets a fixed local icon, and a
 * tap on it calls onMoreClick with the position. Every other entry loads categoryImg through Glide
 * with a center crop, 10-pixel rounded corners and a placeholder, and a tap calls onCategoryClick
 * with the position and categoryId. The list may be null at construction, but counting and binding
 * require it to be non-null.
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
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DashboardCategoryAdapter
  extends RecyclerView.Adapter<DashboardCategoryAdapter.CategoryViewHolder>
{
  /**
   * Owner of the Glide requests that load category images.
   */
  public Context context;
  @Nullable
  public final ArrayList<CategoryItem> categories;
  @Nullable
  public DashboardCategoryAdapter.OnCategoryClickListener listener;

  @Override
  public void onBindViewHolder(@NotNull DashboardCategoryAdapter.CategoryViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    try {
      ArrayList<CategoryItem> categoryList = this.categories;
      Intrinsics.checkNotNull(categoryList);
      Object item = categoryList.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "mDataList!!.get(position)");
      final CategoryItem category = (CategoryItem)item;
      // Special "More" entry: shows the more icon and reports only the position
      if (category.categoryId == -1) {
        Integer restaurantId = category.restaurantId;
        // All three tests must hold. For example, categoryId -1 with a null restaurantId, or with
        // the name "Others", falls through to the regular image path. The prefix match is
        // case-sensitive.
        if (restaurantId != null && restaurantId == -1 && StringsKt.startsWith(category.categoryName, "More", false)) {
          ((ImageView)holder.itemView.findViewById(ViewIds.imageView_category)).setImageResource(R.drawable.ic_more_horiz_black_24dp);
          ((TextView)holder.itemView.findViewById(ViewIds.textView_category_name)).setText(category.categoryName);
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
              DashboardCategoryAdapter.OnCategoryClickListener clickListener = DashboardCategoryAdapter.this.listener;
              Intrinsics.checkNotNull(clickListener);
              clickListener.onMoreClick(position);
            }
          });
          // Returning early keeps the Glide load and the regular click handler below off the
          // "more" tile.
          return;
        }
      }

      ((TextView)holder.itemView.findViewById(ViewIds.textView_category_name)).setText(category.categoryName);
      // The same drawable is shown while the image loads and if the load fails; AUTOMATIC lets
      // Glide choose what to cache on disk.
      BaseRequestOptions<RequestOptions> options = new RequestOptions();
      options.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_place_holder);
      // Glide cancels any earlier request on this ImageView, so a recycled tile shows the
      // placeholder until its own image arrives.
      Glide.with(this.context).load(category.categoryImg).transform(new CenterCrop(), new RoundedCorners(10)).apply(options).into((ImageView)holder.itemView.findViewById(ViewIds.imageView_category));
      // Replaces any listener the recycled holder had, including a "more" tile's, so a tap reports
      // this entry's position and categoryId.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
          DashboardCategoryAdapter.OnCategoryClickListener clickListener = DashboardCategoryAdapter.this.listener;
          Intrinsics.checkNotNull(clickListener);
          clickListener.onCategoryClick(position, category.categoryId);
        }
      });
    } catch (Exception exception) {
      ;
    }
  }

  @NotNull
  @Override
  public DashboardCategoryAdapter.CategoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false; RecyclerView attaches the inflated row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_category_item, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new DashboardCategoryAdapter.CategoryViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // Every entry is counted, including a "more" entry if the list holds one.
    ArrayList<CategoryItem> categoryList = this.categories;
    Intrinsics.checkNotNull(categoryList);
    return categoryList.size();
  }

  /**
   * Only context and listener are null-checked; categories is stored as given, even when it is
   * null.
   */
  public DashboardCategoryAdapter(@NotNull Context context, @Nullable ArrayList<CategoryItem> categories, @NotNull DashboardCategoryAdapter.OnCategoryClickListener onClickListener) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");


    this.context = context;
    this.categories = categories;
    this.listener = onClickListener;
  }

  /**
   * Regular tiles go to onCategoryClick and the "more" tile to onMoreClick; both receive the
   * position captured at bind time.
   */
  public interface OnCategoryClickListener {
    void onCategoryClick(int position, int categoryId);

    void onMoreClick(int position);
  }

  public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CategoryViewHolder(@NotNull View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }
}
