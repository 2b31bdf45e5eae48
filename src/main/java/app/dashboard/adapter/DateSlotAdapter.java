/*
 * Lists date strings as selectable rows, highlights one of them and reports each selection to a
 * listener. selectedPosition is the shared state: it is -1 until the first selection, then the
 * index last clicked, and every bind styles its row by comparing against it. Before any click,
 * binding selects a row automatically by simulating a click on it. That row is the one matching
 * AppUtils.selectedDate when that string is non-empty, otherwise the first row. A click reports
 * the date, stores the position and rebinds all rows so only the new selection stays highlighted.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;

import java.util.ArrayList;

public final class DateSlotAdapter extends RecyclerView.Adapter<DateSlotAdapter.DateSlotViewHolder> {
    public Context mContext;
    public final ArrayList<String> mDataList;
    public OnDateSelectListener listener;
    public int selectedPosition;

    public DateSlotAdapter(Context context, ArrayList<String> mDataList, OnDateSelectListener bottomDateLis) {
        super();
        mContext = context;
        this.mDataList = mDataList;
        listener = bottomDateLis;
        // -1 means nothing has been chosen yet, and onBindViewHolder uses that to trigger its
        // automatic first selection.
        selectedPosition = -1;
    }

    @Override
    public DateSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeslot_date_item, parent, false);
        return new DateSlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateSlotViewHolder holder, int position) {
        try {
            String itemData = mDataList.get(position);
            ((TextView) holder.itemView.findViewById(ViewIds.tvItemDateSlot)).setText(itemData);
            if (selectedPosition == position) {
                setSelectedStyle(true, holder.itemView.findViewById(ViewIds.dateSlotSelectView),
                        (TextView) holder.itemView.findViewById(ViewIds.tvItemDateSlot),
                        (LinearLayout) holder.itemView.findViewById(ViewIds.dateSelectedLayout));
            } else {
                setSelectedStyle(false, holder.itemView.findViewById(ViewIds.dateSlotSelectView),
                        (TextView) holder.itemView.findViewById(ViewIds.tvItemDateSlot),
                        (LinearLayout) holder.itemView.findViewById(ViewIds.dateSelectedLayout));
            }
            // The handler calls onDateSelected before storing the position. notifyDataSetChanged
            // then rebinds every row, so the row selected before loses its highlight.
            holder.itemView.setOnClickListener(v -> {
                listener.onDateSelected(position, itemData);
                selectedPosition = position;
                notifyDataSetChanged();
            });
            // This block runs only while nothing is selected. performClick runs the handler set
            // just above, which sets selectedPosition, so later binds skip the block. Example:
            // with selectedDate empty, binding row 0 clicks it, selectedPosition becomes 0 and the
            // listener receives row 0's date.
            if (selectedPosition == -1) {
                if (AppUtils.selectedDate.length() > 0) {
                    if (AppUtils.selectedDate.equals(itemData)) {
                        // The highlight is applied before the click, so the row looks selected at
                        // once, ahead of the full rebind the click requests.
                        setSelectedStyle(true, holder.itemView.findViewById(ViewIds.dateSlotSelectView),
                                (TextView) holder.itemView.findViewById(ViewIds.tvItemDateSlot),
                                (LinearLayout) holder.itemView.findViewById(ViewIds.dateSelectedLayout));
                        holder.itemView.performClick();
                    }
                } else if (position == 0) {
                    setSelectedStyle(true, holder.itemView.findViewById(ViewIds.dateSlotSelectView),
                            (TextView) holder.itemView.findViewById(ViewIds.tvItemDateSlot),
                            (LinearLayout) holder.itemView.findViewById(ViewIds.dateSelectedLayout));
                    holder.itemView.performClick();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Switches the three visual cues of a selected row together: marker visibility, medium or book
     * font, and light orange or white background. The unselected state uses INVISIBLE rather than
     * GONE, so the marker keeps its space and the row's layout does not shift.
     */
    public final void setSelectedStyle(
            boolean select,
            View dateSlotSelectView,
            TextView tvItemDateSlot,
            LinearLayout dateSelectedLayout
    ) {
        if (select) {
            dateSlotSelectView.setVisibility(View.VISIBLE);
            Typeface typeface = ResourcesCompat.getFont(mContext, R.font.f_medium);
            tvItemDateSlot.setTypeface(typeface);
            dateSelectedLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orange_very_light));
        } else {
            dateSlotSelectView.setVisibility(View.INVISIBLE);
            Typeface typeface = ResourcesCompat.getFont(mContext, R.font.f_book);
            tvItemDateSlot.setTypeface(typeface);
            dateSelectedLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public final class DateSlotViewHolder extends RecyclerView.ViewHolder {
        public DateSlotViewHolder(View view) {
            super(view);
        }
    }

    public interface OnDateSelectListener {
        /**
         * The second argument is the selected row's date string, not the list.
         */
        void onDateSelected(int position, String mDataList);
    }

}
