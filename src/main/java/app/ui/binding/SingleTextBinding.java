/*
 * Binds a layout that is a single TextView: the root itself fills the one mapped slot and becomes
 * textView, and dirtyFlags runs the same set-and-clear cycle with no observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class SingleTextBinding extends SingleTextBaseBinding  {

    public long dirtyFlags = -1;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        // With size 1 and no tables, slot 0 is the root, so the root must be a TextView or this
        // cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.textView.setTag(null);
        // Runs after the plain tag is cleared, so the binding stays reachable from the view
        // through its keyed tag.
        root.setTag(R.id.dataBinding, this);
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
