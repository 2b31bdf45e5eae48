/*
 * Holds references to the taxi toolbar's back image and title text, and gives the data binding
 * framework a rebind cycle with nothing to bind. mapBindings fills a three-slot array from
 * viewIds, and the private constructor reads slots 1 and 2 by number. dirtyFlags is shared by
 * invalidateAll, hasPendingBindings and executeBindings under the binding's lock, and only records
 * whether a pass is due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

/**
 * Binds the taxi toolbar: the back button and the title, found by id. It has no variables to bind.
 */
public class TaxiToolbarBinding extends ViewDataBinding {

    public static final SparseIntArray viewIds;
    /**
     * All bits are set at construction, and invalidateAll narrows the value to 0x1.
     */
    public long dirtyFlags = -1L;
    public final ImageView rTaxiBack;
    public final TextView toolbarTitle;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rTaxiBack, 1);
        // The view with id rTaxiTitle reaches the toolbarTitle field through slot 2.
        viewIds.put(R.id.rTaxiTitle, 2);
    }

    public TaxiToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at slot 0 and the id-mapped views at 1 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }
    private TaxiToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rTaxiBack = (ImageView) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It forces the first pass and is cleared in
                // executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, since the count passed to super is 0, so there is never a
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
