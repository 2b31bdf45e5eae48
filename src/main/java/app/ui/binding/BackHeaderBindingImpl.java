/*
 * Binds the back-header layout by mapping its view tree once at construction and handing the back
 * image to BackHeaderBinding. The layout has no bound variables, so mDirtyFlags only records
 * whether a rebind pass is pending. invalidateAll() sets that flag and schedules a pass through
 * ViewDataBinding, and executeBindings() just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class BackHeaderBindingImpl extends BackHeaderBinding  {

    /**
     * Maps each layout id to its slot in the array that mapBindings fills; slot 0 belongs to the
     * root, so the back image takes slot 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_imageView, 1);
    }

    public final RelativeLayout rootLayout;

    public long mDirtyFlags = -1L;

    public BackHeaderBindingImpl(DataBindingComponent bindingComponent, View root_) {
        // Two slots: the root at 0 and the back image at 1, so the count is the highest index in
        // sViewsWithIds plus one.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 2, null, sViewsWithIds));
    }

    private BackHeaderBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
                , (AppCompatImageView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then links this binding to root_
        // so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root_);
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
            // Overwrites the initial -1, leaving one pending bit for executeBindings() to clear.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
