/*
 * Binds a layout whose RelativeLayout root holds one tagged TextView. mapBindings fills two slots,
 * and the root goes to the base class, which stores it as rootLayout. No fields are observed, so
 * dirtyFlags only tracks the pending full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class PilLabelBinding extends PilLabelBaseBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.textViewPILLabel, 1);
    }

    public long dirtyFlags = -1;

    public PilLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    // Views are mapped once and the same array feeds every field.
    private PilLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the root goes through the base constructor, which assigns rootLayout before the
        // next line reads it.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called last so that dirtyFlags, set to -1 by its initializer, becomes 0x1 and a rebind
        // is requested once the views and tag are in place.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
