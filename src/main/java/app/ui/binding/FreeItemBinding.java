/*
 * Base binding for a free-item row that takes seventeen row views from its subclass but keeps only
 * one, exposed as freeItemLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.common.ReadMoreTextView;

public abstract class FreeItemBinding extends ViewDataBinding {

    public final LinearLayout freeItemLayout;

    public FreeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deleteItemLabel, TextView freeItemAmount,
            LinearLayout freeItem, TextView getFreeItemTxt, ImageView imageFoodTypeIcon, LinearLayout foodItemLayout, LinearLayout notAvailableLayout, ReadMoreTextView itemDescription,
            TextView imageDescription, TextView itemCategory, TextView itemCutPrice, TextView foodTypeTitle, TextView foodPrice, LinearLayout priceListLayout
            , TextView addToCartButton, TextView prescriptionButton, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        // freeItemLayout is filled from the foodItemLayout argument, not from freeItem;
        // FreeItemBindingImpl supplies that argument from bindings[0], the root layout.
        this.freeItemLayout = foodItemLayout;

    }
}
