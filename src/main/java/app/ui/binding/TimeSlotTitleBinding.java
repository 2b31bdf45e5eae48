/*
 * Binds a time slot title row into two slots: the root RelativeLayout at 0, kept as mRoot, and the
 * title text view at 1, passed to TimeSlotTitleBaseBinding. A dirty flag under the instance lock
 * tracks pending rebinds, and executeBindings() only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class TimeSlotTitleBinding extends TimeSlotTitleBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewSLTitle, 1);
    }
    public long mDirtyFlags = -1L;
    // views

    public final RelativeLayout mRoot;

    public TimeSlotTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the single id maps to 1 and the root takes 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private TimeSlotTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);

        // Marks the binding dirty with 0x1L, replacing the initial -1L, before requestRebind() is called.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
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
        // Called after the flag is set, so a pass it schedules already sees pending work.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
