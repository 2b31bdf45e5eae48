/*
 * Concrete binding for the rental-status row. It maps seven slots, tags the root and marks itself
 * dirty. Because no variables are bound, executeBindings only clears the flags; the flags exist so
 * that hasPendingBindings reports a pending rebind until that pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class RentalStatusBindingImpl extends RentalStatusBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;


    static {
        viewIdMap.put(R.id.rentalImageStatus, 1);
        viewIdMap.put(R.id.rentalImageLine, 2);
        viewIdMap.put(R.id.rentalStatusName, 3);
        viewIdMap.put(R.id.rentalStatusDescription, 4);
        viewIdMap.put(R.id.rentalStatusTime, 5);
        viewIdMap.put(R.id.rentalStatusCall, 6);
    }

    public RentalStatusBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the root; slots 1 to 6 come from the view ids listed above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdMap));
    }

    private RentalStatusBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        // No values are bound, so clearing the flags is all that a rebind does.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
