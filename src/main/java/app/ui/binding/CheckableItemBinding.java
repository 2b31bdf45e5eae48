/*
 * Binds the checkable item layout. mapBindings() fills a four-slot array with the tagged root in
 * slot 0 and three ID-bearing views in slots 1 to 3, and the base receives those slots. The
 * constructor then clears the root's tag, attaches this binding to the root and marks a rebind. No
 * variables are bound, so the dirty flags are the only state, and a pass only resets them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class CheckableItemBinding extends CheckableItemBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1L keeps every bit set until invalidateAll() sets the single rebind bit 0x1.
     */
    public long dirtyFlagBits = -1L;

    static {
        // The values are slots in the mapBindings() array. Slot 0 is left for the tagged root,
        // which the base stores as contentLayout.
        viewIdMap.put(R.id.checkMDIItem, 1);
        viewIdMap.put(R.id.tvDesc, 2);
        viewIdMap.put(R.id.textMDIPrice, 3);
    }

    public CheckableItemBinding(DataBindingComponent _bindingComponent, View view) {
        // The count 4 must stay one above the highest slot in viewIdMap, which is 3, or that view
        // has no room in the array.
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 4, null, viewIdMap));
    }

    // Views are mapped once and handed to the base binding.
    private CheckableItemBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        super(_bindingComponent, view, 0, (CheckBox) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        // This clears the tag the layout put on the root. setRootTag() then stores this binding on
        // that view.
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlagBits != 0) {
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlagBits = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Zeroing is the whole pass. Afterwards hasPendingBindings() returns false until the
            // next invalidateAll().
            dirtyFlagBits = 0;
        }
    }

}
