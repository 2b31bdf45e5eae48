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

import k.r.c.h_2;

/**
 * Binds TimeItem rows: each row shows its time, and the item whose isSelected is true gets the
 * medium font, the visible marker and the light orange background.
 */
public final class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder> {
    public Context context;
    public final ArrayList<TimeItem> mDataList;
    public OnTimeSlotClickListener listener;

    public TimeSlotAdapter(Context context, ArrayList<TimeItem> mDataList, OnTimeSlotClickListener listener) {
        h_2.e(context,"context");
        this.context = context;
        this.mDataList = mDataList;
        this.listener = listener;
    }

    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = AppUtils.inflateFromGroup(parent, "parent", R.layout.item_timeslot, parent, false);
        h_2.d(inflate, "view");
        return new TimeSlotViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TimeSlotViewHolder holder, int position) {
        h_2.e(holder,"holder");
        // Any exception while binding is caught here and not rethrown.
        try {
            ArrayList<TimeItem> arrayList = this.mDataList;
            h_2.c(arrayList);
            Object object = arrayList.get(position);
            h_2.d(object, "mDataList!!.get(position)");
            TimeItem serialData = (TimeItem) object;
            ((TextView) holder.itemView.findViewById(ViewIds.tvItemTimeSlot)).setText(serialData.time);
            // Both branches set the font, the marker visibility and the background. A recycled row
            // that was last bound as selected must be fully reset when it is rebound as
            // unselected.
            if (serialData.isSelected) {
                Context context = this.context;
                Typeface typeface = d.b.k.o_2.j_2.N(context, R.font.f_medium);
                h_2.c(typeface);
                h_2.d(typeface, "getFont(context, R.font.f_medium)!!");
                ((TextView) holder.itemView.findViewById(ViewIds.tvItemTimeSlot)).setTypeface(typeface);
                holder.itemView.findViewById(ViewIds.timeSlotSelectView).setVisibility(View.VISIBLE);
                ((LinearLayout) holder.itemView.findViewById(ViewIds.timeSelectedLayout)).setBackgroundColor(d.h.f.a.c(context,R.color.orange_very_light));
            } else {
                Context context2 = this.context;
                Typeface typeface = d.b.k.o_2.j_2.N(context2, R.font.f_book);
                h_2.c(typeface);
                h_2.d(typeface, "getFont(context, R.font.f_book)!!");
                ((TextView) holder.itemView.findViewById(ViewIds.tvItemTimeSlot)).setTypeface(typeface);
                // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
                // shift when the selection changes.
                holder.itemView.findViewById(ViewIds.timeSlotSelectView).setVisibility(View.INVISIBLE);
                ((LinearLayout) holder.itemView.findViewById(ViewIds.timeSelectedLayout)).setBackgroundColor(d.h.f.a.c(context2,R.color.white));
            }
            // The click reports the position captured at bind time, so rows must be rebound after
            // the list changes or clicks report old indices.
            holder.itemView.setOnClickListener(view ->
                onSlotClicked(this, position, view));
        } catch (Exception ignored) {
        }
    }

    /**
     * The listener is optional; when it is null, a click does nothing.
     */
    public static final void onSlotClicked(TimeSlotAdapter adapter, int position, View view) {
        h_2.e(adapter,"this$0");
        if (adapter.listener != null) {
            OnTimeSlotClickListener onTimeSlotClickListener = adapter.listener;
            h_2.c(onTimeSlotClickListener);
            onTimeSlotClickListener.onTimeSlotClick(position);
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<TimeItem> arrayList = this.mDataList;
        h_2.c(arrayList);
        return arrayList.size();
    }

    public interface OnTimeSlotClickListener {
        void onTimeSlotClick(int position);
    }

    public final class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        public TimeSlotViewHolder(View view) {
            super(view);
            h_2.e(view,"view");
        }
    }
}
