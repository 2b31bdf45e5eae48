/*
 * Builds a cart header binding by walking an inflated view tree once, collecting its views into an
 * array by id and passing them to the base constructor. No values are bound: construction sets the
 * dirty flag and schedules a rebind, and executeBindings only clears the flag, so
 * hasPendingBindings turns false after the first rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class CartHeaderBindingImpl extends CartHeaderBinding  {

    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is not listed and is
     * read below as the root CardView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBack, 1);
        sViewsWithIds.put(R.id.cartResHeaderImage, 2);
        sViewsWithIds.put(R.id.textViewTitle, 3);
        sViewsWithIds.put(R.id.textViewCuisine, 4);
        sViewsWithIds.put(R.id.textViewTrack, 5);
        sViewsWithIds.put(R.id.loginView, 6);
        sViewsWithIds.put(R.id.clearcart, 7);
    }
    // views
    public final androidx.cardview.widget.CardView cardRoot;

    public CartHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the array size: slots 1 to 7 for the table entries plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private CartHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
        );
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        // Registering this binding on the root view under the library's dataBinding key lets the
        // library return it later for the same view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; any non-zero value keeps hasPendingBindings true until
                // executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
