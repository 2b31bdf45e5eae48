/*
 * Abstract base binding for a square details card. Its constructor hands the binding component,
 * root view and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.custom.SquareImageView;

public abstract class DetailsSquareBaseBinding extends ViewDataBinding {

    public DetailsSquareBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                       TextView addressText, LinearLayout detailsLayout,
                                       LinearLayout footerLayout, SquareImageView imageView, TextView logisticsTariffAmount,
                                       TextView logisticsTariffTime, View lineView, LinearLayout rootLayout, TextView tariffAmount,
                                       TextView tariffDiscountPerHrAmount, TextView tariffLabel, TextView tariffPerHrAmount,
                                       TextView titleText) {
        // localFieldCount sizes the base class's table of observed fields, whose ids a subclass's
        // onFieldChange receives.
        super(bindingComponent, root, localFieldCount);
    }
}
