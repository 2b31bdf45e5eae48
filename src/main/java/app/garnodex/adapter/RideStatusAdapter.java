/*
 * Shows the status timeline of one ride order, one row per TimelineItem. Each row sets a checked
 * or unchecked icon and connector colour from isHighlighted, fills title, time and subtitle, and
 * hides the connector on the last row. A call button appears only on the furthest highlighted step
 * among positions 1 to 4, and tapping it passes that row's item to OnRideStatusClickListener.
 * bookingData supplies the driver accept date and the current order status used in those choices.
 */
package app.garnodex.adapter;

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
import app.ride.model3.RideHistoryResponse;
import app.ride.model3.TimelineItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RideStatusAdapter extends RecyclerView.Adapter<RideStatusAdapter.RideStatusViewHolder> {
    public RideHistoryResponse.RideOrder bookingData;
    public Context context;
    public OnRideStatusClickListener listener;
    /**
     * Not null-checked in the constructor; getItemCount asserts that it is non-null.
     */
    public final ArrayList<TimelineItem> mDataList;

    public final class RideStatusViewHolder extends RecyclerView.ViewHolder {
        public RideStatusViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Unlike the other parameters, rides is not checked for null here.
     */
    public RideStatusAdapter(Context context, ArrayList<TimelineItem> rides, RideHistoryResponse.RideOrder bookingData, OnRideStatusClickListener clickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bookingData, "bookingData");
        Intrinsics.checkNotNullParameter(clickListener, "onClickListener");
        this.context = context;
        this.mDataList = rides;
        this.bookingData = bookingData;
        this.listener = clickListener;
    }

    @Override
    public RideStatusAdapter.RideStatusViewHolder onCreateViewHolder(ViewGroup parent, int typeCode) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the parent's context, while colours and drawables use the stored context.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ride_orderstatus, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new RideStatusViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RideStatusViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any exception ends binding silently, and the row keeps whatever a previous bind left in
        // the parts not yet set.
        try {
            ArrayList<TimelineItem> dataList = this.mDataList;
            Intrinsics.checkNotNull(dataList);
            TimelineItem timelineItem = dataList.get(position);
            Intrinsics.checkNotNullExpressionValue(timelineItem, "mDataList!!.get(position)");
            TimelineItem rideData = timelineItem;
            if (rideData.isHighlighted) {
                ((ImageView) holder.itemView.findViewById(ViewIds.rideImageStatus)).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_checked));
                holder.itemView.findViewById(ViewIds.rideImageLine).setBackgroundColor(ContextCompat.getColor(this.context, R.color.app_orange));
            } else {
                ((ImageView) holder.itemView.findViewById(ViewIds.rideImageStatus)).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_uncheck));
                holder.itemView.findViewById(ViewIds.rideImageLine).setBackgroundColor(ContextCompat.getColor(this.context, R.color.AppStatusUnChecked));
            }
            // The last row hides its connector with INVISIBLE rather than GONE, so the row keeps
            // its layout size.
            if (position == this.mDataList.size() - 1) {
                holder.itemView.findViewById(ViewIds.rideImageLine).setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.findViewById(ViewIds.rideImageLine).setVisibility(View.VISIBLE);
            }
            ((TextView) holder.itemView.findViewById(ViewIds.rideStatusName)).setText(rideData.title);
            ((TextView) holder.itemView.findViewById(ViewIds.rideStatusTime)).setText(rideData.time);
            ((TextView) holder.itemView.findViewById(ViewIds.rideStatusDescription)).setText(rideData.subTitle);
            ((TextView) holder.itemView.findViewById(ViewIds.rideStatusDescription)).setTextColor(ContextCompat.getColor(this.context, R.color.AppMenuPriceColor));
            // The listener is attached on every row, including rows where the button is hidden
            // below.
            holder.itemView.findViewById(ViewIds.rideStatusCall).setOnClickListener(view -> handleCallClick(this, rideData, view));
            // The call button is shown only on the last reached step
            if (position == 1 && rideData.isHighlighted && !this.mDataList.get(2).isHighlighted) {
                if (this.bookingData.driverOrderAcceptDate.equals("0000-00-00 00:00:00")) {
                    holder.itemView.findViewById(ViewIds.rideStatusCall).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(ViewIds.rideStatusCall).setVisibility(View.VISIBLE);
                }
            } else if (position == 2 && rideData.isHighlighted && !this.mDataList.get(3).isHighlighted) {
                holder.itemView.findViewById(ViewIds.rideStatusCall).setVisibility(View.VISIBLE);
            } else if (position == 3 && rideData.isHighlighted && !this.mDataList.get(4).isHighlighted) {
                holder.itemView.findViewById(ViewIds.rideStatusCall).setVisibility(View.VISIBLE);
            } else if (position == 4 && rideData.isHighlighted && !this.mDataList.get(5).isHighlighted) {
                holder.itemView.findViewById(ViewIds.rideStatusCall).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(ViewIds.rideStatusCall).setVisibility(View.GONE);
            }
            // Orange marks only the highlighted step whose title matches bookingData.orderStatus
            // exactly; all other descriptions keep the default colour.
            if (rideData.isHighlighted && rideData.title.equals(this.bookingData.orderStatus)) {
                ((TextView) holder.itemView.findViewById(ViewIds.rideStatusDescription)).setTextColor(ContextCompat.getColor(this.context, R.color.app_orange));
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.rideStatusDescription)).setTextColor(ContextCompat.getColor(this.context, R.color.AppMenuPriceColor));
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Reports the TimelineItem captured when the row was bound.
     */
    public static final void handleCallClick(RideStatusAdapter adapter, TimelineItem rideData, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(rideData, "$rideData");
        adapter.listener.onRideStatusClicked(rideData);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<TimelineItem> dataList = this.mDataList;
        Intrinsics.checkNotNull(dataList);
        return dataList.size();
    }

    public interface OnRideStatusClickListener{
        void onRideStatusClicked(TimelineItem timelineItem);
    }

}
