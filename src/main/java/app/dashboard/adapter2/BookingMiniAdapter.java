/*
 * Shows a list of BookingSelectionData rows in a RecyclerView, each with an image resource, a name
 * and a divider line. onCreateViewHolder inflates one row layout. onBindViewHolder fills that row
 * from the list entry at the given position and wires a tap on the row's inner layout to
 * OnBookingClickListener, passing the position and the entry's selectionId. The adapter reads the
 * caller's own list on every call, so after changing that list the caller must notify the adapter,
 * as RecyclerView requires.
 */
package app.dashboard.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.booking.model.BookingSelectionData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BookingMiniAdapter
  extends RecyclerView.Adapter<BookingMiniAdapter.BookingMiniViewHolder>
{
  /**
   * The same list object passed to the constructor, not a copy, so counting and binding always see
   * its current contents.
   */
  @NotNull
  public final ArrayList<BookingSelectionData> bookings;
  /**
   * Receives row taps and is never null after construction, because the constructor checks it.
   */
  @NotNull
  public BookingMiniAdapter.OnBookingClickListener listener;

  @Override
  public void onBindViewHolder(@NotNull BookingMiniAdapter.BookingMiniViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    try {
      Object item = this.bookings.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "mDataList.get(position)");
      final BookingSelectionData bookingData = (BookingSelectionData)item;
      ((AppCompatImageView)holder.itemView.findViewById(ViewIds.bookingImage)).setImageResource(bookingData.imageRes);
      ((TextView)holder.itemView.findViewById(ViewIds.bookingLabel)).setText(bookingData.bookingName);
      // The handler captures this bind's position and the entry's selectionId; for example,
      // tapping the third row reports position 2 with that entry's id.
      holder.itemView.findViewById(ViewIds.commonBookingLayout).setOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
          BookingMiniAdapter.this.listener.onBookingClick(position, bookingData.selectionId);
        }
      });
      // The divider line is hidden after the last item
      if (position == this.bookings.size() - 1) {
        holder.itemView.findViewById(ViewIds.bookingMiniLineView).setVisibility(View.GONE);
      } else {
        // The line is set visible explicitly because a recycled holder may come from the last row,
        // where it was set to GONE.
        holder.itemView.findViewById(ViewIds.bookingMiniLineView).setVisibility(View.VISIBLE);
      }
    } catch (Exception exception) {
      ;
    }
  }

  @NotNull
  @Override
  public BookingMiniAdapter.BookingMiniViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches the
    // row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_dashboard_booking_mini_item, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new BookingMiniAdapter.BookingMiniViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // Taken straight from the backing list, so an empty list shows no rows.
    return this.bookings.size();
  }

  public BookingMiniAdapter(@NotNull Context context, @NotNull ArrayList<BookingSelectionData> mDataList, @NotNull BookingMiniAdapter.OnBookingClickListener onClickListener) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(mDataList, "mDataList");
    Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");



    // Stored as given; null arguments are rejected by the checks above before anything is stored.
    this.bookings = mDataList;
    this.listener = onClickListener;
  }

  /**
   * Holds only the row view; binding looks up the child views by id each time.
   */
  public final class BookingMiniViewHolder extends RecyclerView.ViewHolder {
    public BookingMiniViewHolder(@NotNull View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }

  /**
   * Gets the bind-time position and the entry's selectionId.
   */
  public interface OnBookingClickListener {
    void onBookingClick(int position, int selectionId);
  }
}
