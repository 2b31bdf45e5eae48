/*
 * Concrete binding for the bottom-button layout. The constructor finds the views, tags the root
 * with this binding and marks it dirty. setClickListener sets dirty bit 1 and invalidateAll sets
 * bit 2, and both request a rebind. executeBindings clears the flags under the lock and, when
 * either bit was set, puts the current listener on actionButton.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class BottomButtonBindingImpl extends BottomButtonBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        // bottomAppText is found by its id, not by a binding tag, and lands in slot 2 of the array
        // that mapBindings returns.
        viewIdMap.put(R.id.bottomAppText, 2);
    }

    public BottomButtonBindingImpl(DataBindingComponent component, View view) {
        // mapBindings fills a 3-slot array: slot 0 holds the root layout, slot 1 the tagged action
        // button and slot 2 the id-mapped text view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIdMap));
    }

    private BottomButtonBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (AppCompatTextView) bindings[2], (Button) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full refresh, so executeBindings reapplies the listener even if
            // setClickListener was never called; in that case it passes null.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsCopy;
        synchronized (this) {
            dirtyFlagsCopy = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 covers both the listener bit and the refresh bit. For example, flags 2 after
        // invalidateAll gives 2 & 3 = 2, so the button gets the listener.
        if ((dirtyFlagsCopy & 3) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
