package app.cart.callback;

import android.view.View;
import android.widget.TextView;

import app.cart.adapter.OrderDayAdapter;
import app.model.order.DayModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Toggles the empty view from the day count.
 */
public final class ListVisibilityListener implements OrderDayAdapter.OrderDayListener {
    public final Ref.ObjectRef<TextView> emptyView;
    public final Ref.ObjectRef<ArrayList<DayModel>> items;

    public ListVisibilityListener(Ref.ObjectRef<ArrayList<DayModel>> items, Ref.ObjectRef<TextView> emptyView) {
        this.items = items;
        this.emptyView = emptyView;
    }

    @Override
    public void onDaysCountChanged(int position, int daysCount) {
        // When daysCount equals the list size the view is GONE; otherwise it is VISIBLE.
        // position is ignored.
        this.emptyView.element.setVisibility(daysCount == this.items.element.size() ? View.GONE : View.VISIBLE);
    }
}
