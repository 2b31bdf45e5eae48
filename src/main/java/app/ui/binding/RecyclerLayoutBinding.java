/*
 * Base binding for a layout that combines a vendor cart item list with tax, charges and delivery
 * views. It takes thirteen views from its subclass, including two RecyclerViews, and stores none
 * of them, so only the root and base-class behaviour are reachable through it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {

    public RecyclerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    , LinearLayout layoutVendorTaxView,LinearLayout gstCategoryLayout, LinearLayout cgstCategoryLayout, TextView amountText, TextView taxDesText, TextView cartCharges
    , TextView chargesAmountText, RecyclerView vendorCartItemRecyclerView,RecyclerView cgstRecycler, LinearLayout taxDescriptionView, TextView textViewTitleExpand, TextView deliveryTextView, LinearLayout vendorGstLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
