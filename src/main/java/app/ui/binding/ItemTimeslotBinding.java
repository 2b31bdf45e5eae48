/*
 * Holds direct references to the three views of the time slot item row and gives the data binding
 * framework a rebind cycle with nothing to bind. The public constructor runs mapBindings over the
 * inflated root, and the private one reads the views from the resulting array by slot number.
 * invalidateAll, hasPendingBindings and executeBindings share one dirtyFlags word, always read or
 * written under the binding's own lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

/**
 * Binds the time slot item: the selected-state layout, its marker view and the time text, found by id. It has no variables to bind.
 */
public class ItemTimeslotBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the mapBindings array. The slots must match the indexes the
     * private constructor reads, so adding a view means changing both places.
     */
    public static final SparseIntArray viewIds;
    /**
     * Starts with all bits set, so the binding reports pending work from the moment it exists.
     * invalidateAll then narrows the value to 0x1.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout timeSelectedLayout;
    public final View timeSlotSelectView;
    public final TextView tvItemTimeSlot;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.timeSelectedLayout, 1);
        viewIds.put(R.id.timeSlotSelectView, 2);
        viewIds.put(R.id.tvItemTimeSlot, 3);
    }

    public ItemTimeslotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at slot 0 and the id-mapped views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }
    private ItemTimeslotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.timeSelectedLayout = (LinearLayout) bindings[1];
        this.timeSlotSelectView = (View) bindings[2];
        this.tvItemTimeSlot = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root, so the binding can be looked up from the view later.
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

    /**
     * No observed fields are registered, since the local field count passed to super is 0, so
     * there is never a change to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
