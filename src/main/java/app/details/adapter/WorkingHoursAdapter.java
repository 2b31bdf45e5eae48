/*
 * Shows DayPlan entries as rows of a day name and a time range, and highlights the row for the
 * current weekday. Binding sets the day text and formats the TimeSlot start and end from the
 * HH:mm:ss input pattern into the hh:mm a output pattern, joined by a dash. It then compares the
 * day name with today's weekday name to choose either the orange highlight colors or the plain
 * colors.
 */
package app.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.common.CapitalizedTextView;

import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;
import app.vendor.model.VendorResponse.DayPlan;
import app.vendor.model.VendorResponse.TimeSlot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class WorkingHoursAdapter extends RecyclerView.Adapter {
    public Context context;
    public final ArrayList<DayPlan> dataList;

    public final class WorkingHoursViewHolder extends RecyclerView.ViewHolder {
        public WorkingHoursViewHolder(View view) {
            super(view);
        }
    }

    public interface WorkingHoursClickListener {
    }

    @Override
    public int getItemCount() {
        ArrayList<DayPlan> list = dataList;
        Objects.requireNonNull(list);
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = app.ui.helpers.AppUtils.inflateFromGroup( viewGroup, "parent", R.layout.workinghours_item, viewGroup, false);
        return new WorkingHoursViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            ArrayList<DayPlan> list = dataList;
            Objects.requireNonNull(list);
            Object item = list.get(i);
            DayPlan dayPlan = (DayPlan) item;
            ((CapitalizedTextView) holder.itemView.findViewById(ViewIds.workHourDayTxt)).setText(dayPlan.day);
            // With no workingHours the time text is cleared, so a recycled row does not keep its
            // previous text.
            if (dayPlan.workingHours != null) {
                TextView textView = holder.itemView.findViewById(ViewIds.workHourTimeTxt);
                AppUtils appUtils = AppUtils.INSTANCE;
                String outputPattern = "hh:mm a";
                String inputPattern = "HH:mm:ss";
                TimeSlot timeSlot = dayPlan.workingHours;
                Objects.requireNonNull(timeSlot);
                // Start and end go through formatDate separately with the same pair of patterns
                // and are joined by "-" with no spaces.
                textView.setText(appUtils.formatDate(inputPattern, outputPattern, timeSlot.start) + "-" + appUtils.formatDate(inputPattern, outputPattern, timeSlot.end));
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.workHourTimeTxt)).setText("");
            }
            AppUtils appUtils2 = AppUtils.INSTANCE;
            // EEEE gives the full weekday name of the current date in the default locale, so day
            // values must use that locale's names to match.
            String dayOfTheWeek = new SimpleDateFormat("EEEE").format(new Date());
            String today = dayOfTheWeek.toLowerCase();
            String dayName = dayPlan.day;
            // A null day throws here, and the catch stops binding before any colors are set, so
            // the row keeps the colors from its previous binding.
            Objects.requireNonNull(dayName);
            String day = dayName.toLowerCase();
            // highlight the row of the current weekday
            if (StringsKt.contains(today, day, false)) {
                holder.itemView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.selectOrange));
                ((CapitalizedTextView) holder.itemView.findViewById(ViewIds.workHourDayTxt)).setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.app_orange));
                ((TextView) holder.itemView.findViewById(ViewIds.workHourTimeTxt)).setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.app_orange));
                // Returning skips the default colors below; without it the highlight would be
                // overwritten at once.
                return;
            }
            // Every row that does not match gets a white background and the unselected text color
            // explicitly, which undoes a highlight left on a recycled row.
            holder.itemView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.white));
            ((CapitalizedTextView) holder.itemView.findViewById(ViewIds.workHourDayTxt)).setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.directoryDayUnselect));
            ((TextView) holder.itemView.findViewById(ViewIds.workHourTimeTxt)).setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.directoryDayUnselect));
        } catch (Exception ignored) {
        }
    }

    public WorkingHoursAdapter(Context context, ArrayList<DayPlan> dataList, WorkingHoursClickListener workingHoursClickListener) {
        this.context = context;
        this.dataList = dataList;
    }
}
