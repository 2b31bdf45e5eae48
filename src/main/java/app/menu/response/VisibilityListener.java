/*
 * Toggles a TextView held in a shared ObjectRef whenever the day adapter reports a count. The text
 * is hidden when daysCount equals the size of the shared day list and shown otherwise.
 */
package app.menu.response;

import android.view.View;
import android.widget.TextView;

import app.cart.adapter.OrderDayAdapter;
import app.model.order.DayModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class VisibilityListener implements OrderDayAdapter.OrderDayListener {
    public final Ref.ObjectRef<ArrayList<DayModel>> itemsRef;
    public final Ref.ObjectRef<TextView> emptyTextRef;

    public VisibilityListener(Ref.ObjectRef<ArrayList<DayModel>> itemsRef, Ref.ObjectRef<TextView> emptyTextRef) {
        this.itemsRef = itemsRef;
        this.emptyTextRef = emptyTextRef;
    }

    @Override
    public void onDaysCountChanged(int position, int daysCount) {
        // For example, with 7 days in the list, a count of 7 hides the text, while 6 or 0 shows
        // it; position is ignored.
        if (daysCount == itemsRef.element.size()) {
            emptyTextRef.element.setVisibility(View.GONE);
        } else {
            emptyTextRef.element.setVisibility(View.VISIBLE);
        }
    }
}
