/*
 * Shows a list of TimeItem rows as time-slot entries in a RecyclerView, styles each row by its
 * isSelected flag and reports taps by position to an optional listener. onBindViewHolder reads the
 * shared mDataList, sets the text, font, marker visibility and background, and wires the click to
 * onSlotClicked, which forwards the position. The adapter never changes isSelected itself, so a
 * caller must update the items and rebind before a new selection shows.
 */
package app.ordering.timeslot;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import com.welmeto.ordering.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder> {
    public Context context;
    /**
     * Must be non-null before the list is shown: getItemCount and binding both assert it and throw
     * if it is null.
     */
    public final ArrayList<TimeItem> mDataList;
    /**
     * May be null, in which case onSlotClicked ignores taps.
     */
    public OnTimeSlotClickListener listener;

    public TimeSlotAdapter(Context context, ArrayList<TimeItem> mDataList, OnTimeSlotClickListener listener) {
        Intrinsics.checkNotNullParameter(context,"context");
        this.context = context;
        this.mDataList = mDataList;
        this.listener = listener;
    }

    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = AppUtils.inflateFromGroup(parent, "parent", R.layout.item_timeslot, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new TimeSlotViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TimeSlotViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder,"holder");
        // Any exception while binding, such as an index out of range, is swallowed, and the row
        // keeps whatever state it had from its earlier binding.
        try {
            ArrayList<TimeItem> arrayList = this.mDataList;
            Intrinsics.checkNotNull(arrayList);
            Object object = arrayList.get(position);
            Intrinsics.checkNotNullExpressionValue(object, "mDataList!!.get(position)");
            TimeItem serialData = (TimeItem) object;
            ((TextView) holder.itemView.findViewById(ViewIds.tvItemTimeSlot)).setText(serialData.time);
            // Selected rows get the medium font, a visible marker and a light orange background.
            // Other rows get the book font, an invisible marker that still takes space, and white.
            // Setting every property in both branches means a recycled view never keeps the
            // previous row's look.
            if (serialData.isSelected) {
                Context context = this.context;
                Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.f_medium);
                Intrinsics.checkNotNull(typeface);
                Intrinsics.checkNotNullExpressionValue(typeface, "getFont(context, R.font.f_medium)!!");
                ((TextView) holder.itemView.findViewById(ViewIds.tvItemTimeSlot)).setTypeface(typeface);
                holder.itemView.findViewById(ViewIds.timeSlotSelectView).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ViewIds.timeSelectedLayout).setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,R.color.orange_very_light));
            } else {
                Context context2 = this.context;
                Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context2, R.font.f_book);
                Intrinsics.checkNotNull(typeface);
                Intrinsics.checkNotNullExpressionValue(typeface, "getFont(context, R.font.f_book)!!");
                ((TextView) holder.itemView.findViewById(ViewIds.tvItemTimeSlot)).setTypeface(typeface);
                holder.itemView.findViewById(ViewIds.timeSlotSelectView).setVisibility(View.INVISIBLE);
                holder.itemView.findViewById(ViewIds.timeSelectedLayout).setBackgroundColor(androidx.core.content.ContextCompat.getColor(context2,R.color.white));
            }
            // The lambda captures the position at bind time, so the listener receives the index
            // this row had when it was last bound.
            holder.itemView.setOnClickListener(view ->
                onSlotClicked(this, position, view));
        } catch (Exception ignored) {
        }
    }

    public static final void onSlotClicked(TimeSlotAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter,"this$0");
        // The listener is read at click time, so a listener set after binding is still used.
        if (adapter.listener != null) {
            OnTimeSlotClickListener onTimeSlotClickListener = adapter.listener;
            Intrinsics.checkNotNull(onTimeSlotClickListener);
            onTimeSlotClickListener.onTimeSlotClick(position);
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<TimeItem> arrayList = this.mDataList;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    public interface OnTimeSlotClickListener {
        void onTimeSlotClick(int position);
    }

    public final class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        public TimeSlotViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view,"view");
        }
    }
}
