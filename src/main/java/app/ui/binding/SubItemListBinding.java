/*
 * Abstract binding for a titled list row that holds a RecyclerView; it forwards construction to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SubItemListBinding extends ViewDataBinding {
    public SubItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView subItemRecyclerView, TextView textViewMLIName) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
