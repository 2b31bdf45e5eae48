/*
 * Data binding for a layout with no variables. The constructor maps the root view, tags the root
 * with this binding and marks it dirty. executeBindings then only clears the dirty flag, since
 * there are no expressions to apply.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the deep link page, whose layout holds only its root. It has no variables to bind.
 */
public class DeepLinkBinding extends ViewDataBinding {

    /**
     * Starts at -1, with all bits set, until invalidateAll in the constructor replaces it with 1.
     */
    public long dirtyFlags = -1L;
    public final View rootLayout;

    public DeepLinkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private DeepLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // mapBindings was asked for one slot, so index 0 is the only entry and holds the root.
        this.rootLayout = (View) bindings[0];
        // Clears the tag mapBindings matched, so the view is not mapped again.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so lookups from the view return it.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings is true until
        // executeBindings runs.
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

    /**
     * No observables are registered (local field count 0), so nothing changes here.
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
