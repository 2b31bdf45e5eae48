/*
 * Binds a layout made of a root LinearLayout and one ProgressBar, mapped into two slots and passed
 * to ProgressBinding. With no bound variables, invalidateAll() only sets a single pending bit and
 * schedules a pass, and executeBindings() answers that pass by clearing the bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class ProgressBindingImpl extends ProgressBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ProgressBar takes slot 1 because slot 0 is kept for the root, which gives the count
        // of 2 used below.
        sViewsWithIds.put(R.id.progressBar1, 1);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 2, null, sViewsWithIds));
    }

    private ProgressBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
                , (ProgressBar) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // This runs last, so the binding starts with a pending pass, and hasPendingBindings()
        // stays true until executeBindings() runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing to apply, so executeBindings() only clears the pending flag.
        synchronized (this) {
           mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
