/*
 * Abstract binding for the rental-status row; it forwards the binding component, root view and
 * observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RentalStatusBinding extends ViewDataBinding {

    public RentalStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView rentalImageLine, ImageView rentalImageStatus, TextView rentalStatusCall, TextView rentalStatusDescription, TextView rentalStatusName, TextView rentalStatusTime) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
