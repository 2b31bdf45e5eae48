/*
 * Concrete binding for the screen with the back header and process indicator. The constructor maps
 * seven slots, two of which hold the included child bindings. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each forward to both children, so a single call on this
 * binding refreshes the whole tree. onFieldChange turns a child's change into a dirty bit on this
 * binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class HiOrderBindingImpl extends HiOrderBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray viewIdMap;
    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1;


    static {
        // Slot 0, the root, includes two layouts whose bindings go to slots 1 and 2; the plain
        // views in slots 3 to 6 come from their ids.
        includedLayouts.setIncludes(0, new String[]{"app_back_header_layout", "app_process_indicator_layout"}, new int[]{1, 2}, new int[]{R.layout.app_back_header_layout, R.layout.app_process_indicator_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imageHIPic, 3);
        viewIdMap.put(R.id.textViewHIName, 4);
        viewIdMap.put(R.id.textViewHIOrder, 5);
        viewIdMap.put(R.id.textViewCall, 6);
    }

    public HiOrderBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includedLayouts, viewIdMap));
    }

    private HiOrderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 2 gives onFieldChange two ids, 0 and 1, for the two child
        // bindings.
        super(bindingComponent, view, 2, (ImageView) bindings[3], (AppBackHeaderBinding) bindings[1], (PilLabelBaseBinding) bindings[2], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full refresh; bits 1 and 2 come from the children through
            // onFieldChange.
            this.dirtyFlags = 4;
        }
        // Children are invalidated here as well, so one call refreshes the header and indicator
        // too; without it they would keep stale bindings.
        this.backHeaderLayout.invalidateAll();
        this.processIndicatorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The own flags are checked first under the lock, then each child, so any pending child
        // work reports true.
        if (this.backHeaderLayout.hasPendingBindings()) {
            return true;
        }
        if (this.processIndicatorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // This binding binds no values of its own, so it only clears its flags and then
            // flushes both children.
            this.dirtyFlags = 0;
        }
        this.backHeaderLayout.executePendingBindings();
        this.processIndicatorLayout.executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner so that any LiveData they observe follows this screen's
        // lifecycle.
        this.backHeaderLayout.setLifecycleOwner(lifecycleOwner);
        this.processIndicatorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 maps to the process indicator and sets bit 1; local field 1 maps to the
        // back header and sets bit 2. Any other id, or a fieldId other than 0, returns false and
        // marks nothing.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            AppBackHeaderBinding backHeader = (AppBackHeaderBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                    changed = true;
                }
            }
            return changed;
        }
        PilLabelBaseBinding processIndicator = (PilLabelBaseBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }
}
