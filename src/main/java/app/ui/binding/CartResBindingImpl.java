/*
 * Binds the cart restaurant row, with its image, name text and cuisine text, by mapping four view
 * slots and passing three of them to CartResBinding. With no bound variables, mDirtyFlags only
 * marks that a pass is pending: invalidateAll() sets it and schedules the pass, and
 * executeBindings() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;

public class CartResBindingImpl extends CartResBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 hold the image, name and cuisine views, and slot 0 is kept for the root,
        // which is why four slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cartResImage, 1);
        sViewsWithIds.put(R.id.cartResNameText, 2);
        sViewsWithIds.put(R.id.cartResCusineText, 3);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public CartResBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 4, null, sViewsWithIds));
    }

    private CartResBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Arguments follow CartResBinding's parameter order, with the cuisine text first, so they
        // are read as slots 3, 1, 2 rather than in slot order.
        super(bindingComponent, root_, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
