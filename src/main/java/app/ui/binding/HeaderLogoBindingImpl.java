/*
 * Binds a header layout with a logo, a title area, a user-name edit text and an action button, and
 * applies a click listener to that button. setClickListener() stores the listener in a field, sets
 * bit 0x1 and schedules a pass, and executeBindings() then takes and clears the flags under the
 * lock and sets the listener on actionButton. Construction maps five slots, hands them to
 * ActionEditBinding and ends with invalidateAll(), so the first pass applies whatever listener is
 * set by then.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class HeaderLogoBindingImpl extends ActionEditBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the action button, has no id entry here; like the root at slot 0, its tag is
        // cleared after mapping.
        sViewsWithIds.put(R.id.headerLogo, 2);
        sViewsWithIds.put(R.id.headerTitleLayout, 3);
        sViewsWithIds.put(R.id.userNameText, 4);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public HeaderLogoBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 5, null, sViewsWithIds));
    }

    private HeaderLogoBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (Button) bindings[1]
                , (AppCompatEditText) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because the flags are copied and cleared inside the lock, a setClickListener() call
            // made during the apply sets a fresh 0x1 and is handled on the next pass rather than
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // 0x1 comes from setClickListener and 0x2 from invalidateAll(), so either one reapplies the listener,
        // even a null one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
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
            // Replaces any pending 0x1 rather than OR-ing it; 0x2 alone still makes executeBindings() apply the
            // listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        // The listener is stored before the bit is set, so any pass that sees 0x1 also sees this
        // listener; if this is called right after construction, the flags go from 0x2 to 0x3 and a
        // single pass applies it.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
