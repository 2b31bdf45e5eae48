/*
 * Abstract binding base for a time slot title layout; it takes the title text view but passes only
 * the component, root and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TimeSlotTitleBaseBinding extends ViewDataBinding {

    public TimeSlotTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textViewSLTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
