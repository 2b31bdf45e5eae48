/*
 * Draws the status timeline of one rental booking, one row per status entry. Each row shows a
 * checked or unchecked icon and connector line according to the entry's selected flag. The
 * connector is hidden on the last row. The description is orange only when the entry is selected
 * and its title matches the booking's current status. Each row's call button is wired to report
 * its entry to the click listener but is then hidden.
 */
package app.rental.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.network.orders.NoticeItem;
import app.network.orders.OrdersByStatusResponse.OngoingOrder;

import com.welmeto.ordering.R;

import app.ui.helpers.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RentalStatusAdapter extends RecyclerView.Adapter<RentalStatusAdapter.StatusViewHolder> {
    /**
     * Must be non-null by the time the recycler asks for a count or binds a row, since both assert
     * it.
     */
    public final ArrayList<NoticeItem> statuses;
    /**
     * The booking whose current status decides which row's description is highlighted.
     */
    public final OngoingOrder booking;
    public StatusClickListener clickListener;
    public Context context;

    public RentalStatusAdapter(Context context, ArrayList<NoticeItem> statuses, OngoingOrder booking, StatusClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.context = context;
        this.statuses = statuses;
        this.booking = booking;
        this.clickListener = onClickListener;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateFromGroup(parent, "parent", R.layout.rental_order_status, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Binding errors, including a null statuses list or booking, are swallowed and leave the
        // row as it was.
        try {

            ArrayList<NoticeItem> arrayList = this.statuses;
            Intrinsics.checkNotNull(arrayList);
            Object obj = arrayList.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList!!.get(position)");
            NoticeItem rentalData = (NoticeItem) obj;

            // The description color set in this branch is overwritten below by the combined
            // selected-and-current rule.
            if (rentalData.isSelected) {
                ((ImageView) holder.itemView.findViewById(ViewIds.rentalImageStatus)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_checked));
                holder.itemView.findViewById(ViewIds.rentalImageLine).setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.app_orange));
                ((TextView) holder.itemView.findViewById(ViewIds.rentalStatusDescription)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.app_orange));
            } else {
                ((ImageView) holder.itemView.findViewById(ViewIds.rentalImageStatus)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_uncheck));
                holder.itemView.findViewById(ViewIds.rentalImageLine).setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.AppStatusUnChecked));

            }
            // The last row hides its connector with INVISIBLE rather than GONE, so the connector
            // keeps its space. For example, with 4 statuses, position 3 is the last.
            if (position == statuses.size() - 1) {
                holder.itemView.findViewById(ViewIds.rentalImageLine).setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.findViewById(ViewIds.rentalImageLine).setVisibility(View.VISIBLE);
            }
            ((TextView) holder.itemView.findViewById(ViewIds.rentalStatusDescription)).setTextColor(rentalData.isSelected && Intrinsics.areEqual(rentalData.title, booking.orderStatus) ? (androidx.core.content.ContextCompat.getColor(context, R.color.app_orange)) : (androidx.core.content.ContextCompat.getColor(context, R.color.AppStatusUnChecked)));
            ((TextView) holder.itemView.findViewById(ViewIds.rentalStatusName)).setText(rentalData.title);
            ((TextView) holder.itemView.findViewById(ViewIds.rentalStatusTime)).setText(rentalData.time);
            ((TextView) holder.itemView.findViewById(ViewIds.rentalStatusDescription)).setText(rentalData.subTitle);
            // The listener is attached before the button is hidden, so it fires only if something
            // shows the button again.
            holder.itemView.findViewById(ViewIds.rentalStatusCall).setOnClickListener(view -> onStatusCallClicked(this, rentalData, view));
            holder.itemView.findViewById(ViewIds.rentalStatusCall).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        ArrayList<NoticeItem> arrayList = this.statuses;
        // This assertion is outside any catch, so a null statuses list throws here.
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    /**
     * Takes the adapter as a parameter so the lambda in onBindViewHolder can pass the row's entry
     * to the listener.
     */
    public static final void onStatusCallClicked(RentalStatusAdapter adapter, NoticeItem rentalData, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(rentalData, "$rentalData");
        adapter.clickListener.onStatusClick(rentalData);
    }

    public interface StatusClickListener {
        void onStatusClick(NoticeItem noticeItem);
    }

    public final class StatusViewHolder extends RecyclerView.ViewHolder {
        public StatusViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
        }
    }
}
