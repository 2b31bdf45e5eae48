/*
 * Shows one checkbox per DayModel, labelled with dayName and checked according to enabled, and
 * keeps enabled in step with the user's taps. Each check change writes the new state back into the
 * shared list. It then counts the enabled days over the whole list and reports the tapped position
 * with that total. There is no other state; the constructor's context is not kept.
 */
package app.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.model.order.DayModel;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDayAdapter extends RecyclerView.Adapter {
    /**
     * Mutated in place when a checkbox changes. The caller's DayModel objects therefore carry the
     * user's choices without any copy being returned.
     */
    public final ArrayList<DayModel> days;
    public OrderDayListener listener;

    public interface OrderDayListener {
        void onDaysCountChanged(int position, int daysCount);
    }

    // Stores the new checked state, then reports how many days are enabled in total
    public static final void onDayCheckedChanged(int position, OrderDayAdapter adapter, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The write happens only when position + 1 is at most the list size. For example, with 7
        // days, position 6 is written and position 7 is skipped, but a count is still reported
        // either way.
        if (!((position <= adapter.days.size() && position + 1 <= adapter.days.size()) ? false : true)) {
            adapter.days.get(position).enabled = isChecked;
        }
        OrderDayListener orderDayListener = adapter.listener;

        // Scans indices 0 to size - 1 inclusive. An empty list gives a size of -1, so the loop is
        // skipped and 0 is reported. If Monday and Wednesday are the enabled days, the listener
        // receives 2.
        int count = 0;
        int size = adapter.days.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (adapter.days.get(i).enabled) {
                    count++;
                }
                if (i == size) {
                    break;
                }
                i = i2;
            }
        }
        orderDayListener.onDaysCountChanged(position, count);
    }

    /**
     * context is null-checked but not stored.
     */
    public OrderDayAdapter(Context context, ArrayList<DayModel> days, OrderDayListener orderDayListener) {
        Intrinsics.checkNotNullParameter(context, "context1");
        Intrinsics.checkNotNullParameter(days, "mDataList");
        Intrinsics.checkNotNullParameter(orderDayListener, "orderDayInterface");
        this.days = days;
        this.listener = orderDayListener;
    }

    public int getItemCount() {
        ArrayList<DayModel> arrayList = this.days;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateFromGroup = app.ui.helpers.AppUtils.inflateFromGroup(viewGroup, "parent",
                R.layout.recurring_order_days_selection, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflateFromGroup, "view");
        return new OrderDayViewHolder(inflateFromGroup);
    }

    /**
     * Binding runs inside a try whose catch is empty, so an out-of-range index or a missing
     * checkbox leaves the row as it was.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OrderDayViewHolder orderDayViewHolder = (OrderDayViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(orderDayViewHolder, "holder");
        try {
            orderDayViewHolder.itemView.getContext();
            ArrayList<DayModel> arrayList = this.days;
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
            // The checkbox listener is cleared before setChecked. Restoring a recycled checkbox's
            // state must not fire onDayCheckedChanged with the previous row's position and
            // overwrite another day's enabled flag.
            DayModel dayModel = (DayModel) obj;
            ((CheckBox) orderDayViewHolder.itemView.findViewById(ViewIds.recurringOrderDiaItemDays)).setText(dayModel.dayName);
            ((CheckBox) orderDayViewHolder.itemView.findViewById(ViewIds.recurringOrderDiaItemDays)).setOnCheckedChangeListener(null);
            ((CheckBox) orderDayViewHolder.itemView.findViewById(ViewIds.recurringOrderDiaItemDays)).setChecked(dayModel.enabled);
            ((CheckBox) orderDayViewHolder.itemView.findViewById(ViewIds.recurringOrderDiaItemDays))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> onDayCheckedChanged(i, this, buttonView, isChecked));
        } catch (Exception unused) {
        }
    }

    /**
     * Only checks the holder is non-null and defers to the superclass. Nothing extra happens on
     * attach.
     */
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        OrderDayViewHolder orderDayViewHolder = (OrderDayViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(orderDayViewHolder, "holder");
        super.onViewAttachedToWindow(orderDayViewHolder);
    }


    public final class OrderDayViewHolder extends RecyclerView.ViewHolder {
        public OrderDayViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
