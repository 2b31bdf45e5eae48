/*
 * Builds a toolbar binding by collecting six views with mapBindings, handing five to the base
 * constructor and keeping the root layout in its own field. No data is bound: construction marks
 * the binding dirty and schedules a rebind, and executeBindings only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

public class RestaurantToolbarBindingImpl extends RestaurantToolbarBinding  {

    /**
     * Ids map to slots 1 to 5; slot 0 is absent from the table and is read below as the root
     * LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rMenuToolbarImageViewBack, 1);
        sViewsWithIds.put(R.id.textViewTitleExpand, 2);
        sViewsWithIds.put(R.id.textViewTrack, 3);
        sViewsWithIds.put(R.id.loginView, 4);
        sViewsWithIds.put(R.id.clearcart, 5);
    }
    // views
    public final LinearLayout root;

    public RestaurantToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private RestaurantToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order is clearCart, login, back, cartTitle, textViewTrack, hence
        // slots 5, 4, 1, 2 and 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // The parameter root, not the field, is tagged with this binding so the library can look
        // it up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true; executeBindings resets it to
                // 0.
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
