/*
 * Shows day names as single-choice rows and reports the chosen name to a DateSlotListener. A
 * click, real or simulated, goes through the static onDateSlotClick, which tells the listener,
 * stores the position and rebinds every row. onBindViewHolder then styles each row through
 * updateSelection by comparing its position with selectedPosition. While nothing is chosen,
 * binding also picks a row by itself: the one whose name equals the saved AppUtils.selectedDate,
 * or row 0 when no date is saved.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import androidx.core.content.res.ResourcesCompat;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.restaurant.schedule.ShopWorkingOriginalDay;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single-choice list of day names. selectedPosition is -1 until a row is clicked, either by the
 * user or by the automatic selection in onBindViewHolder.
 */
public final class ScheduleDayAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row, or -1 for none. It is public, so outside code can change it,
     * and rows pick up a new value only when they are rebound.
     */
    public int selectedPosition;
    /**
     * The caller's list, not a copy; each element supplies only its dayName here.
     */
    public final ArrayList<ShopWorkingOriginalDay> dateList;
    /**
     * Called on every click, including the simulated ones from automatic selection.
     */
    public DateSlotListener listener;
    /**
     * Used to load the two fonts and the two background colors in updateSelection.
     */
    public Context context;

    public interface DateSlotListener {
        /**
         * position is the row index in dateList; bottomDate is that row's dayName.
         */
        void onDateSlotSelected(int position, String bottomDate);
    }

    /**
     * All three arguments are required; the list is kept, not copied.
     */
    public ScheduleDayAdapter(Context context, ArrayList<ShopWorkingOriginalDay> mDataList, DateSlotListener bottomDateLis) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(bottomDateLis, "bottomDateLis");
        this.context = context;
        this.dateList = mDataList;
        this.listener = bottomDateLis;
        // The -1 value is what enables the automatic selection in onBindViewHolder. Any other
        // starting value skips it.
        this.selectedPosition = -1;
    }

    /**
     * Both branches set all three properties, so a recycled row never keeps the selected look from
     * another position.
     */
    public final void updateSelection(boolean selected, View dateSlotSelectView, TextView tvItemDateSlot, LinearLayout dateSelectedLayout) {
        Intrinsics.checkNotNullParameter(dateSlotSelectView, "dateSlotSelectView");
        Intrinsics.checkNotNullParameter(tvItemDateSlot, "tvItemDateSlot");
        Intrinsics.checkNotNullParameter(dateSelectedLayout, "dateSelectedLayout");
        if (selected) {
            dateSlotSelectView.setVisibility(View.VISIBLE);
            // A null result throws here. When called from onBindViewHolder, the catch there
            // swallows it and leaves the row partly styled.
            Typeface mediumTypeface = ResourcesCompat.getFont(this.context, R.font.f_medium);
            Intrinsics.checkNotNull(mediumTypeface);
            Intrinsics.checkNotNullExpressionValue(mediumTypeface, "getFont(context, R.font.f_medium)!!");
            tvItemDateSlot.setTypeface(mediumTypeface);
            dateSelectedLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.orange_very_light));
            return;
        }
        // INVISIBLE rather than GONE keeps the marker's space, so rows have the same layout
        // whether selected or not.
        dateSlotSelectView.setVisibility(View.INVISIBLE);
        // Like the medium font, a null here throws and leaves the row partly styled.
        Typeface bookTypeface = ResourcesCompat.getFont(this.context, R.font.f_book);
        Intrinsics.checkNotNull(bookTypeface);
        Intrinsics.checkNotNullExpressionValue(bookTypeface, "getFont(context, R.font.f_book)!!");
        tvItemDateSlot.setTypeface(bookTypeface);
        dateSelectedLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
    }

    /**
     * Takes the adapter explicitly, then reads its listener and writes its selectedPosition at
     * click time.
     */
    public static final void onDateSlotClick(ScheduleDayAdapter scheduleDayAdapter, int position, String bottomDate, View view) {
        Intrinsics.checkNotNullParameter(scheduleDayAdapter, "this$0");
        Intrinsics.checkNotNullParameter(bottomDate, "$bottomDate");
        scheduleDayAdapter.listener.onDateSlotSelected(position, bottomDate);
        // The listener hears about the click before the new position is stored. Rebinding every
        // row then clears the old highlight and draws the new one.
        scheduleDayAdapter.selectedPosition = position;
        // After this rebind selectedPosition is no longer -1, so automatic selection in
        // onBindViewHolder does not fire again.
        scheduleDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast runs outside the try, so a holder not created by onCreateViewHolder throws
        // ClassCastException.
        RecyclerView.ViewHolder viewHolder = (DateSlotViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        try {
            // The day name is the displayed text, the value reported to the listener and the value
            // compared with AppUtils.selectedDate.
            final String dayName = this.dateList.get(position).dayName;
            ((TextView) viewHolder.itemView.findViewById(ViewIds.tvItemDateSlot)).setText(dayName);
            // While selectedPosition is -1 no row matches, so every row is first styled as
            // unselected.
            int i2 = this.selectedPosition;
            if (i2 == position) {
                View dateSlotSelectView = viewHolder.itemView.findViewById(ViewIds.dateSlotSelectView);
                Intrinsics.checkNotNullExpressionValue(dateSlotSelectView, "holder.itemView.dateSlotSelectView");
                TextView tvItemDateSlot = viewHolder.itemView.findViewById(ViewIds.tvItemDateSlot);
                Intrinsics.checkNotNullExpressionValue(tvItemDateSlot, "holder.itemView.tvItemDateSlot");
                LinearLayout dateSelectedLayout = viewHolder.itemView.findViewById(ViewIds.dateSelectedLayout);
                Intrinsics.checkNotNullExpressionValue(dateSelectedLayout, "holder.itemView.dateSelectedLayout");
                updateSelection(true, dateSlotSelectView, tvItemDateSlot, dateSelectedLayout);
            } else {
                View dateSlotSelectView2 = viewHolder.itemView.findViewById(ViewIds.dateSlotSelectView);
                Intrinsics.checkNotNullExpressionValue(dateSlotSelectView2, "holder.itemView.dateSlotSelectView");
                TextView tvItemDateSlot2 = viewHolder.itemView.findViewById(ViewIds.tvItemDateSlot);
                Intrinsics.checkNotNullExpressionValue(tvItemDateSlot2, "holder.itemView.tvItemDateSlot");
                LinearLayout dateSelectedLayout2 = viewHolder.itemView.findViewById(ViewIds.dateSelectedLayout);
                Intrinsics.checkNotNullExpressionValue(dateSelectedLayout2, "holder.itemView.dateSelectedLayout");
                updateSelection(false, dateSlotSelectView2, tvItemDateSlot2, dateSelectedLayout2);
            }
            // The click listener must be set before the automatic selection below, because
            // performClick depends on it to reach onDateSlotClick.
            viewHolder.itemView.setOnClickListener(view -> onDateSlotClick(this, position, dayName, view));
            // Automatic selection runs only while nothing has been chosen. performClick sets
            // selectedPosition through onDateSlotClick, so this fires at most once. Example: with
            // an empty selectedDate and seven days, binding row 0 reports (0, first day name) and
            // selectedPosition becomes 0.
            if (this.selectedPosition == -1) {
                // A non-empty saved date selects only the row whose name equals it. If no row
                // matches, nothing is selected and row 0 is not used as a fallback.
                if (AppUtils.selectedDate.length() > 0) {
                    // Example: if the third row's dayName equals selectedDate, rows 0 and 1 return
                    // without selecting, and binding row 2 reports (2, that name). With two equal
                    // names, the first one bound wins. The match is made only when that row is
                    // bound, so a row that starts off screen is selected once it scrolls into
                    // view.
                    if (AppUtils.selectedDate.equals(dayName)) {
                        View dateSlotSelectView3 = viewHolder.itemView.findViewById(ViewIds.dateSlotSelectView);
                        Intrinsics.checkNotNullExpressionValue(dateSlotSelectView3, "holder.itemView.dateSlotSelectView");
                        TextView tvItemDateSlot3 = viewHolder.itemView.findViewById(ViewIds.tvItemDateSlot);
                        Intrinsics.checkNotNullExpressionValue(tvItemDateSlot3, "holder.itemView.tvItemDateSlot");
                        LinearLayout dateSelectedLayout3 = viewHolder.itemView.findViewById(ViewIds.dateSelectedLayout);
                        Intrinsics.checkNotNullExpressionValue(dateSelectedLayout3, "holder.itemView.dateSelectedLayout");
                        // Restyling here gives the chosen row its selected look at once, since the
                        // branch above styled it unselected while selectedPosition was still -1.
                        updateSelection(true, dateSlotSelectView3, tvItemDateSlot3, dateSelectedLayout3);
                        // Calls onDateSlotClick directly, which reports this row to the listener
                        // and sets selectedPosition before the bind returns.
                        viewHolder.itemView.performClick();
                        return;
                    }
                    // This return skips the position 0 default whenever a saved date exists.
                    return;
                }
                if (position == 0) {
                    View dateSlotSelectView4 = viewHolder.itemView.findViewById(ViewIds.dateSlotSelectView);
                    Intrinsics.checkNotNullExpressionValue(dateSlotSelectView4, "holder.itemView.dateSlotSelectView");
                    TextView tvItemDateSlot4 = viewHolder.itemView.findViewById(ViewIds.tvItemDateSlot);
                    Intrinsics.checkNotNullExpressionValue(tvItemDateSlot4, "holder.itemView.tvItemDateSlot");
                    LinearLayout dateSelectedLayout4 = viewHolder.itemView.findViewById(ViewIds.dateSelectedLayout);
                    Intrinsics.checkNotNullExpressionValue(dateSelectedLayout4, "holder.itemView.dateSelectedLayout");
                    updateSelection(true, dateSlotSelectView4, tvItemDateSlot4, dateSelectedLayout4);
                    // The same simulated click as above, so the listener also hears about the
                    // default. This adapter only reads AppUtils.selectedDate and never writes it.
                    viewHolder.itemView.performClick();
                }
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<ShopWorkingOriginalDay> arrayList = this.dateList;
        // The constructor rejects null, so this check always passes.
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeslot_date_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new DateSlotViewHolder(view);
    }

    /**
     * Holds no view references; onBindViewHolder looks the views up by id on each bind.
     */
    public final class DateSlotViewHolder extends RecyclerView.ViewHolder {
        public DateSlotViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(ScheduleDayAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
