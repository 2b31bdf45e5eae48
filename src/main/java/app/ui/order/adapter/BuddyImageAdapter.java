/*
 * Shows a list of image URLs in a RecyclerView, one image per row inflated from buddyimage_item.
 * onBindViewHolder loads each URL into the row's fileImage view through Glide. It wires a tap on
 * that view to the static onImageClick, which passes the view, the row position and the URL to the
 * BuddyImageClickListener given at construction. The holder keeps no view references, so every
 * bind looks the image view up again with findViewById.
 */
package app.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BuddyImageAdapter
  extends RecyclerView.Adapter
{

  /**
   * Receives every image tap; the constructor rejects a null listener through
   * checkNotNullParameter.
   */
  public BuddyImageAdapter.BuddyImageClickListener clickListener;
  public Context context;
  /**
   * The list passed in is used directly: its size is the item count, and a null list makes
   * getItemCount throw NullPointerException through checkNotNull.
   */
  public final ArrayList<String> items;

  public BuddyImageAdapter(Context context, ArrayList<String> imageUrls, BuddyImageClickListener buddyImageClickListener)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(buddyImageClickListener, "onClickListener");
    this.context = context;
    this.items = imageUrls;
    this.clickListener = buddyImageClickListener;
  }

  /**
   * Static bridge called from the anonymous click listener; position is the index captured when
   * the row was bound, and it is used to read the URL handed to the listener.
   */
  public static final void onImageClick(BuddyImageAdapter adapter, int position, View view)
  {
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    adapter.clickListener.onItemClick(view, position, adapter.items.get(position));
  }

  @Override
  public int getItemCount()
  {
    ArrayList imageList = this.items;
    Intrinsics.checkNotNull(imageList);
    return imageList.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    BuddyImageViewHolder viewHolder = (BuddyImageViewHolder)holder;
    Intrinsics.checkNotNullParameter(viewHolder, "holder");

    try
    {
      ArrayList imageList = this.items;
      Intrinsics.checkNotNull(imageList);
      Intrinsics.checkNotNullExpressionValue(imageList.get(position), "itemDetailsImageList!!.get(position)");
      String image = (String)imageList.get(position);
      // An empty URL skips Glide and sets the placeholder drawable directly. Otherwise Glide
      // center-crops the image, shows the same placeholder while loading and on error, and queues
      // the request at high priority.
      if (image.length() > 0) {
        BaseRequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).priority(Priority.HIGH);
        Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       \u2026 .priority(Priority.HIGH)");
        Glide.with(this.context).load(image).apply(options).into((ImageView)viewHolder.itemView.findViewById(ViewIds.fileImage));

      }

      else {
        ((ImageView)viewHolder.itemView.findViewById(ViewIds.fileImage)).setImageResource(R.drawable.ic_place_holder);
      }

      // The listener is replaced on every bind, so a recycled view reports the position from its
      // latest bind.
      viewHolder.itemView.findViewById(ViewIds.fileImage).setOnClickListener(new View.OnClickListener() {

          public final void onClick(View view) {
            onImageClick(BuddyImageAdapter.this, position, view);
          }
        });
    }

    catch (Exception e)
    {

    }

  }

  @Override
  public BuddyImageAdapter.BuddyImageViewHolder onCreateViewHolder(ViewGroup group, int n)
  {
    Intrinsics.checkNotNullParameter(group, "parent");
    View
            view = LayoutInflater.from(group.getContext()).inflate(R.layout.buddyimage_item, group, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new BuddyImageViewHolder(view);
  }

  public interface BuddyImageClickListener
  {
    void onItemClick(View view, int position, String image);
  }

  public final class BuddyImageViewHolder
          extends RecyclerView.ViewHolder
  {
    public BuddyImageViewHolder(View view)
    {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }



  }
}
