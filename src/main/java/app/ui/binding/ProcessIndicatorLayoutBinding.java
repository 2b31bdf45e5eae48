/*
 * Wraps a root LinearLayout and one ImageView, and on each rebind after an invalidate sets the
 * image's click listener to null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ProcessIndicatorLayoutBinding extends ImageBindingBase {

    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mboundView0;

    public ProcessIndicatorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so positions 0 and 1 are both filled from the layout's binding
        // tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private ProcessIndicatorLayoutBinding(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; it lies within the 0x3 mask, so the first
                // pass after construction runs the listener reset.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Replaces any listener set on imageView from outside since the last rebind.
            this.imageView.setOnClickListener(null);
        }
    }
}
