/*
 * Abstract data-binding base for a date slot row: a concrete subclass looks up the three views and
 * passes them in, and they stay fixed for the binding's life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the date slot item: the selected-state layout, its marker view and the date text.
 */
public abstract class DateSlotBaseBinding extends ViewDataBinding {
    public final LinearLayout dateSelectedLayout;
    public final View dateSlotSelectView;
    public final TextView tvItemDateSlot;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * tracks.
     */
    public DateSlotBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout dateSelectedLayout
        , View dateSlotSelectView
        , TextView tvItemDateSlot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateSelectedLayout = dateSelectedLayout;
        this.dateSlotSelectView = dateSlotSelectView;
        this.tvItemDateSlot = tvItemDateSlot;
    }
}
