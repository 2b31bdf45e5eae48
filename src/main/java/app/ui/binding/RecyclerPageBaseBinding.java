/*
 * Abstract base for a page whose layout holds a RecyclerView; the constructor forwards the binding
 * component, root view and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPageBaseBinding extends ViewDataBinding {

    public RecyclerPageBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                      RecyclerView chatPageRecyclerView) {
        super(bindingComponent, root, localFieldCount);
    }
}
