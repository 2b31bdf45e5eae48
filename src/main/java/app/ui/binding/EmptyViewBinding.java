/*
 * Concrete binding for a layout whose only mapped view is the root. It captures that view, tags
 * the root with this binding and marks itself dirty. With no variables, a rebind does nothing but
 * clear dirtyFlags, and hasPendingBindings reports pending while they are non-zero.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyViewBinding extends EmptyLayoutBinding  {

    // views
    public final View rootView;

    public long dirtyFlags = -1;
    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, no includes and no id map, so bindings[0] is the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private EmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind, replacing the initial -1.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares zero local fields, so there is never a change to record.
        return false;
    }
}
